/*
 * Checks the player profile screen: the fields read from a player page's bio, the photo's height,
 * next and previous following the page's own links, and that markup without the expected markers
 * leaves the fields as already read.
 */
package com.rendavel.peru;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerTest extends SiteTest {

	@Test
	public void playerProfilesFollowThePagesOwnLinks() throws Exception {
		PlayerProfileActivity player = openFromHome("Gallery", PlayerProfileActivity.class);
		// A bio of five items.
		assertEquals("Guerrero Forward Flamengo 1984-01-01 1.85 m 79 kg", profile(player));
		// Integer arithmetic: a display 800 pixels high gives 480.
		assertEquals(player.getWindowManager().getDefaultDisplay().getHeight() * 60 / 100,
				player.realimage.getLayoutParams().height);

		clickMenu(player, R.id.action_next);
		// A bio of six items: the fourth is skipped.
		assertEquals("Farfan Midfielder Schalke 1984-10-26 1.77 m 70 kg", profile(player));

		clickMenu(player, R.id.action_previous);
		assertEquals("Guerrero Forward Flamengo 1984-01-01 1.85 m 79 kg", profile(player));
	}

	@Test
	public void markupWithoutItsMarkersKeepsTheValuesShown() throws Exception {
		// The expected profile keeps only birthday and height from this page; the other four
		// fields stay empty.
		pages.put("/en/players/paolo-guerrero", "<section class=\"module-player-photo\"><figure><img src=\"x\"></figure><h1>Paolo</h1></section>"
				+ "<div class=\"small-12 medium-6 large-12 columns module-player-bio\"><ul><li><span>Forward</span></li><li>Club</li>"
				+ "<li><span itemprop=\"birthDate\">1984-01-01</span></li><li><span itemprop=\"height\">1.85 m</span></li>"
				+ "<li><span itemprop=\"weight\"></span></li></ul></div><a class=\"next right\" href=\"/en/players/four\">Next</a>");
		pages.put("/en/players/four", "<div class=\"small-12 medium-6 large-12 columns module-player-bio\"><ul>"
				+ "<li><span itemprop=\"jobTitle\">Forward</span></li><li>Club</li><li>Born</li><li>Height</li></ul></div>");
		PlayerProfileActivity player = openFromHome("Gallery", PlayerProfileActivity.class);
		assertEquals("   1984-01-01 1.85 m ", profile(player));
		// A bio of four items is not read.
		clickMenu(player, R.id.action_next);
		assertEquals("   1984-01-01 1.85 m ", profile(player));
	}

	/**
	 * Joins the six fields with single spaces, so empty fields show as runs of spaces: "
	 * 1984-01-01 1.85 m " is three empty fields, birthday, height and an empty weight.
	 */
	private static String profile(PlayerProfileActivity player) {
		return player.nameTxt.getText() + " " + player.positionTxt.getText() + " " + player.clubTxt.getText() + " "
				+ player.brthdayTxt.getText() + " " + player.heightTxt.getText() + " " + player.weightTxt.getText();
	}
}
