/*
 * Persists the last section the reader viewed in private shared preferences as a serialized int
 * array, and restores it on request. When nothing has been saved yet, it falls back to a section
 * built from zero indices, so callers never get null.
 */
package heb.apps.shulhanaruh.memory;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.id.TopicId;
import heb.apps.util.IntArray;

public class LastLocationMemory {

	private static final String SECTION_ID_KEY = "sectionId";

	/**
	 * Public, so other code can read or edit these same preferences directly.
	 */
	public SharedPreferences secure;

	public LastLocationMemory(Context context) {
		secure = context.getSharedPreferences("SHULHAN_ARUH_LAST_LOCATION", Context.MODE_PRIVATE);
	}

	public void setSectionId(SectionId sectionId) {
		int[] sectionArray = sectionId.toIntArray();
		String sectionStr = IntArray.convertToString(sectionArray);
		// commit writes synchronously; the string from IntArray.convertToString is read back by
		// IntArray.parseIntArray in getSectionId, so both ends must use that format.
		secure.edit().putString(SECTION_ID_KEY, sectionStr).commit();
	}

	public SectionId getSectionId() {
		String sectionStr = secure.getString(SECTION_ID_KEY, null);
		SectionId sectionId = null;

		if (sectionStr == null) {
			// Nothing saved yet: builds a SectionId with zero for every index instead of returning
			// null.
			sectionId = new SectionId(new MarkId(new TopicId(0, 0), 0), 0);
		} else {
			int[] sectionArray = IntArray.parseIntArray(sectionStr);
			sectionId = SectionId.parseSectionId(sectionArray);
		}

		return sectionId;
	}
}
