/*
 * Opens the news screen from the landing and checks that the feed from the harness's server lists
 * three titles, and that a tap sends ACTION_VIEW with that row's link. A feed URL that fails lists
 * nothing.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleRssReaderActivityTest extends AppHarness {

	@Test
	public void listsFeedTitlesAndOpensTheTappedLink() throws Exception {
		LandingActivity landing = startApp();
		touch(landing.findViewById(R.id.newsRss));
		SimpleRssReaderActivity news = follow(landing, SimpleRssReaderActivity.class);
		awaitTasks();
		assertEquals(3, rowCount(news, R.id.NewsListView));
		assertEquals("Rain threatens the game in Adelaide", text(row(news, R.id.NewsListView, 1), android.R.id.text1));
		tapRow(news, R.id.NewsListView, 1);
		Intent view = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news/adelaide-rain", view.getDataString());
	}

	@Test
	public void unreachableFeedListsNothing() throws Exception {
		// A path on the game server that serves no feed, so the fetch fails.
		System.setProperty("fenvotra.news", server.betzUrl() + "no_feed");
		// Launched directly with an empty intent, without going through the landing.
		SimpleRssReaderActivity news = launch(SimpleRssReaderActivity.class, new Intent());
		awaitTasks();
		assertEquals(0, rowCount(news, R.id.NewsListView));
	}
}
