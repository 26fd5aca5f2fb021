/*
 * Makes a real vote through NewBetz, then reopens it in UpdateDeleteBetz. Checks delete and cancel
 * against the local database and the server's pro count, a delete that the server never receives,
 * and the countdown after a resume. The predicates screen is kept in a field so that tests can
 * return to it later.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDeleteBetzTest extends AppHarness {

	private ListPredicateActivity predicates;

	// a vote on the first predicate, made on the new vote screen, then a tap on it
	private UpdateDeleteBetz openVote() throws Exception {
		predicates = openPredicates(1);
		tapRow(predicates, R.id.PredicatesListView, 0);
		follow(predicates, NewBetz.class).findViewById(R.id.confirmbutton).performClick();
		awaitTasks();
		// Resuming the list redraws row 0 as voted, so the next tap opens the edit screen instead
		// of NewBetz.
		returnTo(predicates);
		tapRow(predicates, R.id.PredicatesListView, 0);
		UpdateDeleteBetz vote = follow(predicates, UpdateDeleteBetz.class);
		assertEquals("Australia will win", text(vote.getWindow().getDecorView(), R.id.txtPredicate_Description));
		return vote;
	}

	@Test
	public void deleteRemovesTheVoteHereAndOnTheServer() throws Exception {
		UpdateDeleteBetz vote = openVote();
		vote.findViewById(R.id.deletebutton).performClick();
		awaitTasks();
		assertTrue(vote.isFinishing());
		assertEquals(0, db().getOutstandingCount());
		// Back on the list, so it redraws from the database after the delete.
		returnTo(predicates);
		// the sibling is free again
		assertEquals(R.drawable.bat43, background(row(predicates, R.id.PredicatesListView, 0)));
		assertEquals(R.drawable.bat43, background(row(predicates, R.id.PredicatesListView, 1)));
		assertEquals(0, serverProCount("101", "1001"));
	}

	@Test
	public void cancelKeepsTheVote() throws Exception {
		UpdateDeleteBetz vote = openVote();
		vote.findViewById(R.id.cancelbutton).performClick();
		awaitTasks();
		assertTrue(vote.isFinishing());
		// Cancel leaves both the local row and the server's count at one.
		assertEquals(1, db().getOutstandingCount());
		assertEquals(1, serverProCount("101", "1001"));
	}

	@Test
	public void deleteThatTheServerNeverGetsKeepsTheVoteAndSaysSo() throws Exception {
		UpdateDeleteBetz vote = openVote();
		server.stop();
		vote.findViewById(R.id.deletebutton).performClick();
		awaitTasks();
		// The vote stays because the server never got the delete.
		assertEquals(1, db().getOutstandingCount());
		assertEquals("Please check your internet connectivity and try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void countdownRunsOnAfterComingBack() throws Exception {
		UpdateDeleteBetz vote = openVote();
		// Resuming must start the countdown again, so two seconds of clock time then change its
		// text.
		returnTo(vote);
		String countdown = text(vote.getWindow().getDecorView(), R.id.txtClose_Date);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals(countdown, text(vote.getWindow().getDecorView(), R.id.txtClose_Date));
	}
}
