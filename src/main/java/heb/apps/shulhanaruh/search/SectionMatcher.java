package heb.apps.shulhanaruh.search;

import java.util.Arrays;
import java.util.List;

/**
 * Decides whether a section contains the search text under the current option.
 */
public class SectionMatcher {
	private SearchOption searchOption;
	
	public SectionMatcher(SearchOption searchOption) {
		this.searchOption = searchOption;
	}
	
	public void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
	}

	/**
	 * Any other option value yields false.
	 */
	public boolean matchSection(String searchText, String sectionText) {
		boolean result = false;
		switch (searchOption) {
			case ONLY_WHOLE_EXPRESSION:
				result = matchWholeExpression(searchText, sectionText);
				break;
			case ONLY_SOME_EXPRESSION:
				result = matchSomeExpression(searchText, sectionText);
				break;
		}
		return result;
	}

	private static boolean matchSomeExpression(String searchEx, String text) {
		return text.contains(searchEx);
	}

	/**
	 * Search words must appear as consecutive whole words. "a b" matches "x a b" but not "x ab".
	 */
	private static boolean matchWholeExpression(String searchEx, String text) {
		boolean result;
		List<String> l1;
		List<String> l2;
		int[] indexes;
		l1 = Arrays.<String>asList(searchEx.split(" "));
		l2 = Arrays.asList(text.split(" "));
		while (l2.size() > 0) {
			indexes = new int[l1.size()];
			for (int i = 0 ; i < indexes.length ; i ++) {
				if (i == 0) {
					indexes[i] = l2.indexOf(l1.get(i));
					if (indexes[i] == -1) {
						return false;
					}
					// The list now begins at the first search word, so search word i must stand at
					// index i to be adjacent.
					l2 = l2.subList(indexes[i], l2.size());
					indexes[i] = 0;
				} else {
					if (l2.size() > i && l2.get(i).equals(l1.get(i))) {
						indexes[i] = i;
					} else {
						indexes[i] = -1;
					}
				}
				// A broken run drops its first word here and retries from a later occurrence.
				if (indexes[i] == -1) {
					if (l2.size() > 1) {
						l2 = l2.subList(1, l2.size());
						break;
					}
					return false;
				}
			}
			result = true;
			if (indexes[0] == -1) {
				result = false;
			} else {
				for (int i = 0 ; i < indexes.length - 1 ; i ++) {
					if (indexes[i] + 1 != indexes[i + 1]) {
						result = false;
						break;
					}
				}
			}
			if (result) {
				return true;
			}
		}
		return false;
	}
	
}
