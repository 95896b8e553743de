/*
 * Checks the news screens: the refresh spinner while a page loads, paging with the next and
 * previous menu items through the static PageNumber, opening an article from a row, the article's
 * text and image, and the empty list left when a page cannot be downloaded.
 */
package com.rendavel.peru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.model.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends SiteTest {

	@Test
	public void newsListPagesWithTheMenuAndOpensTheArticle() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		shadowOf((ListView) main.findViewById(R.id.listview)).performItemClick(1);
		// Built directly instead of through start, so the page's fetch is still held and the
		// spinner can be seen before it runs.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The spinner shows while the page loads.
		MenuItem spinner = news.optionsMenu.findItem(R.id.airport_menuRefresh);
		assertTrue(spinner.isVisible());
		assertNotNull(spinner.getActionView());
		// Runs the held fetch and its completion callbacks on the main looper, after which the
		// spinner is hidden.
		finishFetches();
		assertFalse(spinner.isVisible());

		ListView list = news.findViewById(R.id.newslistview);
		assertEquals(3, list.getCount());
		News first = (News) list.getItemAtPosition(1);
		assertEquals("Peru beat Chile in Lima", first.heading);
		assertEquals("18:30 12/06/2015", first.date);
		assertEquals("http://localhost:8080/img/photo.png", first.image);
		// On page 1 there is no previous page to offer.
		assertFalse(news.optionsMenu.findItem(R.id.action_previous).isVisible());

		clickMenu(news, R.id.action_next);
		// PageNumber is static, which is why SiteTest resets it to 1 before each test.
		assertEquals(2, NewsActivity.PageNumber);
		assertEquals("Squad named for the Copa", ((News) list.getItemAtPosition(1)).heading);
		assertTrue(news.optionsMenu.findItem(R.id.action_previous).isVisible());

		shadowOf(list).performItemClick(1);
		// The toast text ends with the tapped position.
		assertEquals("ItemClicked!! clicked1", ShadowToast.getTextOfLatestToast());
		// Row 1 of page 2 opens article-2, so the tap uses the page now shown.
		assertEquals("/en/news/article-2", shadowOf(news).getNextStartedActivity().getStringExtra("url"));

		clickMenu(news, R.id.action_previous);
		assertEquals(1, NewsActivity.PageNumber);
		assertEquals("Peru beat Chile in Lima", ((News) list.getItemAtPosition(1)).heading);
	}

	@Test
	public void tapWhileTheNextPageLoadsOpensTheRowShown() throws Exception {
		NewsActivity news = openFromHome("News", NewsActivity.class);
		// clickMenuItem without finishFetches leaves the page 2 fetch held, so the list still
		// shows page 1 and the tap opens article-1.
		shadowOf(news).clickMenuItem(R.id.action_next);
		shadowOf((ListView) news.findViewById(R.id.newslistview)).performItemClick(1);
		assertEquals("/en/news/article-1", shadowOf(news).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void newsWithoutImageMarkupIsListedAndItsArticleOpens() throws Exception {
		pages.put("/en/news/page/1", "<article class=\"news clearfix\"><a href=\"/en/news/article-1\"><figure><img src=\"x\"></figure>"
				+ "<div><span class=\"hour\">10:00</span><span class=\"date\">01/06/2015</span></div></a></article>");
		// The article's figure holds no image.
		pages.put("/en/news/article-1", "<section class=\"content-news wrap-text large-8 small-12 columns\"><h1>Peru</h1>"
				+ "<div><figure></figure><section><p>Lead</p><div><p><strong>LIMA.</strong> Text.</p></div></section></div></section>");
		NewsPreviewActivity article = openArticle(1);
		// The article text is shown only with its image.
		assertEquals("", ((TextView) article.findViewById(R.id.article)).getText().toString());
	}

	@Test
	public void previousNeverGoesBelowPageOne() throws Exception {
		NewsActivity news = openFromHome("News", NewsActivity.class);
		clickMenu(news, R.id.action_previous);
		assertEquals(1, NewsActivity.PageNumber);
	}

	/** Taps that row of the first news page and opens its article. */
	private static NewsPreviewActivity openArticle(int row) throws Exception {
		// Each call opens home, then the news screen, then the article, all with their fetches
		// finished.
		NewsActivity news = openFromHome("News", NewsActivity.class);
		shadowOf((ListView) news.findViewById(R.id.newslistview)).performItemClick(row);
		return follow(news, NewsPreviewActivity.class);
	}

	@Test
	public void articleShowsTheTextAndTheImage() throws Exception {
		NewsPreviewActivity article = openArticle(1);
		assertEquals(" Peru beat Chile 2-1 at the Estadio Nacional.",
				((TextView) article.findViewById(R.id.article)).getText().toString());
		ImageView image = article.findViewById(R.id.imgnews);
		// The picture is sized to half the display height.
		assertEquals(article.getWindowManager().getDefaultDisplay().getHeight() / 2, image.getLayoutParams().height);
		assertEquals(R.drawable.ico_news, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void articleBodyLayoutShowsItsText() throws Exception {
		NewsPreviewActivity article = openArticle(2);
		assertEquals(" Paolo Guerrero will captain Peru at the Copa America.",
				((TextView) article.findViewById(R.id.article)).getText().toString());
	}

	@Test
	public void pageThatCannotBeDownloadedLeavesTheListEmpty() throws Exception {
		// No page is served for page 9, so the server answers 404; BasicResponseHandler turns that
		// into a ClientProtocolException, which is an IOException, and the fetch reports a network
		// error without any adapter being set.
		NewsActivity.PageNumber = 9;
		NewsActivity news = openFromHome("News", NewsActivity.class);
		assertNull(((ListView) news.findViewById(R.id.newslistview)).getAdapter());
	}
}
