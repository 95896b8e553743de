/*
 * Shows a player's profile one page at a time, with next and previous menu items. onCreate takes
 * the first URL from the action_player string resource and calls LoadPlayer. Each onNotifyResults
 * reads photo, name, position, birth date, club, height and weight from the static
 * BaseElement.classList. It also stores the page's "next right" and "previous right" hrefs in Url
 * and PreviousLink, so the next LoadPlayer call fetches the neighbouring page. Text found on a
 * page is written to the views on the UI thread; a value whose marker is missing keeps what the
 * previous page gave.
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
import com.elpis.libhtmlparser.elements.LiElement;
import com.elpis.libhtmlparser.elements.SectionElement;
import com.elpis.libhtmlparser.elements.UlElement;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.Vector;

public class PlayerProfileActivity extends Activity  implements NetworkNotify{

	ImageView realimage;
	TextView nameTxt;
	TextView positionTxt;
	TextView clubTxt;
	TextView brthdayTxt;
	TextView heightTxt;
	TextView weightTxt;
	AdView adView;
	Display mdisplay;
	String Url;					
	private Menu optionsMenu;
	String PreviousLink;
	/**
	 * Starts at 1 and moves with next and previous; it only decides whether the previous item
	 * shows, since the fetched URL comes from the page links.
	 */
	int PageNumber = 1;
	
	String ImageLink = "abcd";
	/**
	 * Each value persists across pages: spanText gets the current value as its fallback, so a
	 * missing field shows the last player's value.
	 */
	String nameText = "";
	String positiontext ="";
	String bithdaytext ="";
	String clubtext ="";
	String heightext ="";
	String weighttext ="";
	// Whether a page is loading; each preparation of the menu shows the spinner by it.
	private boolean refreshing = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_profile);

		adView = (AdView) findViewById(R.id.admobplayer);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	
		realimage = (ImageView) findViewById(R.id.realimage);
		nameTxt = (TextView) findViewById(R.id.nametxt);
		positionTxt =(TextView) findViewById(R.id.goalkeptxt);
		clubTxt = (TextView) findViewById(R.id.clubtxt);
		brthdayTxt = (TextView) findViewById(R.id.brthTxt);
		heightTxt = (TextView) findViewById(R.id.heighttxt);
		weightTxt = (TextView) findViewById(R.id.weighttxt);
		
		Url = getResources().getString(R.string.action_player);
		
		 LoadPlayer();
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
	
	/**+
	  * Menu Section
	  * 
	  */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate( R.menu.next_previous_menu, menu);
		// Runs again after each invalidateOptionsMenu, so on page 1 the previous item is hidden.
		if(PageNumber==1){
			menu.findItem(R.id.action_previous).setVisible(false);
		}else{
			menu.findItem(R.id.action_previous).setVisible(true);
		}
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		setRefreshActionButtonState(refreshing);
		return super.onPrepareOptionsMenu(menu);
	}

	public void setRefreshActionButtonState(final boolean refreshing) {
		this.refreshing = refreshing;
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu.findItem(R.id.airport_menuRefresh);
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
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == R.id.action_next) {
			// Url already holds the "next right" href saved by the last onNotifyResults, so it
			// needs no change here; the menu is rebuilt to show the previous item before the fetch
			// starts.
			setRefreshActionButtonState(true);
			PageNumber = PageNumber + 1;
			invalidateOptionsMenu();
				LoadPlayer();
			return true;
		}else if(id == R.id.action_previous) {
			// Keeps the page count from dropping below 1; on page 1 the tap is consumed but does
			// nothing.
			if(PageNumber > 1){
			setRefreshActionButtonState(true);
			PageNumber = PageNumber - 1 ;
			// PreviousLink is the "previous right" href from the last page shown.
			Url = PreviousLink;
			invalidateOptionsMenu();
				LoadPlayer();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void LoadPlayer()
	{ 
		// Fetches whatever Url holds now; results arrive in onNotifyResults.
		new FetchSpecificChannel(PlayerProfileActivity.this, Url,1).execute();
		
	}

	@Override
	public void onNotifyResults(Object[] results) {
		setRefreshActionButtonState(false);
		
		Vector<BaseElement> DivTags = BaseElement.classList.get("module-player-photo");
		if (DivTags != null) {
			SectionElement section = (SectionElement) DivTags.get(0);
			if (section.childNode.size() > 1) {
				String tempImage = section.childNode.get(0).innerHTML.toString();
				// The photo link follows data-lazy="[ (the bracket is escaped for the regex) and
				// ends at the first "?", e.g. data-lazy="[p?x]" gives "p".
				String[] image = tempImage.split("data-lazy=\"\\[");
				if (image.length > 1) {
					ImageLink = image[1].split("\\?")[0];
				}
				String temptext = section.childNode.get(1).innerHTML.toString();
				// The name is the span text after lastname">.
				nameText = spanText(temptext, "lastname\">", nameText);
			}
		}
		Vector<BaseElement> positionsTags = BaseElement.classList.get("small-12 medium-6 large-12 columns module-player-bio");
		if (positionsTags != null) {
			// The bio block's first child is taken as the list of facts.
			UlElement ul = (UlElement) positionsTags.get(0).childNode.get(0);
			// The list needs at least five items. With exactly five, height and weight sit at
			// indices 3 and 4. With more they sit at 4 and 5, and index 3 is skipped.
			if (ul.childNode.size() > 4) {
				
				if(ul.childNode.size() == 5) {
					String Position = ul.childNode.get(0).innerHTML.toString();
					positiontext = spanText(Position, "jobTitle\">", positiontext);
					String birthdate = ul.childNode.get(2).innerHTML.toString();
					bithdaytext = spanText(birthdate, "birthDate\">", bithdaytext);
					String height = ul.childNode.get(3).innerHTML.toString();
					heightext = spanText(height, "height\">", heightext);
					weighttext = spanText(ul.childNode.get(4).innerHTML.toString(), "weight\">", weighttext);
				}else{
					String Position = ul.childNode.get(0).innerHTML.toString();
					positiontext = spanText(Position, "jobTitle\">", positiontext);
					String birthdate = ul.childNode.get(2).innerHTML.toString();
					bithdaytext = spanText(birthdate, "birthDate\">", bithdaytext);
					String height = ul.childNode.get(4).innerHTML.toString();
					heightext = spanText(height, "height\">", heightext);
					weighttext = spanText(ul.childNode.get(5).innerHTML.toString(), "weight\">", weighttext);
				}
				// The club is the raw inner HTML of the third child of the second list item, used
				// as it stands.
				LiElement li = (LiElement) ul.childNode.get(1);
				if (li.childNode.size() > 2) {
					clubtext = li.childNode.get(2).innerHTML.toString();
				}
			
			}
		}
		// Saved for paging: the next fetch uses this href, and previous uses the one below.
		Vector<BaseElement> nextTag = BaseElement.classList.get("next right");
		if(nextTag != null){
			Url = nextTag.get(0).getAttribute("href").toString();
		}
		Vector<BaseElement> privioustag = BaseElement.classList.get("previous right");
		if (privioustag != null) {
			PreviousLink = privioustag.get(0).getAttribute("href").toString();
		}
		// The views are set on the UI thread; when this is already the UI thread the runnable runs
		// at once.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				nameTxt.setText(nameText);
				positionTxt.setText(positiontext);
				clubTxt.setText(clubtext);
				brthdayTxt.setText(bithdaytext);
				heightTxt.setText(heightext);
				weightTxt.setText(weighttext);
				
				mdisplay = getWindowManager().getDefaultDisplay();
				// The photo takes 60% of the display height, e.g. a height of 1280 pixels gives
				// 768.
				realimage.getLayoutParams().height = mdisplay.getHeight() * 60 / 100;
				realimage.getLayoutParams().width = mdisplay.getWidth();
				
			
				realimage.setImageResource(0);
				Picasso.with(PlayerProfileActivity.this).load(ImageLink).fit().placeholder(R.drawable.ico_player).into(realimage);
			}
		});

	}

	/**
	 * The text after marker up to the next </span>; old when the markup lacks the marker.
	 */
	private static String spanText(String html, String marker, String old) {
		String[] parts = html.split(marker);
		// The marker is used as a regex, which works for these markers since they hold no special
		// characters. The -1 limit keeps empty strings, so a value right before </span> gives ""
		// rather than an empty array: "</span>" splits to ["", ""], and element 0 is "".
		return parts.length > 1 ? parts[1].split("</span>", -1)[0] : old;
	}
			
		
	@Override
	public void onNotifyNetworkError() {
	
	}

	@Override
	public void onNotifyDownloadComplete() {
		
	}

	@Override
	public void onNotifyMobileDataOnly() {
		
	}

	@Override
	public void onNotifyDownloadStarted() {
	
		
	}

}
