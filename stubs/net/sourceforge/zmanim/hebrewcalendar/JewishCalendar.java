/*
 * Stand-in for the old net.sourceforge.zmanim name of the zmanim library: a JewishDate that the
 * Hebrew date pickers hand over; the calendar work is com.kosherjava.zmanim 2.5.0's.
 */
package net.sourceforge.zmanim.hebrewcalendar;

public class JewishCalendar extends JewishDate {

	public JewishCalendar(int jewishYear, int jewishMonth, int jewishDayOfMonth) {
		super(jewishYear, jewishMonth, jewishDayOfMonth);
	}
}
