/*
 * Drives the division screens: fixtures grouped into rounds sized from the teamcount extra and
 * shown with a pinned round header, the standings opened from the menu, and the cases of a short
 * last round and a teamcount that is not a number.
 */
package com.rendavel.peru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.foound.widget.AmazingListView;
import com.rendavel.model.Fixture;
import com.rendavel.model.Tables;

import org.junit.Test;

public class DivisionTest extends SiteTest {

	@Test
	public void primeraFixturesSplitIntoRoundsOfEightWithAPinnedRoundHeader() throws Exception {
		DivisionFixtureActivity primera = openFromHome("Primera Division", DivisionFixtureActivity.class);
		AmazingListView list = primera.findViewById(R.id.lsComposer);
		list.measure(0, 0);
		// Laying out with 8000 pixels of height creates all sixteen rows, so getChildAt can read
		// each round header.
		list.layout(0, 0, 480, 8000);
		assertEquals(16, list.getCount());
		assertArrayEquals(new String[] { "Round 1", "Round 2" }, primera.adapter.getSections());
		assertEquals("Round 1", pinnedHeader(list).getText().toString());

		String[] headers = new String[16];
		for (int i = 0; i < 16; i++) {
			TextView round = list.getChildAt(i).findViewById(R.id.roundname);
			// Only a round's first row shows its header, so rows 0 and 8 are set while rows 1 and
			// 9 stay null.
			headers[i] = round.getVisibility() == View.VISIBLE ? round.getText().toString() : null;
		}
		assertEquals("Round 1", headers[0]);
		assertEquals("Round 2", headers[8]);
		assertNull(headers[1]);
		assertNull(headers[9]);
		View row = list.getChildAt(0);
		// Round 1 starts with the page's last fixture.
		assertEquals("2015-05-09 Cesar Vallejo 2-0 Sporting Cristal",
				((TextView) row.findViewById(R.id.divisiondateTxt)).getText() + " "
						+ ((TextView) row.findViewById(R.id.divisionteamoneTxt)).getText() + " "
						+ ((TextView) row.findViewById(R.id.divisionscoreTxt)).getText() + " "
						+ ((TextView) row.findViewById(R.id.divisionteamsecondTxt)).getText());
	}

	@Test
	public void divisionTableOpensUnderTheCompetitionName() throws Exception {
		DivisionFixtureActivity primera = openFromHome("Primera Division", DivisionFixtureActivity.class);
		clickMenu(primera, R.id.menu_ico_table);
		CopaTableActivity table = follow(primera, CopaTableActivity.class);
		// A division has one table, keyed by the competition name rather than a group name.
		assertEquals(1, table.all.size());
		Tables leader = table.all.get(0).get("Primera Division").get(0);
		assertEquals("Universitario 2 +8 6", leader.teamname + " " + leader.played + " " + leader.goaldiff + " " + leader.points);
		assertEquals(16, table.adapter.getCount());
	}

	@Test
	public void incompleteLastRoundIsDroppedAndABadTeamCountLeavesTheListUnchanged() throws Exception {
		DivisionFixtureActivity segunda = openFromHome("Segunda Division", DivisionFixtureActivity.class);
		// Thirteen fixtures make two rounds of six; the page's first fixture is left out.
		assertEquals(12, segunda.adapter.getCount());
		assertArrayEquals(new String[] { "Round 1", "Round 2" }, segunda.adapter.getSections());
		// Index 11 is the last of the twelve kept fixtures.
		Fixture last = segunda.adapter.getItem(11);
		assertEquals("Cienciano-Sport Huancayo", last.firstname + "-" + last.secondname);

		// With teamcount given as the word "six" instead of "6", the screen builds no adapter.
		Intent intent = new Intent(segunda, DivisionFixtureActivity.class).putExtra("divison", "/division/segunda")
				.putExtra("compe", "Segunda Division").putExtra("teamcount", "six");
		assertNull(start(DivisionFixtureActivity.class, intent).adapter);
	}
}
