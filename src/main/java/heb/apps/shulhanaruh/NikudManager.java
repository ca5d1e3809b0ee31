package heb.apps.shulhanaruh;

/**
 * Removes nikud from Hebrew text: the points and the cantillation marks. Letters, spaces and
 * punctuation, maqaf and sof pasuq included, stay.
 */
public class NikudManager {

	private static final String NIKUD_REGEX = "[\u0591-\u05BD\u05BF\u05C1\u05C2\u05C4\u05C5\u05C7]";

	public static String removeNikud(String text) {
		return text.replaceAll(NIKUD_REGEX, "");
	}
}
