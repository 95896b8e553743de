package com.rendavel.network;

import android.content.Context;

/**
 * Fetches a division page with its fixtures and table.
 */
public class FetchTblFix extends FetchSpecificChannel {

	public FetchTblFix(Context context, String address) {
		super(context, address, 1);
	}
}
