/*
 * Opens NewBetz from the first predicate of the second match and checks what confirm and cancel
 * leave behind. Both the local vote table and the pro count on the server are checked, the latter
 * read back through a fresh start by serverProCount. Also checks that nothing is stored when the
 * deadline has passed or the server is gone.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewBetzTest extends AppHarness {

	private NewBetz openNewVote() throws Exception {
		ListPredicateActivity predicates = openPredicates(1);
		tapRow(predicates, R.id.PredicatesListView, 0);
		NewBetz newVote = follow(predicates, NewBetz.class);
		assertEquals("Australia will win", text(newVote.getWindow().getDecorView(), R.id.txtPredicate_Description));
		return newVote;
	}

	@Test
	public void confirmStoresTheVoteAndTheServerCountsIt() throws Exception {
		NewBetz newVote = openNewVote();
		newVote.findViewById(R.id.confirmbutton).performClick();
		awaitTasks();
		assertTrue(newVote.isFinishing());
		Cursor votes = db().getAllResults("O");
		assertEquals(1, votes.getCount());
		// Cursor columns sit one place after insertBetz's arguments: column 2 is the series and
		// date, 4 the predicate id and 6 the stake.
		assertEquals("1001", votes.getString(4));
		assertEquals("10000", votes.getString(6));
		assertEquals("World Cup Pool A (" + LocalDate.now(ZoneOffset.UTC).plusDays(2) + ")", votes.getString(2));
		// serverProCount restarts the app, so this count is the one the server stored, not the
		// local row.
		assertEquals(1, serverProCount("101", "1001"));
	}

	@Test
	public void cancelStoresNothing() throws Exception {
		NewBetz newVote = openNewVote();
		newVote.findViewById(R.id.cancelbutton).performClick();
		awaitTasks();
		assertTrue(newVote.isFinishing());
		assertEquals(0, db().getOutstandingCount());
		assertEquals(0, serverProCount("101", "1001"));
	}

	@Test
	public void confirmAfterTheDeadlineStoresNothing() throws Exception {
		NewBetz newVote = openNewVote();
		// the deadline passes while the screen is open
		DBAdapter db = db();
		db.truncatePredicate();
		// Deadline dates in the past make the predicate closed by the time confirm checks it.
		db.insertPredicate("101", "1001", "Australia will win", "1", "2015-02-10 00:00:00", "2015-02-11 00:00:00", "0", "1.8", "0", "0", "0");
		newVote.findViewById(R.id.confirmbutton).performClick();
		awaitTasks();
		assertEquals(0, db.getOutstandingCount());
		assertEquals(0, serverProCount("101", "1001"));
	}

	@Test
	public void confirmThatTheServerNeverGetsKeepsNoVoteAndSaysSo() throws Exception {
		NewBetz newVote = openNewVote();
		// With the server stopped the send fails, and no vote may be stored locally.
		server.stop();
		newVote.findViewById(R.id.confirmbutton).performClick();
		awaitTasks();
		assertEquals(0, db().getOutstandingCount());
		assertEquals("Please check your internet connectivity and try again.", ShadowToast.getTextOfLatestToast());
	}
}
