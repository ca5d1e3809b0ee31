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
			String searchText, String pasukText, SearchOption searchOption) {
		SpannableStringBuilder text = new SpannableStringBuilder(pasukText);	
		putSearchOptionTextStyle(searchText, text, searchOption);
		TextBuilder.putTextTypeface(text, typeface);
		
		return text;
	}

	private void putSearchOptionTextStyle(
			String searchText, SpannableStringBuilder pasukText,
			SearchOption searchOption) {
		switch (searchOption) {
			case ONLY_WHOLE_EXPRESSION:
				putTextStyleForWholeExpression(searchText, pasukText);
				break;
			case ONLY_SOME_EXPRESSION:
				putTextStyleForSomeExpression(searchText, pasukText);
				break;
		}
	}

	private void putTextStyleForSomeExpression(
			String searchText, SpannableStringBuilder pasukText) {
		String pasukStr = pasukText.toString();
		int index;
		int searchTextLength = searchText.length();
		int sumIndexes = 0;
		// Each pass searches only the remaining tail, and sumIndexes maps the tail index back to
		// the full text. For "ab" in "abab": index 0 gives span 0-2 and tail "ab", then index 0
		// again gives span 2-4.
		// An empty search text would match at 0 forever, so it marks nothing.
		while (searchTextLength > 0 && (index = pasukStr.indexOf(searchText)) != -1) {
			sumIndexes += index;
			pasukText.setSpan(new ForegroundColorSpan(textMarkColor), 
					sumIndexes, 
					sumIndexes + searchTextLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The tail starts after the match, so marked ranges never overlap.
			pasukStr = pasukStr.substring(index + searchTextLength);
			sumIndexes += searchTextLength;
		}
	}

	private void putTextStyleForWholeExpression(
			String searchText, SpannableStringBuilder pasukText) {
		List<String> l1;
		List<String> l2;
		String pasukStr = pasukText.toString();
		int firstIndex;
		int lastIndex;
		int searchTextLength = searchText.length();
		int sumIndexes = 0;
		l1 = Arrays.<String>asList(searchText.split(" "));
		l2 = Arrays.asList(pasukStr.split(" "));
		// Words come from splitting on single spaces, so character offsets assume exactly one
		// space between words.
		// Each pass marks the next place where all the search words stand in a row.
		while ((firstIndex = Collections.indexOfSubList(l2, l1)) != -1) {
			lastIndex = firstIndex + l1.size() - 1;
			int wordsLength = 0;
			for (int i = 0 ; i < firstIndex ; i ++) {
				wordsLength += l2.get(i).length();
			}
			// Adds one separator per preceding word. For "aa bb cc" with firstIndex 2: 2 + 2 + 2 =
			// 6, the offset of "cc".
			wordsLength += firstIndex;
			sumIndexes += wordsLength;
			int lastWordIndex = sumIndexes + searchTextLength;
			if (lastIndex + 1 < l2.size()) {
				lastWordIndex ++;
			}
			pasukText.setSpan(new ForegroundColorSpan(textMarkColor), 
					sumIndexes, 
					lastWordIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The match reached the final word, so no words remain to search.
			if (lastIndex + 1 >= l2.size()) {
				break;
			}
			// Later passes use the words after the last matched word, so their indexes are
			// relative to this sublist.
			l2 = l2.subList(lastIndex + 1, l2.size());
			// Past the match and the space after it.
			sumIndexes += searchTextLength + 1;
		}
	}
	
}
