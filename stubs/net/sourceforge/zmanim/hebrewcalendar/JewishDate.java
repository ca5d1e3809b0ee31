/*
 * Stand-in for the old net.sourceforge.zmanim name of the zmanim library: it hands the work on to
 * com.kosherjava.zmanim 2.5.0 and adds getTime(), which the app calls and the library no longer has.
 */
package net.sourceforge.zmanim.hebrewcalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class JewishDate extends com.kosherjava.zmanim.hebrewcalendar.JewishDate {

	public JewishDate() {
		super();
	}

	public JewishDate(int jewishYear, int jewishMonth, int jewishDayOfMonth) {
		super(jewishYear, jewishMonth, jewishDayOfMonth);
	}

	public JewishDate(Date date) {
		super(date);
	}

	public JewishDate(Calendar calendar) {
		super(calendar);
	}

	/**
	 * The Gregorian date of this Jewish date, at midnight.
	 */
	public Date getTime() {
		return new GregorianCalendar(getGregorianYear(), getGregorianMonth(), getGregorianDayOfMonth()).getTime();
	}
}
