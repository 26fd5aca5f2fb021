/*
 * Drives LandingActivity through the harness. Stored votes set its win, loss and outstanding
 * counts and its star rating, and the refresh at start pulls matches, predicates and settled
 * results from the server. Taps on the counts and the rating open ListResultsActivity filtered to
 * that count. Results settled by a refresh appear only when the landing resumes, so those tests
 * call returnTo before they read the counts.
 */
package com.FenvoTra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest extends AppHarness {

	private static String count(LandingActivity landing, int id) {
		return ((TextView) landing.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCountsAndRatingOfStoredVotes() throws Exception {
		DBAdapter db = db();
		// Three won (1), one lost (-1) and two outstanding (0): three of the four settled votes
		// won.
		for (String id : new String[] {"1", "2", "3"}) vote(db, id, "1");
		vote(db, "4", "-1");
		vote(db, "5", "0");
		vote(db, "6", "0");
		LandingActivity landing = startApp();
		assertEquals("3", count(landing, R.id.wonCount));
		assertEquals("1", count(landing, R.id.lostCount));
		assertEquals("2", count(landing, R.id.myBetz));
		// 75% of the settled votes won: 3.75 stars, rounded to the half star
		assertEquals(4.0f, ((RatingBar) landing.findViewById(R.id.ratingBar1)).getRating(), 0.01f);
	}

	@Test
	public void refreshBringsServerDataAndSettlesVotes() throws Exception {
		DBAdapter db = db();
		vote(db, "1008", "0");
		vote(db, "1009", "0");
		// 1001 is not settled by the server, which keeps the outstanding count at 1.
		vote(db, "1001", "0");
		LandingActivity landing = startApp();
		// The refresh stored four matches, and four predicates for match 101, from the server's
		// data.
		assertEquals(4, db.getAllMatches().getCount());
		assertEquals(4, db.getAllPredicates("101").getCount());
		// the server settled 1008 as won and 1009 as lost; the landing shows it when it comes back
		returnTo(landing);
		assertEquals("1", count(landing, R.id.wonCount));
		assertEquals("1", count(landing, R.id.lostCount));
		assertEquals("1", count(landing, R.id.myBetz));
		touch(landing.findViewById(R.id.ratingBar1));
		ListResultsActivity results = follow(landing, ListResultsActivity.class);
		// Only settled votes are counted here: one won plus one lost, while the outstanding vote
		// is left out.
		assertEquals("My Results : 2", ((TextView) results.findViewById(R.id.item_resultTitle)).getText().toString());
		returnTo(landing);

		// The replaced text belongs to 1001's predicate, so after the next start two votes are
		// lost and none is outstanding.
		edit("\"result\": \"0\", \"xfactor\": \"1.8\"", "\"result\": \"-1\", \"xfactor\": \"1.8\"");
		landing = startApp();
		returnTo(landing);
		assertEquals("2", count(landing, R.id.lostCount));
		assertEquals("0", count(landing, R.id.myBetz));
	}

	@Test
	public void refreshThatEndsBeforeTheStartGoesOnIsKept() throws Exception {
		// the server answers before onCreate has gone on
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		startApp();
		assertEquals(4, db().getAllMatches().getCount());
		assertEquals(4, db().getAllPredicates("101").getCount());
	}

	@Test
	public void withoutNetworkSaysSoAndOpensNoList() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app treats the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LandingActivity landing = startApp();
		assertEquals("You need Internet for some parts of this app to work.", ShadowToast.getTextOfLatestToast());
		landing.findViewById(R.id.button).performClick();
		touch(landing.findViewById(R.id.newsRss));
		assertEquals("Please check your internet connectivity and try again.", ShadowToast.getTextOfLatestToast());
		// Three toasts: one at start, one for the blocked Matches button and one for the blocked
		// news link.
		assertEquals(3, ShadowToast.shownToastCount());
		// Neither blocked tap started an activity.
		assertNull(shadowOf(landing).getNextStartedActivity());
	}

	@Test
	public void countsAndRatingOpenTheirResults() throws Exception {
		DBAdapter db = db();
		vote(db, "1", "1");
		vote(db, "2", "1");
		vote(db, "3", "-1");
		vote(db, "4", "0");
		LandingActivity landing = startApp();
		int[] taps = {R.id.wonCount, R.id.lostCount, R.id.myBetz, R.id.ratingBar1};
		String[] titles = {"My Win Count : 2", "My Loss Count : 1", "My Outstanding Votes : 1", "My Results : 3"};
		// The expected background drawables of each list's rows, sorted: green for won, red for
		// lost and yellow for outstanding.
		int[][] colours = {{R.drawable.greenellipse, R.drawable.greenellipse}, {R.drawable.redellipse},
				{R.drawable.yellowellipse}, {R.drawable.greenellipse, R.drawable.greenellipse, R.drawable.redellipse}};
		for (int i = 0; i < taps.length; i++) {
			touch(landing.findViewById(taps[i]));
			ListResultsActivity results = follow(landing, ListResultsActivity.class);
			assertEquals(titles[i], ((TextView) results.findViewById(R.id.item_resultTitle)).getText().toString());
			int[] drawn = new int[rowCount(results, R.id.ResultsListView)];
			for (int r = 0; r < drawn.length; r++) drawn[r] = background(row(results, R.id.ResultsListView, r));
			// Sorted so that only the set of colours is checked, not the row order.
			Arrays.sort(drawn);
			assertArrayEquals(colours[i], drawn);
			// Back to the landing before the next tap, because follow reads the next started
			// intent from it.
			returnTo(landing);
		}
	}

	@Test
	public void resultsShowTheNewestVoteFirst() throws Exception {
		DBAdapter db = db();
		for (String id : new String[] {"1", "2", "3"}) vote(db, id, "1");
		LandingActivity landing = startApp();
		touch(landing.findViewById(R.id.wonCount));
		ListResultsActivity results = follow(landing, ListResultsActivity.class);
		// The votes were inserted as 1, 2, 3, so row r must show prediction 3 - r.
		for (int r = 0; r < 3; r++) assertEquals("Prediction " + (3 - r), text(row(results, R.id.ResultsListView, r), R.id.txtPredicate_Description));
	}

	@Test
	public void menuOpensRulesAndNotifications() throws Exception {
		LandingActivity landing = startApp();
		shadowOf(landing).clickMenuItem(R.id.menu_rules);
		ListRulesActivity rules = follow(landing, ListRulesActivity.class);
		// Seven fixed rules, the first one being the goal of the game.
		assertEquals(7, rowCount(rules, R.id.RulesListView));
		assertEquals("The goal of this game is to increase your star rating", text(row(rules, R.id.RulesListView, 0), R.id.txtRule_Description));
		returnTo(landing);
		shadowOf(landing).clickMenuItem(R.id.button_Notifications);
		follow(landing, ListNotificationsActivity.class);
	}
}
