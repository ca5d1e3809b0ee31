/*
 * Stand-in for the heb.apps hebrewcalendar library's ShowFormat: how a DateCellView writes its
 * date.
 */
package heb.apps.hebrewcalendar;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public enum ShowFormat {
	/** The Jewish day of month as a Hebrew numeral. */
	DAY_OF_MONTH;

	String format(HebrewDateFormatter hdf, JewishDate jd) {
		return hdf.formatHebrewNumber(jd.getJewishDayOfMonth());
	}
}
