/*
 * Builds the home screen: a list of feature entries between a header ad and a footer ad, where a
 * click opens the matching screen. onCreate fills homefeatures through LoadHome before the adapter
 * is created, then starts a FetchSpecificChannel for "/en". The parsed page comes back in
 * onNotifyResults, which fills the match row inside the header and makes it visible. The header
 * shifts list positions by one, and onItemClick undoes that shift.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elpis.libhtmlparser.elements.BaseElement;
import com.elpis.libhtmlparser.elements.DivElement;
import com.rendavel.adapter.HomePageAdapter;
import com.rendavel.model.Home;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		NetworkNotify {

	ListView lst;
	public HomePageAdapter adapter;

	public LinearLayout headerSecond;
	TextView firstTxt, secondTxt, scoreTxt;
	/**
	 * Feature entries in list order; the entry at index i sits at list position i + 1 because of
	 * the header view.
	 */
	ArrayList<Home> homefeatures;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// To remove Title tab
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.header_layout, null);
		// Header Part
		AdView adView = (AdView) view.findViewById(R.id.adMobsSportRadio);
		// Match row inside the header; it keeps the visibility set by the layout until
		// onNotifyResults finds both team names.
		headerSecond = (LinearLayout) view.findViewById(R.id.header_second);
		firstTxt = (TextView) view.findViewById(R.id.team_one_name);
		secondTxt = (TextView) view.findViewById(R.id.team_second_name);
		scoreTxt = (TextView) view.findViewById(R.id.team_score);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		// Footer Part

		View footerview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer_layout, null);

		// Get a reference to the AdView defined in the layout

		AdView footeradView = (AdView) footerview
				.findViewById(R.id.adMobsfooter);

		// Request for Ads
		AdRequest footeradRequest = new AdRequest.Builder()
				.build();

		// Load ads into Banner Ads
		footeradView.loadAd(footeradRequest);

		lst = (ListView) findViewById(R.id.listview);

		// Add header view
		lst.addHeaderView(view);

		// Add footer view
		lst.addFooterView(footerview);

		// Created before LoadHome, which appends to it.
		homefeatures = new ArrayList<Home>();

		// Load Home Page
		LoadHome();

		adapter = new HomePageAdapter(MainActivity.this, homefeatures, lst);

		lst.setAdapter(adapter);
		lst.setOnItemClickListener(this);

		FetchSpecificChannel fetchChannel = new FetchSpecificChannel(
				MainActivity.this, "/en", 1);

		fetchChannel.execute();

	}

	public void LoadHome() {

		// Entries are added in display order: news, cup, the optional video, gallery, then the two
		// divisions. Each entry pairs its display name with an icon keyed by that same name, and
		// onItemClick matches on that name.
		Home home = new Home();
		home.name = getResources().getString(R.string.news_feature);
		home.image = new HashMap<String, Integer>();

		home.image.put(getResources().getString(R.string.news_feature),
				R.drawable.ico_news);
		homefeatures.add(home);

		Home home1 = new Home();
		home1.name = getResources().getString(R.string.copa_feature);
		home1.image = new HashMap<String, Integer>();
		home1.image.put(getResources().getString(R.string.copa_feature),
				R.drawable.ico_cup);
		homefeatures.add(home1);

		// Compare device time with a fixed date
		Home home2 = new Home();
		// Only the date fields are set, so the current time of day is kept.
		Calendar thatDay = Calendar.getInstance();
		thatDay.set(Calendar.DAY_OF_MONTH, 10);
		thatDay.set(Calendar.MONTH, Calendar.JULY);
		thatDay.set(Calendar.YEAR, 2015);

		Calendar today = Calendar.getInstance();

		// Both calendars share the current time of day, so diff is close to a whole number of
		// days. Integer division truncates toward zero: on the fixed day itself diff is a few
		// milliseconds below zero, giving 0 and hiding the video entry, while a day later it is
		// about -86400000 ms, giving -1 and showing it.
		long diff = thatDay.getTimeInMillis() - today.getTimeInMillis();

		if (diff / (24 * 60 * 60 * 1000) < 0) {
			// Show Video only once the fixed date has passed
			home2.name = getResources().getString(R.string.video_feature);
			home2.image = new HashMap<String, Integer>();
			home2.image.put(getResources().getString(R.string.video_feature),
					R.drawable.ico_video);
			homefeatures.add(home2);
		}

		Home home3 = new Home();
		home3.name = getResources().getString(R.string.gallery_feature);
		home3.image = new HashMap<String, Integer>();
		home3.image.put(getResources().getString(R.string.gallery_feature),
				R.drawable.ico_gallery);
		homefeatures.add(home3);

		Home home4 = new Home();
		home4.name = getResources().getString(R.string.divisionone_feature);
		home4.image = new HashMap<String, Integer>();

		home4.image.put(getResources()
				.getString(R.string.divisionone_feature), R.drawable.ico_cup);
		homefeatures.add(home4);

		Home home5 = new Home();
		home5.name = getResources().getString(R.string.divisiontwo_feature);
		home5.image = new HashMap<String, Integer>();

		home5.image.put(getResources()
				.getString(R.string.divisiontwo_feature), R.drawable.ico_cup);
		homefeatures.add(home5);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The settings item is reported as handled with no further action; other items go to the
	 * default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignore clicks on the header and footer views
		if (position < 1 || position > homefeatures.size()) {
			return;
		}
		// The header takes position 0, so position 1 is the first entry and valid positions run
		// from 1 to homefeatures.size().
		Home hm = homefeatures.get(position - 1);

		// Names are compared with the same string resources LoadHome used. Branch order matters
		// only if two resources share a text, and then the earlier branch wins.
		if (hm.name.equals(getResources().getString(R.string.news_feature))) {
			Intent intent = new Intent(MainActivity.this, NewsActivity.class);
			startActivity(intent);
		} else if (hm.name
				.equals(getResources().getString(R.string.video_feature))) {
			Intent intent = new Intent(MainActivity.this,
					VideoListActivity.class);
			startActivity(intent);
		} else if (hm.name.equals(getResources().getString(
				R.string.gallery_feature))) {
			Intent intent = new Intent(MainActivity.this,
					PlayerProfileActivity.class);
			startActivity(intent);
		} else if (hm.name
				.equals(getResources().getString(R.string.copa_feature))) {
			Intent intent = new Intent(MainActivity.this, FixtureActivity.class);
			startActivity(intent);
		} else if (hm.name.equals(getResources().getString(
				R.string.divisionone_feature))) {
			Intent intent = new Intent(MainActivity.this,
					DivisionFixtureActivity.class);
			String divisionUrl = getResources().getString(
					R.string.division_premier_fixture);
			// DivisionFixtureActivity receives the page path, the competition label and the team
			// count, all as strings; the second division passes 6 instead of 8.
			intent.putExtra("divison", divisionUrl);
			intent.putExtra("compe", "Primera Division");
			intent.putExtra("teamcount", "8");
			startActivity(intent);
		} else if (hm.name.equals(getResources().getString(
				R.string.divisiontwo_feature))) {
			Intent intent = new Intent(MainActivity.this,
					DivisionFixtureActivity.class);
			String divisionUrl = getResources().getString(
					R.string.division_second_fixture);
			intent.putExtra("divison", divisionUrl);
			intent.putExtra("compe", "Segunda Division");
			intent.putExtra("teamcount", "6");
			startActivity(intent);
		}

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
		// Only the first element with class match is read; the results argument is not used.
		Vector<BaseElement> DivTags = BaseElement.classList.get("match");
		String Firstname = "", Secondname = "", Score = "";
		if (DivTags != null) {

			DivElement divele = (DivElement) DivTags.get(0);

			if (divele.childNode.size() > 2) {
				// Children 0 and 2 carry the team names in their title attributes. Child 1 holds
				// the score block, and its second child has the score.
				Firstname = divele.childNode.get(0).getAttribute("title");
				Secondname = divele.childNode.get(2).getAttribute("title");
				if (divele.childNode.get(1).childNode.size() > 0) {
					DivElement scoreDiv = (DivElement) divele.childNode.get(1).childNode
							.get(0);
					if (scoreDiv.childNode.size() > 1) {
						DivElement scoreD = (DivElement) scoreDiv.childNode
								.get(1);
						// Home and away span tags are removed, so "<span
						// class="score-home">2</span>-<span class="score-away">1</span>" becomes
						// "2-1". An empty result, or a score block with fewer than two children,
						// shows " V " instead. When child 1 has no children at all, the score
						// stays empty.
						Score = scoreD.innerHTML.toString()
								.replace("<span class=\"score-home\">", "")
								.replace("</span>", "")
								.replace("<span class=\"score-away\">", "");
						if (Score.equals("")) {
							Score = " V ";
						}

					} else {
						Score = " V ";
					}
				}

			}

			// The row is shown only when both names were found; the score may still be empty.
			if (!Firstname.equals("") && !Secondname.equals("")) {

				firstTxt.setText(Firstname);
				secondTxt.setText(Secondname);
				scoreTxt.setText(Score);

				headerSecond.setVisibility(View.VISIBLE);

			}

		}

	}

}
