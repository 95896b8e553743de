/*
 * Shows one news article opened by a URL passed in the intent extra "url". onCreate loads an ad
 * and starts a FetchSpecificChannel download with this activity as its NetworkNotify listener.
 * When results arrive, onNotifyResults ignores the results array and reads elements from
 * BaseElement.classList, a static lookup keyed by class string. It tries two layouts in turn: a
 * "content-news" section that gives both image link and article text, otherwise an "article-body"
 * element that gives text only. The refreshing flag and setRefreshActionButtonState keep the
 * action bar spinner in step with loading, whichever comes first, the menu or the results.
 */
package com.rendavel.peru;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.elpis.libhtmlparser.elements.BaseElement;
import com.elpis.libhtmlparser.elements.DivElement;
import com.elpis.libhtmlparser.elements.SectionElement;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.Vector;

public class NewsPreviewActivity extends Activity implements NetworkNotify{

	
	ImageView newsimage;
	TextView articleTxt;
	String Url;
	Display mdisplay;
	AdView adView;
	private Menu optionsMenu;
	// Whether a page is loading; each preparation of the menu shows the spinner by it.
	private boolean refreshing = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_priview);
		
		adView = (AdView) findViewById(R.id.admobsnewspreview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		newsimage = (ImageView) findViewById(R.id.imgnews);
		articleTxt = (TextView) findViewById(R.id.article);
		
		Url = getIntent().getStringExtra("url");
		
		// The download runs asynchronously; the page reaches this activity only through the
		// NetworkNotify callbacks below.
		new FetchSpecificChannel(NewsPreviewActivity.this, Url,1).execute();

	}
	
	@Override
    public void onResume() {
            super.onResume();
            adView.resume();
    }
	@Override
    public void onPause() {
            adView.pause();
            super.onPause();
    }
	@Override
    public void onDestroy() {
            adView.destroy();
            super.onDestroy();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.news_preview, menu);
		return true;
	}	
	
	/**
	 * Shows the progress spinner while the page loads; onNotifyResults hides it.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		setRefreshActionButtonState(refreshing);
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Results can arrive before the menu exists; then optionsMenu is null and only the state is kept.
	 */
	public void setRefreshActionButtonState(final boolean refreshing) {
		this.refreshing = refreshing;
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.refresh_ico);
			if (refreshItem != null) {
				if (refreshing) {
					refreshItem.setVisible(true);
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					refreshItem.setActionView(null);
					refreshItem.setVisible(false);
				}
			}
		}
	}		

	@Override
	public void onNotifyDownloadStarted() {

	}

	@Override
	public void onNotifyResults(Object[] results) {
		// The spinner is cleared before parsing, so it goes off even when neither layout matches
		// and the view is left unchanged.
		setRefreshActionButtonState(false);
		String Imagelink = "";
		String  articl = "";
		// The key must match the element's whole class string exactly; a null result means this
		// layout is absent, and the article-body layout is tried instead.
		Vector<BaseElement> DivTags = BaseElement.classList.get("content-news wrap-text large-8 small-12 columns");
		if (DivTags != null) {
			SectionElement   section = (SectionElement) DivTags.get(0);
			if (section.childNode.size() > 1) {
				DivElement  div = (DivElement) section.childNode.get(1);
				String temp = div.innerHTML.toString();
				// The image link is the text after data-image=" up to the first "?", e.g.
				// data-image="p?w=600" gives "p". If no "?" follows, the rest of the markup is
				// kept.
				String[] image = temp.split("data-image=\"");
				if (image.length > 1) {
					Imagelink = image[1].split("\\?")[0];
				}
				
				if (div.childNode.size() > 1) {
					SectionElement  sec = (SectionElement) div.childNode.get(1);
					if (sec.childNode.size() > 1) {
						String tempArticle = sec.childNode.get(1).innerHTML.toString();
						String Temparticle[] = tempArticle.split("</strong>");
						if(Temparticle.length > 1){
							// The article is the text between the first </strong> and the next
							// <strong>, with <p> tags removed, e.g.
							// "<strong>A</strong><p>Body</p><strong>B" gives "Body".
							articl = Temparticle[1].split("<strong>")[0].replace("<p>", "").replace("</p>", "");
						}
					}

				}
			}
			// Both parts are required; if either is empty the view keeps what it had.
			if (!Imagelink.equals("") && !articl.equals("")) {
				
				articleTxt.setText(articl);
				
				mdisplay = getWindowManager().getDefaultDisplay();
				// The image takes half the display height and the full width, e.g. a
				// 1920-pixel-high display gives 960.
				newsimage.getLayoutParams().height = mdisplay.getHeight() * 50 / 100;
				newsimage.getLayoutParams().width = mdisplay.getWidth();
				
			
				// Clears any earlier image so only the placeholder shows until Picasso finishes
				// loading into the view.
				newsimage.setImageResource(0);
				Picasso.with(NewsPreviewActivity.this).load(Imagelink).fit().placeholder(R.drawable.ico_news).into(newsimage);
			}
		
		} else {
			Vector<BaseElement> tags = BaseElement.classList.get("article-body");
			if (tags != null) {
				String tempArticle = tags.get(0).innerHTML.toString();
				String Temparticle[] = tempArticle.split("</strong>");
				if(Temparticle.length > 1){
					articl = Temparticle[1].split("<strong>")[0].replace("<p>", "").replace("</p>", "");
				}
				// Only article text is extracted in this layout, so only it is required.
				if (!articl.equals("")) {
					
					articleTxt.setText(articl);
					
					mdisplay = getWindowManager().getDefaultDisplay();
					newsimage.getLayoutParams().height = mdisplay.getHeight() * 50 / 100;
					newsimage.getLayoutParams().width = mdisplay.getWidth();
					
				
					newsimage.setImageResource(0);
					Picasso.with(NewsPreviewActivity.this).load("abcdefg").fit().placeholder(R.drawable.ico_news).into(newsimage);
				}
			}
		}
	}

	

	 
	
	/**
	 * No action; the view changes only through onNotifyResults.
	 */
	@Override
	public void onNotifyNetworkError() {
	
	}

	@Override
	public void onNotifyDownloadComplete() {
		
	}

	@Override
	public void onNotifyMobileDataOnly() {
		
	}

}
