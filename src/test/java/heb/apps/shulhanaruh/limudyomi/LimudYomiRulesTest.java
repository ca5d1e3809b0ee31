/*
 * Checks with Robolectric three rules of the daily learning cycle. LimudYomiManager maps each day
 * of the cycle to a section path. LimudYomiDataSource keeps one row per day, and
 * StatisticsInfoCalc counts only the rows marked read. Days are counted by calendar date, even
 * across a clock change.
 */
package heb.apps.shulhanaruh.limudyomi;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LimudYomiRulesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the Jewish date n days from now, with n negative for past days; a call with a given n
	 * keeps the current time of day, so tests compare dates by absolute day number.
	 */
	private static JewishDate day(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, n);
		return new JewishDate(c);
	}

	@Test
	public void mapsEachDayOfTheCycleToItsSection() {
		// The cycle starts today, so day(k) is the k-th day of the cycle counting from 0, and a
		// day before the start gives null.
		LimudYomiManager m = new LimudYomiManager(app, day(0));
		assertArrayEquals(new int[] {0, 0, 0, 0}, m.getLimudYomi(day(0)).toIntArray());
		assertArrayEquals(new int[] {0, 0, 1, 0}, m.getLimudYomi(day(3)).toIntArray());
		// The paths advance in order as the days go by: day 3 is in {0,0,1,0} and day 12 begins
		// the next top-level index at {1,0,0,0}.
		assertArrayEquals(new int[] {1, 0, 0, 0}, m.getLimudYomi(day(12)).toIntArray());
		assertArrayEquals(new int[] {1, 0, 1, 2}, m.getLimudYomi(day(17)).toIntArray());
		assertNull(m.getLimudYomi(day(-1)));
		assertNull(m.getLimudYomi(day(18)));
		// The last day is the start plus SUM_SECTIONS_SHULHAN_ARUH - 1 days, so the day after it
		// gives null.
		assertEquals(day(LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH - 1).getAbsDate(), m.getEndLimud().getAbsDate());
		assertNull(m.getLimudYomi(day(LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH)));
	}

	@Test
	public void storesOneRowPerDayAndCountsOnlyReadDays() {
		// open must come before any read or write; close comes before the count is taken from the
		// context alone.
		LimudYomiDataSource ds = new LimudYomiDataSource(app);
		ds.open();
		// A day with no stored row still yields data, marked not read.
		assertFalse(ds.getLimudYomiData(day(0)).isReadLimud());
		ds.updateLimudYomiData(new LimudYomiData(day(0), true));
		ds.updateLimudYomiData(new LimudYomiData(day(1), true));
		assertTrue(ds.getLimudYomiData(day(0)).isReadLimud());
		// Writing a day again replaces its row rather than adding one, so two rows remain and only
		// day 1 counts as read.
		ds.updateLimudYomiData(new LimudYomiData(day(0), false));
		assertFalse(ds.getLimudYomiData(day(0)).isReadLimud());
		assertTrue(ds.getLimudYomiData(day(1)).isReadLimud());
		assertEquals(2, ds.getAllLimudYomiData().size());
		ds.close();
		assertEquals(1, StatisticsInfoCalc.calcNumOfReadChaps(app));
	}

	@Test
	public void countsCalendarDaysAcrossClockChange() {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is set so the dates below span a clock change, and it is restored in
		// finally so later tests keep their own zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
		try {
			LimudYomiManager m = new LimudYomiManager(app, new JewishDate(new GregorianCalendar(2026, Calendar.MARCH, 20)));
			// 27 March is 7 days after the start and 28 March is 8 days after it; counting
			// calendar dates rather than elapsed hours keeps the 28th at {0,1,0,2}, one section
			// past the 27th.
			assertArrayEquals(new int[] {0, 1, 0, 1}, m.getLimudYomi(new JewishDate(new GregorianCalendar(2026, Calendar.MARCH, 27))).toIntArray());
			assertArrayEquals(new int[] {0, 1, 0, 2}, m.getLimudYomi(new JewishDate(new GregorianCalendar(2026, Calendar.MARCH, 28))).toIntArray());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
