package heb.apps.shulhanaruh.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import heb.apps.shulhanaruh.TextBuilder;
import heb.apps.shulhanaruh.settings.AssetFont;
import heb.apps.shulhanaruh.settings.MemorySettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Marks search matches in a section's text with blue foreground spans and applies the font chosen
 * in settings.
 */
public class SearchResultTextBuilder {
	private int textMarkColor = Color.BLUE;
	private Typeface typeface;
	
	public SearchResultTextBuilder(Context context) {
		MemorySettings ms = new MemorySettings(context); 
		typeface = AssetFont.getFont(context, ms.getFont());
	}
	
	public CharSequence buildSearchResultText(
			String searchText, String sectionText, SearchOption searchOption) {
		SpannableStringBuilder text = new SpannableStringBuilder(sectionText);	
		putSearchOptionTextStyle(searchText, text, searchOption);
		TextBuilder.putTextTypeface(text, typeface);
		
		return text;
	}

	private void putSearchOptionTextStyle(
			String searchText, SpannableStringBuilder sectionText,
			SearchOption searchOption) {
		switch (searchOption) {
			case ONLY_WHOLE_EXPRESSION:
				putTextStyleForWholeExpression(searchText, sectionText);
				break;
			case ONLY_SOME_EXPRESSION:
				putTextStyleForSomeExpression(searchText, sectionText);
				break;
		}
	}

	private void putTextStyleForSomeExpression(
			String searchText, SpannableStringBuilder sectionText) {
		String sectionStr = sectionText.toString();
		int index;
		int searchTextLength = searchText.length();
		int sumIndexes = 0;
		// Each pass searches only the remaining tail, and sumIndexes maps the tail index back to
		// the full text. For "ab" in "abab": index 0 gives span 0-2 and tail "ab", then index 0
		// again gives span 2-4.
		// An empty search text would match at 0 forever, so it marks nothing.
		while (searchTextLength > 0 && (index = sectionStr.indexOf(searchText)) != -1) {
			sumIndexes += index;
			sectionText.setSpan(new ForegroundColorSpan(textMarkColor), 
					sumIndexes, 
					sumIndexes + searchTextLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The tail starts after the match, so marked ranges never overlap.
			sectionStr = sectionStr.substring(index + searchTextLength);
			sumIndexes += searchTextLength;
		}
	}

	private void putTextStyleForWholeExpression(
			String searchText, SpannableStringBuilder sectionText) {
		List<String> searchWords;
		List<String> sectionWords;
		String sectionStr = sectionText.toString();
		int firstIndex;
		int lastIndex;
		int searchTextLength = searchText.length();
		int sumIndexes = 0;
		searchWords = Arrays.asList(searchText.split(" "));
		sectionWords = Arrays.asList(sectionStr.split(" "));
		// Words come from splitting on single spaces, so character offsets assume exactly one
		// space between words.
		// Each pass marks the next place where all the search words stand in a row.
		while ((firstIndex = Collections.indexOfSubList(sectionWords, searchWords)) != -1) {
			lastIndex = firstIndex + searchWords.size() - 1;
			int wordsLength = 0;
			for (int i = 0 ; i < firstIndex ; i ++) {
				wordsLength += sectionWords.get(i).length();
			}
			// Adds one separator per preceding word. For "aa bb cc" with firstIndex 2: 2 + 2 + 2 =
			// 6, the offset of "cc".
			wordsLength += firstIndex;
			sumIndexes += wordsLength;
			int lastWordIndex = sumIndexes + searchTextLength;
			if (lastIndex + 1 < sectionWords.size()) {
				lastWordIndex ++;
			}
			sectionText.setSpan(new ForegroundColorSpan(textMarkColor), 
					sumIndexes, 
					lastWordIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The match reached the final word, so no words remain to search.
			if (lastIndex + 1 >= sectionWords.size()) {
				break;
			}
			// Later passes use the words after the last matched word, so their indexes are
			// relative to this sublist.
			sectionWords = sectionWords.subList(lastIndex + 1, sectionWords.size());
			// Past the match and the space after it.
			sumIndexes += searchTextLength + 1;
		}
	}
	
}
