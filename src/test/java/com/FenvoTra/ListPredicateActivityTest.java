/*
 * Checks ListPredicateActivity opened from the second match row. Each open predicate shows a
 * description, a pro count and a background that says whether a vote is allowed. Checks the
 * refusals for a passed deadline or an already voted type, and that the countdown to the deadline
 * runs again after the screen resumes.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListPredicateActivityTest extends AppHarness {

	@Test
	public void listsOpenPredicatesOfTheTappedMatch() throws Exception {
		ListPredicateActivity predicates = openPredicates(1);
		assertEquals("World Cup Pool A", text(predicates.getWindow().getDecorView(), R.id.item_txtSeries));
		assertEquals(4, rowCount(predicates, R.id.PredicatesListView));
		// the countdown to the first row's deadline, in days:hrs:min:sec
		idle();
		String countdown = text(predicates.findViewById(R.id.PredicatesListView), R.id.txtClose_Date);
		// The deadline is one to two days away, so the days field reads 01 or 02.
		assertTrue(countdown, countdown.matches("0[12]:\\d\\d:\\d\\d:\\d\\d"));
		String[] descriptions = {"Australia will win", "England will win", "Over 300 runs in the first innings", "Australia will name an unchanged side"};
		for (int i = 0; i < descriptions.length; i++) {
			View row = row(predicates, R.id.PredicatesListView, i);
			assertEquals(descriptions[i], text(row, R.id.txtPredicate_Description));
			// Pro counts are padded with ideographic spaces to eleven characters, and stripping
			// the padding leaves the bare count.
			assertEquals("0", text(row, R.id.txtPro_Count).trim().replace("\u3000", ""));
			// The fourth predicate's deadline has already passed, so it draws xbat43 even with no
			// vote.
			assertEquals(i < 3 ? R.drawable.bat43 : R.drawable.xbat43, background(row));
		}
	}

	@Test
	public void refusesPassedDeadlineAndSiblingsOfAVote() throws Exception {
		DBAdapter db = db();
		vote(db, "1001", "0");
		// a vote on a predicate whose deadline has passed still leaves it closed
		vote(db, "1004", "0");
		ListPredicateActivity predicates = openPredicates(1);
		// Row 0 is the voted one, row 1 a sibling of the same type that is now closed, row 2 is
		// free, and row 3 is past its deadline.
		int[] drawn = {R.drawable.bat_voted, R.drawable.xbat43, R.drawable.bat43, R.drawable.xbat43};
		for (int i = 0; i < drawn.length; i++) assertEquals(drawn[i], background(row(predicates, R.id.PredicatesListView, i)));

		tapRow(predicates, R.id.PredicatesListView, 3);
		assertEquals("Dead line passed. You cannot vote on this.", ShadowToast.getTextOfLatestToast());
		tapRow(predicates, R.id.PredicatesListView, 1);
		assertEquals("You already have voted on this type.", ShadowToast.getTextOfLatestToast());
		// Neither refused tap started NewBetz.
		assertNull(shadowOf(predicates).getNextStartedActivity());
	}

	@Test
	public void comingBackResumesAndCountsDownAgain() throws Exception {
		ListPredicateActivity predicates = openPredicates(1);
		// An array, so that the anonymous callback can increment it.
		int[] resumed = {0};
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) { resumed[0]++; }
			public void onActivityCreated(Activity activity, Bundle state) { }
			public void onActivityStarted(Activity activity) { }
			public void onActivityPaused(Activity activity) { }
			public void onActivityStopped(Activity activity) { }
			public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			public void onActivityDestroyed(Activity activity) { }
		});
		returnTo(predicates);
		// The callback was registered after opening, so the one resume it counts is the one from
		// returnTo.
		assertEquals(1, resumed[0]);
		View list = predicates.findViewById(R.id.PredicatesListView);
		String countdown = text(list, R.id.txtClose_Date);
		// Two seconds of clock time must change the seconds field if the countdown started again
		// on resume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals(countdown, text(list, R.id.txtClose_Date));
	}
}
