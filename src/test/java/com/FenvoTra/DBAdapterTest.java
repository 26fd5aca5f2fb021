/*
 * Robolectric tests of DBAdapter on its own: the formatting of pro counts, the listing of votes
 * still open, and the deadline check on a predicate that the database does not hold.
 */
package com.FenvoTra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	@Test
	public void proCountsAreGroupedInThreesAndPaddedToElevenCharacters() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		// One digit plus ten ideographic spaces makes eleven characters. Grouped results longer
		// than eleven come back unpadded, and the thirteen-digit number comes back without commas.
		assertEquals("7" + "\u3000".repeat(10), db.getFormattedNumber("7"));
		assertEquals("1,234" + "\u3000".repeat(6), db.getFormattedNumber("1234"));
		assertEquals("12,345,678\u3000", db.getFormattedNumber("12345678"));
		assertEquals("123,456,789,012", db.getFormattedNumber("123456789012"));
		assertEquals("1234567890123", db.getFormattedNumber("1234567890123"));
	}

	@Test
	public void outstandingVotesAreListed() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertBetz("101", "World Cup Pool A (2026-12-19)", "player", "1001", "1", "Australia will win", "10000", "1.8", "0", "", "");
		// The vote stored with result "0" is the one row that the "O" filter lists.
		assertEquals(1, db.getAllOutstandingBetz("O").getCount());
	}

	@Test
	public void aPredicateThatIsNoLongerStoredIsTooLate() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals("Sorry Dead Line passed for ", db.isItTooLate("1001"));
	}
}
