/*
 * Lists highlight videos page by page and plays one when tapped. LoadVideos builds the page URL
 * from the highlights_feature resource and PageNumber, and FetchStreamChannel calls back
 * onNotifyResults. That method turns each DivElement with class "vid" into a News item with a
 * heading, link, image and yyyy-MM-dd date, then sets a new NewsAdapter on the list. Tapping an
 * item starts IframeParser, which downloads the item's link in the background and parses it. It
 * then builds a video address from the first matching script and opens VideoActivity with it. The
 * list fetch and that task share one spinner state.
 */
package com.rendavel.peru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elpis.libhtmlparser.HTMLParser;
import com.elpis.libhtmlparser.elements.AnchorElement;
import com.elpis.libhtmlparser.elements.BaseElement;
import com.elpis.libhtmlparser.elements.DivElement;
import com.elpis.libhtmlparser.elements.ScriptElement;
import com.rendavel.adapter.NewsAdapter;
import com.rendavel.filter.ScriptFilter;
import com.rendavel.model.News;
import com.rendavel.network.FetchStreamChannel;
import com.rendavel.network.NetworkManager;
import com.rendavel.network.NetworkNotify;
import com.rendavel.network.StreamRequester;
import com.rendavel.videoplayer.VideoActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.apache.http.client.ClientProtocolException;

public class VideoListActivity extends Activity implements AdapterView.OnItemClickListener, NetworkNotify {

	AdView adView;	
	private ArrayList<News> Newsfeatures;
	private ListView lst;
	public Menu optionsMenu;
	/**
	 * Static, so every instance shares the page number and it survives the activity while the
	 * process lives.
	 */
	public static int PageNumber = 1;
	public LinearLayout headerSecond;
	// Whether a page is loading; each preparation of the menu shows the spinner by it.
	private boolean refreshing = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_layout);

		LayoutInflater inflater = (LayoutInflater) VideoListActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The footer layout, inflated without a parent, holds the ad view and becomes the list's
		// header.
		View view = inflater.inflate(R.layout.footer_layout, null);
		adView = (AdView) view.findViewById(R.id.adMobsfooter);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		lst = (ListView) findViewById(R.id.newslistview);
		lst.addHeaderView(view);

		LoadVideos();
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

	public void LoadVideos() {
		// A new list rather than a clear, so this does not touch the list handed to the adapter
		// now on screen.
		Newsfeatures = new ArrayList<News>();
		// The page is the resource value followed by the number and a slash, e.g. page 3 ends in
		// "3/".
		String pageUrl = getResources().getString(R.string.highlights_feature) + PageNumber + "/";
		new FetchStreamChannel(VideoListActivity.this, pageUrl).execute();
	}
	/**+
	  * Menu Section
	  * 
	  */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate( R.menu.next_previous_menu, menu);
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
			setRefreshActionButtonState(true);
			// The order matters: spinner on, page count changed, menu rebuilt so previous shows
			// from page 2, then the fetch.
			PageNumber = PageNumber + 1;
			invalidateOptionsMenu();
			LoadVideos();
			return true;
		}else if(id == R.id.action_previous) {
			if(PageNumber > 1){
			setRefreshActionButtonState(true);
			PageNumber = PageNumber - 1 ;
			invalidateOptionsMenu();
			LoadVideos();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onNotifyResults(Object[] results) {
		setRefreshActionButtonState(false);
		Newsfeatures.clear();
		Vector<BaseElement> vidTags = BaseElement.classList.get("vid");
		if (vidTags != null) {
			for (BaseElement baseElement : vidTags) {
				if (baseElement instanceof DivElement) {

					BaseElement nameele, imageele;
					String Name, Link, TempImage;
					News details = new News();
					String Tempd = baseElement.innerHTML.toString();
					// The text between time_added"> and the next </span>, such as "3 days ago" or
					// "Today".
					String TimeAdded[] = Tempd.split("time_added\">")[1].split("</span>");
					// Both plural and singular checks are needed, since "days ago" does not
					// contain "day ago" ("day" is followed by "s").
					if(TimeAdded[0].contains("day ago") || TimeAdded[0].contains("days ago") || TimeAdded[0].contains("Today")){
						if(TimeAdded[0].contains("Today")) {
						     Calendar cal = Calendar.getInstance();
						     DateFormat dateFormat = new SimpleDateFormat(
						                    "yyyy-MM-dd");
						  
						     // "Today" becomes the current date in the device's zone.
						     details.date =dateFormat.format(cal.getTime());
						
						             System.out.println("Today's date is "
						                    + dateFormat.format(cal.getTime()));
						}else{
						TimeAdded[0] = TimeAdded[0].replace("day ago", "");
						TimeAdded[0] = TimeAdded[0].replace("days ago", "");
						// For "3 days ago", removing "day ago" leaves it unchanged, removing "days
						// ago" leaves "3 ", and trimming and negating gives -3, so the date is
						// three days back.
						int value = Integer.parseInt(TimeAdded[0].trim()) * -1;
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.DATE, value);
						details.date =dateFormat.format(cal.getTime());
						}
					}else{
						 // Date(String) is deprecated and parses in the default time zone. Text it
						 // cannot parse, such as "1 week ago", is kept as written.
						 try {
							 Date modDate = new Date(TimeAdded[0].trim());
							 SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
							 String d = f.format(modDate);
							 details.date = d;
						 } catch (IllegalArgumentException e) {
							 details.date = TimeAdded[0].trim();
						 }
					}
					// The first child is taken as the title anchor and the second child's first
					// child as the image anchor; when either is not an anchor its fields are left
					// unset.
					nameele = baseElement.childNode.get(0);
					imageele = baseElement.childNode.get(1).childNode.get(0);
					if (nameele instanceof AnchorElement) {
						Name = nameele.innerHTML.toString();
						Link = nameele.getAttribute("href").toString();
						details.heading = Name;
						details.link = Link;
					}

					if (imageele instanceof AnchorElement) {
						TempImage = imageele.innerHTML.toString();
						// The image is the text after src=" up to the next quote, e.g. <img
						// src="p.jpg"> gives "p.jpg".
						details.image = TempImage.split("src=\"")[1].split("\"")[0];
					}
					// Each DivElement adds one item, whether or not its anchors matched.
					Newsfeatures.add(details);
				}
			}
			// A new adapter is built each page; the click listener is set again with the same
			// activity.
			NewsAdapter adapter = new NewsAdapter(VideoListActivity.this, Newsfeatures, lst);
			lst.setAdapter(adapter);
			lst.setOnItemClickListener(this);
		}
	}

	@Override
	public void onNotifyDownloadComplete() {
		

	}

	@Override
	public void onNotifyDownloadStarted() {
		

	}

	@Override
	public void onNotifyMobileDataOnly() {
		

	}

	@Override
	public void onNotifyNetworkError() {
		

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list shown, which keeps its page while the next one loads.
		News element = (News) parent.getItemAtPosition(position);
		String Link = element.link;
		String Datea = element.date;
		// The link and date become params[0] and params[1]; the date feeds the video address built
		// later.
		new IframeParser(VideoListActivity.this).execute( Link, Datea);

	}
	
	/**
	 * Finds and plays the video behind one list item. The constructor runs on the calling thread
	 * and turns the spinner on; onPostExecute turns it off.
	 */
	private class IframeParser extends AsyncTask<String, Void, BaseElement> {
		private Context context = null;
		String Datea = "";
		public IframeParser(Context context) {
			this.context = context;
			setRefreshActionButtonState(true);
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected BaseElement doInBackground(String... params) {
			BaseElement ActualUrlEle = null;
			try {
				// Kept in a field because onPostExecute needs the date but gets only the parsed
				// result.
				Datea = params[1];
				// BaseElement filters are static and shared with other parses, so they are reset
				// and a ScriptFilter is registered before this parse.
				BaseElement.clearGlobalFilters();
				BaseElement.addElementFilterFor(ScriptElement.class, new ScriptFilter());
				ActualUrlEle = HTMLParser.parse(NetworkManager.getHTML(params[0], StreamRequester.class));

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null when the download or parse threw either exception.
			return ActualUrlEle;
			
		}

	
		protected void onPostExecute(BaseElement result) {
			setRefreshActionButtonState(false);
			
			// Reads the global index from the latest parse; after a failed download (no result) it
			// may hold an earlier page's, so nothing is played then.
			Vector<BaseElement> scriptTags = BaseElement.get("script  script ");
			// Any exception while picking out the id, such as a missing split marker, is caught
			// below, and then nothing is played.
			try{
				if (result != null && scriptTags != null) {
					String Str = scriptTags.get(0).innerHTML.toString();
					String[] Video_ID;
					String VideoLink;
					if(Str.contains("data-video-id=\"")) {
						// The id runs to the closing quote; the date loses its hyphens, so
						// yyyy-MM-dd becomes yyyyMMdd in the address.
						Video_ID =Str.split("data-video-id=\"")[1].split("\"");
						VideoLink ="http://cdn.playwire.com/14907/video-" + Datea.replace("-", "") + "-"+ Video_ID[0] +".mp4";
					}else{
						// Backslashes are removed first, then the id is the path segment after
						// videos/v2/, e.g. "videos\/v2\/123\/x" gives "123".
						Video_ID = Str.replace("\\", "").split("videos/v2/")[1].split("/");
						VideoLink = "http://cdn.phoenix.intergi.com/14907/videos/"+Video_ID[0]+"/video-sd.mp4";
					}
					
					Intent videoPlayerIntent = new Intent(VideoListActivity.this,VideoActivity.class);
					// VideoActivity reads the address under the "Video" extra.
					videoPlayerIntent.putExtra("Video", VideoLink);
					startActivity(videoPlayerIntent);
				}
			}catch (Exception e) {

			}

		}
	}

}
