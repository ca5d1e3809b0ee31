// Stand-in for the heb.apps lang library's HebrewChar: Hebrew letter test.
package heb.apps.lang;

public class HebrewChar {

	/** True for the 27 letters alef..tav (U+05D0..U+05EA), final forms included. */
	public static boolean isHebrewChar(char c) {
		return c >= '\u05D0' && c <= '\u05EA';
	}
}
