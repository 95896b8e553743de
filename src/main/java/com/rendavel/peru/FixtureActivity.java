/*
 * Shows a fixture list and collects per-group standings from one fetched page. onCreate adds a
 * footer ad as the list header and starts a FetchSpecificChannel for the fixture page path. The
 * parsed page arrives in onNotifyResults, which reads elements out of the static
 * BaseElement.classList by class name. Standings tables go into all, one single-key map per table,
 * and the table menu item hands all to CopaTableActivity; fixtures feed a FixtureAdapter. The
 * refresh item shows a spinner from creation until results arrive.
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
import android.widget.ListView;

import com.elpis.libhtmlparser.elements.AnchorElement;
import com.elpis.libhtmlparser.elements.BaseElement;
import com.elpis.libhtmlparser.elements.DivElement;
import com.elpis.libhtmlparser.elements.SectionElement;
import com.elpis.libhtmlparser.elements.TableElement;
import com.elpis.libhtmlparser.elements.UlElement;
import com.rendavel.adapter.FixtureAdapter;
import com.rendavel.model.DataWrapper;
import com.rendavel.model.Fixture;
import com.rendavel.model.Tables;
import com.rendavel.network.FetchSpecificChannel;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FixtureActivity extends Activity implements NetworkNotify {
	AdView adView;
	public Menu optionsMenu;
	String Url = "";
	/**
	 * Fixtures parsed from the page, capped at 26 entries in onNotifyResults and then handed to
	 * the adapter.
	 */
	public ArrayList<Fixture> fixtures;
	public ArrayList<Tables> tables;
	/**
	 * One entry per parsed standings table, each a map whose single key is the group name read
	 * before that table. It grows on every results callback and is read only when the table menu
	 * item is chosen.
	 */
	ArrayList<HashMap<String, ArrayList<Tables>>> all;
	// Whether a page is loading; each preparation of the menu shows the spinner by it.
	private boolean refreshing = true;

	ListView lst;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fixture_layout);

		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer_layout, null);

		// Get a reference to the AdView defined in the layout
		adView = (AdView) view.findViewById(R.id.adMobsfooter);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.loadAd(adRequest);

		lst = (ListView) findViewById(R.id.fixturelist);

		// Add the ad view as list header
		lst.addHeaderView(view);

		Url = getString(R.string.fixture);

		// Both lists must exist before the fetch starts, since onNotifyResults appends to fixtures
		// and all.
		fixtures = new ArrayList<Fixture>();
		tables = new ArrayList<Tables>();
		all = new ArrayList<HashMap<String, ArrayList<Tables>>>();
		FetchSpecificChannel fetchChannel = new FetchSpecificChannel(
				FixtureActivity.this, Url, 1);

		fetchChannel.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad view is resumed, paused and destroyed together with the activity, so it does no
		// work while the screen is hidden.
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

	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.fixture_menu, menu);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs on each menu preparation, so a state set before the menu existed is applied here.
		setRefreshActionButtonState(refreshing);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Records the state even when the menu is not created yet. With a menu, it shows the refresh
	 * item with an indeterminate progress view while loading, and otherwise clears the action view
	 * and hides the item.
	 */
	public void setRefreshActionButtonState(boolean refreshing) {
		this.refreshing = refreshing;
		if (optionsMenu != null) {
			final MenuItem refreshItem = optionsMenu
					.findItem(R.id.refresh_ico_fixture);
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the group tables only once at least one table has been parsed; the list travels
		// wrapped in a DataWrapper under the "data" extra. Every item, handled or not, is reported
		// as consumed.
		if (item.getItemId() == R.id.menu_ico_table) {
			if (all != null && all.size() > 0) {
				Intent intent = new Intent(FixtureActivity.this,
						CopaTableActivity.class);
				DataWrapper dataWrapper = new DataWrapper(all);
				intent.putExtra("data", dataWrapper);
				startActivity(intent);
			}
		}
		return true;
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

	public void onNotifyResults(Object[] results) {
		// The spinner is stopped before parsing, so it is cleared even when nothing matches. The
		// results argument is not read; all data comes from BaseElement.classList.
		setRefreshActionButtonState(false);
		// The group name carries across siblings: an anchor sets it, and every table after it is
		// stored under the last name seen until the next anchor.
		String GrpName = "";
		Vector<BaseElement> DivTags = BaseElement.classList
				.get("module-match-calendar");
		Vector<BaseElement> groupsTags = BaseElement.classList
				.get("content-group regular content");

		if (groupsTags != null) {
			// Only the children of the first element with that class are walked, in document
			// order, which is what pairs each table with the anchor before it.
			for (BaseElement baseElement : groupsTags.get(0).childNode) {
				Tables tbls = new Tables();
				if (baseElement instanceof AnchorElement) {

					if (baseElement.getAttribute("href") != null) {
						if (baseElement.getAttribute("href").contains(
								"groupschedule")) {
							String GrpVal = baseElement.innerHTML.toString();
							String[] clubval = GrpVal.split("name-pre\">");
							// The name is the text between name-pre"> and the next </span>; an
							// anchor whose href lacks groupschedule leaves the name unchanged.
							GrpName = clubval[1].split("</span>")[0];
						}
					}
				} else if (baseElement instanceof TableElement) {

					ArrayList<Tables> tabl = new ArrayList<Tables>();

					// Row 0 is the table header
					for (int i = 1; i < baseElement.childNode.size(); i++) {
						Tables tbls1 = new Tables();
						// The team name is the last path segment of the link in cell 1, so an href
						// of "/a/b/team" yields "team". Cells 3, 9 and 10 give played, goaldiff
						// and points as raw inner HTML.
						String Clubvalue = baseElement.childNode.get(i).childNode
								.get(1).childNode.get(0).getAttribute("href");
						String[] clubval = Clubvalue.split("/");
						tbls1.teamname = clubval[clubval.length - 1];
						tbls1.played = baseElement.childNode.get(i).childNode.get(3).innerHTML
								.toString();
						tbls1.goaldiff = baseElement.childNode.get(i).childNode
								.get(9).innerHTML.toString();
						tbls1.points = baseElement.childNode.get(i).childNode
								.get(10).innerHTML.toString();

						tabl.add(tbls1);

					}
					HashMap<String, ArrayList<Tables>> pair = new HashMap<String, ArrayList<Tables>>();
					pair.put(GrpName, tabl);
					all.add(pair);
				}

			}
		}
		if (DivTags != null) {

			// Each matched element is cast to SectionElement. Only its ul children are read, and
			// each child of those with at least two children becomes one Fixture.
			for (BaseElement baseElement : DivTags) {
				SectionElement sec = (SectionElement) baseElement;
				for (BaseElement baseElement1 : sec.childNode) {

					if (baseElement1 instanceof UlElement) {
						for (BaseElement baseElement2 : baseElement1.childNode) {
							Fixture fix = new Fixture();
							if (baseElement2.childNode.size() > 1) {

								DivElement headingsele = (DivElement) baseElement2.childNode
										.get(0);
								DivElement contentsele = (DivElement) baseElement2.childNode
										.get(1);
								String RawValue = headingsele.innerHTML
										.toString();

								// Heading fields are cut from the heading div's raw HTML by string
								// splits. The date is the text after datetime=" up to the first T,
								// the group the text after name-group"> up to </span>, and the
								// stadium the text after location"> up to </span>.
								String[] DatenTime = RawValue
										.split("datetime=\"");
								String[] Date = DatenTime[1].split("T");
								fix.date = Date[0];

								String[] Groupname = RawValue
										.split("name-group\">");
								fix.groupname = Groupname[1].split("</span>")[0];

								// The time is the piece after the first '>' in the text before the
								// first </time>; for "<time a>hh:mm</time>" that gives "hh:mm".
								String[] Time = RawValue.split("</time>");
								String[] FinalTime = Time[0].split(">");
								fix.time = FinalTime[1];

								String[] Stadiumname = RawValue
										.split("location\">");
								fix.stadiumname = Stadiumname[1]
										.split("</span>")[0];

								// Team names and score are filled only when the content div has at
								// least three children: the first team at 0, the score at 1 and
								// the second team at 2. Otherwise the fixture keeps only its
								// heading fields.
								if (contentsele.childNode.size() > 2) {

									DivElement divele = (DivElement) contentsele.childNode
											.get(0);
									DivElement secdivele = (DivElement) contentsele.childNode
											.get(2);
									// A div child gives its inner HTML as the name; any other
									// element gives its title attribute.
									if (divele.childNode.get(0) instanceof DivElement) {
										fix.firstname = divele.childNode.get(0).innerHTML
												.toString();

									} else {
										fix.firstname = divele.childNode.get(0)
												.getAttribute("title")
												.toString();
									}
									if (secdivele.childNode.get(0) instanceof DivElement) {
										fix.secondname = secdivele.childNode
												.get(0).innerHTML.toString();

									} else {
										fix.secondname = secdivele.childNode
												.get(0)
												.getAttribute("title")
												.toString();
									}
									// Divider span tags are stripped, so "1<span
									// class="divider">-</span>2" becomes "1-2". When the score
									// cell is not a div, its first child is used and the score
									// span's opening tag is stripped as well.
									if (contentsele.childNode.get(1) instanceof DivElement) {
										fix.score = contentsele.childNode
												.get(1).innerHTML
												.toString()
												.replace(
														"<span class=\"divider\">",
														"")
												.replace("</span>", "");
									} else {
										fix.score = contentsele.childNode
												.get(1).childNode.get(0).innerHTML
												.toString()
												.replace(
														"<span class=\"divider\">",
														"")
												.replace("</span>", "")
												.replace(
														"<span class=\"score\">",
														"");

									}

								}
								// At most 26 fixtures are kept. Once the list is full, break
								// leaves the current list, and any later list breaks on its first
								// fixture, so the adapter never gets more.
								if (fixtures.size() < 26) {
									fixtures.add(fix);
								} else {
									break;
								}
							}
						}
					}
				}
			}

			// The adapter is set only when the fixture class was found; the standings parsed above
			// stay available either way.
			FixtureAdapter adapter = new FixtureAdapter(
					FixtureActivity.this, fixtures, lst);

			lst.setAdapter(adapter);
		}
	}
}
