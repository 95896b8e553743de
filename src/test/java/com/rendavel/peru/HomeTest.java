/*
 * Checks the home screen: its feature rows, their icons and the screen each opens, the rows and
 * menu item that open nothing, and the match header built from the site's first match, including
 * the score placeholder and the hidden case.
 */
package com.rendavel.peru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends SiteTest {

	@Test
	public void homeListShowsEachFeatureWithItsIconAndOpensItsScreen() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		ListView list = main.findViewById(R.id.listview);
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		List<String> names = new ArrayList<String>();
		List<Integer> icons = new ArrayList<Integer>();
		// The first and last positions are skipped; features occupy positions 1 to count-2.
		for (int i = 1; i < list.getCount() - 1; i++) {
			View row = list.getChildAt(i);
			names.add(((TextView) row.findViewById(R.id.home_name)).getText().toString());
			// getCreatedFromResId gives the drawable resource the icon was set from.
			icons.add(shadowOf(((ImageView) row.findViewById(R.id.home_icon)).getDrawable()).getCreatedFromResId());
		}
		// 2015-07-10 is long past, so Videos is listed.
		assertEquals(Arrays.asList("News", "Copa", "Videos", "Gallery", "Primera Division", "Segunda Division"), names);
		assertEquals(Arrays.asList(R.drawable.ico_news, R.drawable.ico_cup, R.drawable.ico_video, R.drawable.ico_gallery,
				R.drawable.ico_cup, R.drawable.ico_cup), icons);

		Class<?>[] screens = { NewsActivity.class, FixtureActivity.class, VideoListActivity.class,
				PlayerProfileActivity.class, DivisionFixtureActivity.class, DivisionFixtureActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Feature i sits at position i + 1; getNextStartedActivity removes the intent it
			// returns, so each pass sees only the latest one.
			shadowOf(list).performItemClick(i + 1);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Index 5 is Segunda Division, whose intent carries the extras the division screen
			// reads, with teamcount as the string "6".
			if (i == 5) {
				assertEquals("/division/segunda", intent.getStringExtra("divison"));
				assertEquals("Segunda Division", intent.getStringExtra("compe"));
				assertEquals("6", intent.getStringExtra("teamcount"));
			}
		}
		// The ad header and footer and the settings item open nothing.
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(list.getCount() - 1);
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
		// Null here means none of the three actions started a screen, since the earlier intents
		// were already taken.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void homeHeaderShowsTheFirstMatchOfTheSite() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// The served home page's first match is Peru 2-1 Chile.
		assertEquals(View.VISIBLE, main.headerSecond.getVisibility());
		assertEquals("Peru", main.firstTxt.getText().toString());
		assertEquals("2-1", main.scoreTxt.getText().toString());
		assertEquals("Chile", main.secondTxt.getText().toString());
	}

	@Test
	public void homeHeaderShowsVWithoutAScoreAndStaysHiddenWithoutBothNames() throws Exception {
		// Two titled anchors and a time, but no score.
		pages.put("/en", "<div class=\"match\"><a title=\"Peru\"></a><div><div><div>20:30</div></div></div>"
				+ "<a title=\"Bolivia\"></a></div>");
		MainActivity main = start(MainActivity.class, null);
		assertEquals(View.VISIBLE, main.headerSecond.getVisibility());
		assertEquals(" V ", main.scoreTxt.getText().toString());

		// An empty second title hides the header.
		pages.put("/en", "<div class=\"match\"><a title=\"Peru\"></a><div></div><a title=\"\"></a></div>");
		main = start(MainActivity.class, null);
		assertEquals(View.GONE, main.headerSecond.getVisibility());
	}
}
