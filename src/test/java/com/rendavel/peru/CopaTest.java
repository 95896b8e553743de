/*
 * Drives the Copa screens against the pages SiteTest serves: fixture rows read from the fixtures
 * page, group standings opened from the menu with a pinned header, a cap on kept fixtures, and
 * which group key each standings table is stored under.
 */
package com.rendavel.peru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.foound.widget.AmazingListView;
import com.rendavel.model.Fixture;

import org.junit.Test;

public class CopaTest extends SiteTest {

	@Test
	public void copaFixturesListTheMatchesOfThePage() throws Exception {
		FixtureActivity copa = openFromHome("Copa", FixtureActivity.class);
		ListView list = copa.findViewById(R.id.fixturelist);
		// Position 0 is not read as a fixture; the page's matches sit at positions 1 and 2.
		assertEquals(3, list.getCount());
		Fixture first = (Fixture) list.getItemAtPosition(1);
		assertArrayEquals(new String[] { "2015-06-11", "20:30", "Group A", "Estadio Nacional", "Chile", "Ecuador", "2-0" },
				new String[] { first.date, first.time, first.groupname, first.stadiumname, first.firstname,
						first.secondname, first.score });
		// Names from title attributes, and a score one level deeper.
		Fixture second = (Fixture) list.getItemAtPosition(2);
		assertEquals("Peru 1-2 Brazil", second.firstname + " " + second.score + " " + second.secondname);
	}

	@Test
	public void groupTablesOpenWithAPinnedGroupHeader() throws Exception {
		FixtureActivity copa = openFromHome("Copa", FixtureActivity.class);
		clickMenu(copa, R.id.menu_ico_table);
		CopaTableActivity tables = follow(copa, CopaTableActivity.class);
		AmazingListView list = tables.findViewById(R.id.lsComposer);
		// Measuring and laying out makes the list create its child rows and pinned header; 4000
		// pixels of height is room for all five rows, so getChildAt reaches each one.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		assertEquals(5, list.getCount());
		assertEquals("Group A", pinnedHeader(list).getText().toString());

		String[] rows = new String[5];
		for (int i = 0; i < 5; i++) {
			View row = list.getChildAt(i);
			TextView group = row.findViewById(R.id.groupname);
			// Only a group's first row shows its group name, so rows 0 and 3 get the prefix, as in
			// "Group A: chile 1 +2 3".
			rows[i] = (group.getVisibility() == View.VISIBLE ? group.getText() + ": " : "")
					+ ((TextView) row.findViewById(R.id.team_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.team_palyed)).getText() + " "
					+ ((TextView) row.findViewById(R.id.team_gd)).getText() + " "
					+ ((TextView) row.findViewById(R.id.team_pts)).getText();
		}
		assertArrayEquals(new String[] { "Group A: chile 1 +2 3", "mexico 1 0 1", "ecuador 1 -2 0",
				"Group C: brazil 1 +1 3", "peru 1 -1 0" }, rows);
	}

	@Test
	public void fixtureListStopsAtTwentySix() throws Exception {
		StringBuilder page = new StringBuilder("<section class=\"module-match-calendar\"><ul>");
		// Twenty-seven identical items, one more than the screen keeps.
		for (int i = 0; i < 27; i++) {
			page.append("<li><div><time datetime=\"2015-06-11T20:30\">20:30</time><span class=\"name-group\">A</span>"
					+ "<span class=\"location\">Lima</span></div><div></div></li>");
		}
		pages.put("/en/copa/fixtures", page + "</ul></section>");
		FixtureActivity copa = openFromHome("Copa", FixtureActivity.class);
		assertEquals(26, copa.fixtures.size());
	}

	@Test
	public void eachGroupTableIsStoredUnderTheLastGroupAnchor() throws Exception {
		// The team anchor has no text, so the asserted teamname "peru" comes from its href.
		String table = "<table><tr></tr><tr><td></td><td><a href=\"/teams/peru\"></a></td><td></td><td>1</td>"
				+ "<td></td><td></td><td></td><td></td><td></td><td>0</td><td>1</td></tr></table>";
		// Tables sit before any anchor, twice after the Group A anchor and once after a team
		// anchor; the expected keys "", "Group A", "Group A", "Group A" show that the team
		// anchor's span does not change the key.
		pages.put("/en/copa/fixtures", "<div class=\"content-group regular content\">" + table
				+ "<a href=\"/groupschedule/a\"><span class=\"name-pre\">Group A</span></a>" + table + table
				+ "<a href=\"/teams/peru\"><span class=\"name-pre\">Peru</span></a>" + table + "</div>");
		FixtureActivity copa = openFromHome("Copa", FixtureActivity.class);
		String[] groups = new String[copa.all.size()];
		for (int i = 0; i < groups.length; i++) {
			// Each stored map has one key, read through its iterator.
			groups[i] = copa.all.get(i).keySet().iterator().next();
			assertEquals("peru", copa.all.get(i).get(groups[i]).get(0).teamname);
		}
		assertArrayEquals(new String[] { "", "Group A", "Group A", "Group A" }, groups);
	}
}
