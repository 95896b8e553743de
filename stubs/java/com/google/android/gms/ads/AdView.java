/*
 * Stand-in for the Google Mobile Ads banner view, an ad service that is not rebuilt here. It
 * takes the layout's place and the app's calls, shows no ad and calls nothing outside.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
