package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDeleteBetzTest extends AppHarness {

	private ListPredicateActivity predicates;

	// a vote on the first predicate, made on the new vote screen, then a tap on it
	private UpdateDeleteBetz openVote() throws Exception {
		predicates = openPredicates(1);
		tapRow(predicates, R.id.PredicatesListView, 0);
		follow(predicates, NewBetz.class).findViewById(R.id.confirmbutton).performClick();
		awaitTasks();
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
		assertEquals(1, db().getOutstandingCount());
		assertEquals(1, serverProCount("101", "1001"));
	}
}
