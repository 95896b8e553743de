package com.rendavel.peru;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayerTest extends SiteTest {

	@Test
	public void playerProfilesFollowThePagesOwnLinks() throws Exception {
		PlayerProfileActivity player = openFromHome("Gallery", PlayerProfileActivity.class);
		// A bio of five items.
		assertEquals("Guerrero Forward Flamengo 1984-01-01 1.85 m 79 kg", profile(player));
		assertEquals(player.getWindowManager().getDefaultDisplay().getHeight() * 60 / 100,
				player.realimage.getLayoutParams().height);

		clickMenu(player, R.id.action_next);
		// A bio of six items: the fourth is skipped.
		assertEquals("Farfan Midfielder Schalke 1984-10-26 1.77 m 70 kg", profile(player));

		clickMenu(player, R.id.action_previous);
		assertEquals("Guerrero Forward Flamengo 1984-01-01 1.85 m 79 kg", profile(player));
	}

	private static String profile(PlayerProfileActivity player) {
		return player.nameTxt.getText() + " " + player.positionTxt.getText() + " " + player.clubTxt.getText() + " "
				+ player.brthdayTxt.getText() + " " + player.heightTxt.getText() + " " + player.weightTxt.getText();
	}
}
