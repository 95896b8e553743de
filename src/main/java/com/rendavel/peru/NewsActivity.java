/*
 * Shows one page of news links at a time, with next and previous menu items to move between pages.
 * LoadNews builds the page path from a string resource and the static PageNumber, then starts a
 * FetchSpecificChannel. onNotifyResults parses items from BaseElement.classList into a new
 * adapter. A refresh spinner runs from creation, and from each page change, until results arrive.
 * Tapping an item opens NewsPreviewActivity with its link.
 */
package com.rendavel.peru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elpis.libhtmlparser.elements.AnchorElement;
import com.elpis.libhtmlparser.elements.BaseElement;
import com.rendavel.adapter.NewsAdapter;
import com.rendavel.model.News;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Vector;

public class NewsActivity extends Activity implements AdapterView.OnItemClickListener,
		NetworkNotify {

	private ListView lst;
	AdView adView;
	public Menu optionsMenu;
	/**
	 * Replaced with a new list on each LoadNews; the adapter built in onNotifyResults holds the
	 * list it was given.
	 */
	private ArrayList<News> Newsfeatures;
	public LinearLayout headerSecond;
	// Whether a page is loading; each preparation of the menu shows the spinner by it.
	private boolean refreshing = true;

	/**
	 * Static, so the page number lives for the process rather than the activity: a new
	 * NewsActivity fetches the page last shown, not page 1.
	 */
	public static int PageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_layout);

		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer_layout, null);

		// Get a reference to the AdView defined in the layout
		adView = (AdView) view.findViewById(R.id.adMobsfooter);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.loadAd(adRequest);

		lst = (ListView) findViewById(R.id.newslistview);

		// Add the ad view as list header
		lst.addHeaderView(view);

		LoadNews();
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

	public void LoadNews() {

		// The page path is the resource text followed by the number, so page 3 appends "3".
		Newsfeatures = new ArrayList<News>();

		String pageUrl = getResources().getString(R.string.action_news)
				+ PageNumber;

		// Load the current news page

		FetchSpecificChannel fetchChannel = new FetchSpecificChannel(
				NewsActivity.this, pageUrl, 1);

		fetchChannel.execute();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.next_previous_menu, menu);
		// Previous is hidden on page 1, and invalidateOptionsMenu reruns this method so the
		// visibility follows page changes. Next has no upper bound.
		if (PageNumber == 1) {
			menu.findItem(R.id.action_previous).setVisible(false);
		} else {
			menu.findItem(R.id.action_previous).setVisible(true);
		}
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reapplies the stored state each time the menu is rebuilt, including after the invalidate
		// calls made on page changes.
		setRefreshActionButtonState(refreshing);
		return super.onPrepareOptionsMenu(menu);
	}

	public void setRefreshActionButtonState(boolean refreshing) {
		this.refreshing = refreshing;
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu
					.findItem(R.id.airport_menuRefresh);
			if (refreshItem != null) {
				if (refreshing) {
					refreshItem.setVisible(true);
					refreshItem
							.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					refreshItem.setActionView(null);
					refreshItem.setVisible(false);
				}
			}
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_next) {
			// The spinner is set before the page number changes, and the menu rebuild that follows
			// keeps it because refreshing stays true.
			setRefreshActionButtonState(true);
			PageNumber++;
			// Forcing to Re-initializing of onCreateOptionsMenu
			invalidateOptionsMenu();
			LoadNews();

			return true;
		} else if (id == R.id.action_previous) {
			if (PageNumber > 1) {
				setRefreshActionButtonState(true);
				PageNumber--;
				// Forcing to Re-initializing of onCreateOptionsMenu
				invalidateOptionsMenu();
				LoadNews();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onNotifyNetworkError() {

	}

	@Override
	public void onNotifyMobileDataOnly() {

	}

	@Override
	public void onNotifyDownloadComplete() {

	}

	@Override
	public void onNotifyDownloadStarted() {

	}

	@Override
	public void onNotifyResults(Object[] results) {
		setRefreshActionButtonState(false);
		Vector<BaseElement> DivTags = BaseElement.classList.get("news clearfix");

		if (DivTags != null) {

			for (BaseElement baseElement : DivTags) {

				News news = new News();
				AnchorElement element = (AnchorElement) baseElement.childNode
						.get(0);
				news.link = element.getAttribute("href");

				// Anchors with a single child are skipped. Otherwise child 0 holds the image
				// markup and child 1 holds the hour and date spans.
				if (element.childNode.size() > 1) {
					String Rawvalue = element.childNode.get(0).innerHTML
							.toString();

					String[] heading = Rawvalue.split("alt=\"");
					if (heading.length > 1) {
						// The heading is the alt text: the part after alt=" up to the next quote.
						news.heading = heading[1].split("\"")[0];
					}

					// The image URL is the text after data-lazy="[ up to the first '?', so any
					// query string is dropped. Markup without alt or data-lazy leaves that field unset.
					String[] image = Rawvalue.split("data-lazy=\"\\[");
					if (image.length > 1) {
						news.image = image[1].split("\\?")[0];
					}
					String Datavalue = element.childNode.get(1).innerHTML
							.toString();

					String[] TempDate = Datavalue
							.split("<span class=\"hour\">");
					TempDate = TempDate[1].split("</span>");

					String[] TempDate1 = Datavalue
							.split("<span class=\"date\">");
					TempDate1 = TempDate1[1].split("</span>");
					// The date is the hour span's text, a space, then the date span's text.
					news.date = TempDate[0] + " " + TempDate1[0];

					Newsfeatures.add(news);
				}

			}

			// A new adapter is set for each result, replacing the previous page's list; with no
			// matching elements, the old list stays on screen.
			NewsAdapter adapter = new NewsAdapter(NewsActivity.this,
					Newsfeatures, lst);

			lst.setAdapter(adapter);
			lst.setOnItemClickListener(this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String value = " clicked" + position;
		Toast.makeText(NewsActivity.this, "ItemClicked!!" + value,
				Toast.LENGTH_SHORT).show();
		// Position 0 is the ad header. The item comes from the list shown, which keeps its page while
		// the next one loads.
		if (position > 0) {
			Intent intent = new Intent(NewsActivity.this,
					NewsPreviewActivity.class);
			intent.putExtra("url", ((News) parent.getItemAtPosition(position)).link);
			startActivity(intent);
		}

	}

}
