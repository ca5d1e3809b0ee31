/*
 * Decides whether a section text contains the search text, either anywhere as a substring or as
 * whole words standing in a row, with words split on single spaces; the option in use can be
 * changed between calls.
 */
package heb.apps.shulhanaruh.search;

import java.util.Arrays;
import java.util.List;

public class SectionMatcher {
	private SearchOption searchOption;
	
	public SectionMatcher(SearchOption searchOption) {
		this.searchOption = searchOption;
	}
	
	public void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
	}

	public boolean matchSection(String searchText, String sectionText) {
		boolean result = false;
		// Any option not listed here leaves the result false.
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
	 * For search "b c" in "a b x b c": "b" is found at 1, the list becomes [b x b c], "x" breaks
	 * the run so [x b c] is tried, "b" is found at 1, the list becomes [b c], and "c" stands at
	 * index 1, giving true.
	 */
	private static boolean matchWholeExpression(String searchEx, String text) {
		boolean result;
		List<String> searchWords;
		List<String> textWords;
		int[] indexes;
		searchWords = Arrays.asList(searchEx.split(" "));
		textWords = Arrays.asList(text.split(" "));
		while (textWords.size() > 0) {
			indexes = new int[searchWords.size()];
			for (int i = 0 ; i < indexes.length ; i ++) {
				if (i == 0) {
					indexes[i] = textWords.indexOf(searchWords.get(i));
					if (indexes[i] == -1) {
						return false;
					}
					// The list now begins at the first search word, so search word i must stand at
					// index i to be adjacent.
					textWords = textWords.subList(indexes[i], textWords.size());
					indexes[i] = 0;
				} else {
					if (textWords.size() > i && textWords.get(i).equals(searchWords.get(i))) {
						indexes[i] = i;
					} else {
						indexes[i] = -1;
					}
				}
				// A broken run drops its first word here and retries from a later occurrence.
				if (indexes[i] == -1) {
					if (textWords.size() > 1) {
						textWords = textWords.subList(1, textWords.size());
						break;
					}
					return false;
				}
			}
			result = true;
			if (indexes[0] == -1) {
				result = false;
			} else {
				// Each stored index must be one more than the one before it.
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
