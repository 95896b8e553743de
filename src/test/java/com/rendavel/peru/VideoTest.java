/*
 * Robolectric tests of the video highlights list, reached from the home screen through SiteTest's
 * helpers. They check the parsed rows (heading, link, image, date), paging with the next and
 * previous menu items, and that tapping a row starts playback of that row's video. The tests share
 * their setup through SiteTest: the served page markup in pages, and the pending loads that
 * finishFetches completes. Dates are checked against the clock at run time.
 */
package com.rendavel.peru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.VideoView;

import com.rendavel.model.News;
import com.rendavel.videoplayer.VideoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VideoTest extends SiteTest {

	/**
	 * Today's date moved back by days and formatted as yyyy-MM-dd in the default time zone;
	 * daysAgo(0) is today and daysAgo(2) is two days earlier.
	 */
	private static String daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	@Test
	public void highlightsListPagesWithTheirDates() throws Exception {
		VideoListActivity videos = openFromHome("Videos", VideoListActivity.class);
		ListView list = videos.findViewById(R.id.newslistview);
		assertEquals(4, list.getCount());
		News first = (News) list.getItemAtPosition(1);
		assertEquals("Peru 2-1 Chile /highlights/video/peru-chile http://localhost:8080/img/photo.png",
				first.heading + " " + first.link + " " + first.image);
		// "Today", "2 days ago" and a written date.
		assertEquals(daysAgo(0), first.date);
		assertEquals(daysAgo(2), ((News) list.getItemAtPosition(2)).date);
		// A date already written out is expected in the same yyyy-MM-dd form as the converted
		// relative ones.
		assertEquals("2015-06-14", ((News) list.getItemAtPosition(3)).date);

		clickMenu(videos, R.id.action_next);
		assertEquals(3, list.getCount());
		assertEquals("Peru 1-0 Venezuela", ((News) list.getItemAtPosition(1)).heading);
		assertEquals(daysAgo(1), ((News) list.getItemAtPosition(1)).date);

		// Going back must show the first page's four rows again.
		clickMenu(videos, R.id.action_previous);
		assertEquals(4, list.getCount());
	}

	@Test
	public void dateThatCannotBeParsedIsKeptAsWritten() throws Exception {
		// Replaces the first highlights page with one row whose date text is not converted.
		pages.put("/highlights/page/1/", "<div class=\"vid\"><a href=\"/v\">Peru</a><div><a href=\"/v\"><img src=\"x\"></a></div>"
				+ "<span class=\"time_added\">1 week ago</span></div>");
		VideoListActivity videos = openFromHome("Videos", VideoListActivity.class);
		assertEquals("1 week ago", ((News) ((ListView) videos.findViewById(R.id.newslistview)).getItemAtPosition(1)).date);
	}

	@Test
	public void tapWhileTheNextPageLoadsPlaysTheRowShown() throws Exception {
		VideoListActivity videos = openFromHome("Videos", VideoListActivity.class);
		// The menu click is not followed by finishFetches, so the next page is still loading when
		// the row is tapped.
		shadowOf(videos).clickMenuItem(R.id.action_next);
		shadowOf((ListView) videos.findViewById(R.id.newslistview)).performItemClick(2);
		finishFetches();
		assertEquals("http://cdn.phoenix.intergi.com/14907/videos/4398/video-sd.mp4",
				shadowOf(videos).getNextStartedActivity().getStringExtra("Video"));
	}

	@Test
	public void tappingAHighlightPlaysItsVideoInEitherEmbedForm() throws Exception {
		VideoListActivity videos = openFromHome("Videos", VideoListActivity.class);
		ListView list = videos.findViewById(R.id.newslistview);

		shadowOf(list).performItemClick(1);
		finishFetches();
		VideoActivity player = follow(videos, VideoActivity.class);
		// The file name holds today's date with its hyphens removed, for example yyyyMMdd.
		assertEquals("http://cdn.playwire.com/14907/video-" + daysAgo(0).replace("-", "") + "-4401.mp4",
				shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

		shadowOf(list).performItemClick(2);
		finishFetches();
		// The second embed form is checked through the started intent's "Video" extra, not by
		// opening the player.
		assertEquals("http://cdn.phoenix.intergi.com/14907/videos/4398/video-sd.mp4",
				shadowOf(videos).getNextStartedActivity().getStringExtra("Video"));
	}
}
