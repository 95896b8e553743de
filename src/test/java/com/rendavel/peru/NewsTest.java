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
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The spinner shows while the page loads.
		MenuItem spinner = news.optionsMenu.findItem(R.id.airport_menuRefresh);
		assertTrue(spinner.isVisible());
		assertNotNull(spinner.getActionView());
		finishFetches();
		assertFalse(spinner.isVisible());

		ListView list = news.findViewById(R.id.newslistview);
		assertEquals(3, list.getCount());
		News first = (News) list.getItemAtPosition(1);
		assertEquals("Peru beat Chile in Lima", first.heading);
		assertEquals("18:30 12/06/2015", first.date);
		assertEquals("http://localhost:8080/img/photo.png", first.image);
		assertFalse(news.optionsMenu.findItem(R.id.action_previous).isVisible());

		clickMenu(news, R.id.action_next);
		assertEquals(2, NewsActivity.PageNumber);
		assertEquals("Squad named for the Copa", ((News) list.getItemAtPosition(1)).heading);
		assertTrue(news.optionsMenu.findItem(R.id.action_previous).isVisible());

		shadowOf(list).performItemClick(1);
		assertEquals("ItemClicked!! clicked1", ShadowToast.getTextOfLatestToast());
		assertEquals("/en/news/article-2", shadowOf(news).getNextStartedActivity().getStringExtra("url"));

		clickMenu(news, R.id.action_previous);
		assertEquals(1, NewsActivity.PageNumber);
		assertEquals("Peru beat Chile in Lima", ((News) list.getItemAtPosition(1)).heading);
	}

	@Test
	public void previousNeverGoesBelowPageOne() throws Exception {
		NewsActivity news = openFromHome("News", NewsActivity.class);
		clickMenu(news, R.id.action_previous);
		assertEquals(1, NewsActivity.PageNumber);
	}

	/** Taps that row of the first news page and opens its article. */
	private static NewsPreviewActivity openArticle(int row) throws Exception {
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
		NewsActivity.PageNumber = 9;
		NewsActivity news = openFromHome("News", NewsActivity.class);
		assertNull(((ListView) news.findViewById(R.id.newslistview)).getAdapter());
	}
}
