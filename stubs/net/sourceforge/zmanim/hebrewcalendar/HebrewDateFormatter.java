/*
 * Stand-in for the old net.sourceforge.zmanim name of the zmanim library: the formatting is
 * com.kosherjava.zmanim 2.5.0's HebrewDateFormatter.
 */
package net.sourceforge.zmanim.hebrewcalendar;

public class HebrewDateFormatter extends com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter {
}
