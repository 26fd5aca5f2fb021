/*
 * Opens the match list the way a user does. Checks each row's series, type and date, team flags
 * and separator image, and checks that coming back reuses the activity's DBAdapter.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListMatchActivityTest extends AppHarness {

	private static int image(View row, int id) {
		// Reads which drawable resource an ImageView shows, through Robolectric's shadow of its
		// drawable.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsEachMatchWithFlagsTypeDateAndSeries() throws Exception {
		ListMatchActivity matches = openMatches();
		assertEquals(4, rowCount(matches, R.id.MatchesListView));
		View row = row(matches, R.id.MatchesListView, 1);
		assertEquals("World Cup Pool A", text(row, R.id.item_txtSeries));
		// The expected date is today in UTC plus two days.
		assertEquals("ODI-" + LocalDate.now(ZoneOffset.UTC).plusDays(2), text(row, R.id.item_txtMatch_Type));
		assertEquals(R.drawable.australia2, image(row, R.id.flag_Team1));
		assertEquals(R.drawable.vs_goldback, image(row, R.id.imageVs));
		assertEquals(R.drawable.england2, image(row, R.id.flag_Team2));
		row = row(matches, R.id.MatchesListView, 3);
		assertEquals(R.drawable.newzealand2, image(row, R.id.flag_Team1));
		assertEquals(R.drawable.srilanka2, image(row, R.id.flag_Team2));
	}

	@Test
	public void comingBackKeepsItsOneDatabase() throws Exception {
		ListMatchActivity matches = openMatches();
		DBAdapter db = matches.myDb;
		returnTo(matches);
		// Resuming must leave the same DBAdapter in myDb and the four rows in place.
		assertSame(db, matches.myDb);
		assertEquals(4, rowCount(matches, R.id.MatchesListView));
	}
}
