// Stand-in for the heb.apps util library's IntArray: int arrays as comma-separated text.
package heb.apps.util;

public class IntArray {

	/** Writes the values joined by commas, e.g. {1, 0, 12, 3} as "1,0,12,3"; empty gives "". */
	public static String convertToString(int[] array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(array[i]);
		}
		return sb.toString();
	}

	/** Reads back a string written by convertToString. */
	public static int[] parseIntArray(String str) {
		if (str.length() == 0)
			return new int[0];
		String[] parts = str.split(",");
		int[] array = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			array[i] = Integer.parseInt(parts[i]);
		return array;
	}
}
