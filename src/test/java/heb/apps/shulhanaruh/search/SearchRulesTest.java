/*
 * Checks the rules of search apart from any screen. It covers how SectionMatcher matches a search
 * text in each SearchOption, which ranges SearchResultTextBuilder colours, and which marks
 * NikudManager.removeNikud strips.
 */
package heb.apps.shulhanaruh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import heb.apps.shulhanaruh.NikudManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

	@Test
	public void wholeMatchesConsecutiveWholeWordsPartialMatchesInsideWords() {
		SectionMatcher whole = new SectionMatcher(SearchOption.ONLY_WHOLE_EXPRESSION);
		// Whole mode needs the search words as whole words, in order and adjacent: "a b" fails
		// inside "ab" and when "x" stands between them.
		assertTrue(whole.matchSection("a b", "x a b y"));
		assertFalse(whole.matchSection("a b", "x ab"));
		assertFalse(whole.matchSection("a b", "a x b"));
		// An extra copy of the first word before a match does not hide it: "a a b" holds "a b",
		// and "a a a b" holds "a a b".
		assertTrue(whole.matchSection("a b", "a a b"));
		assertTrue(whole.matchSection("a a", "x a a"));
		assertTrue(whole.matchSection("a a b", "a a a b"));
		SectionMatcher partial = new SectionMatcher(SearchOption.ONLY_SOME_EXPRESSION);
		// Partial mode lets the first word end and the last word begin inside longer words, as
		// "xa" and "by" do, but the words must still be adjacent.
		assertTrue(partial.matchSection("a b", "xa by"));
		assertFalse(partial.matchSection("a b", "a x b"));
	}

	@Test
	public void highlightedRanges() throws InterruptedException {
		SearchResultTextBuilder b = new SearchResultTextBuilder(RuntimeEnvironment.getApplication());
		// Partial hits are coloured at every place, even back to back: in "xab abab", "ab" gets
		// 1-3, 4-6 and 6-8.
		assertEquals("[1-3, 4-6, 6-8]", ranges(b.buildSearchResultText("ab", "xab abab", SearchOption.ONLY_SOME_EXPRESSION), true));
		assertEquals("[0, 6]", ranges(b.buildSearchResultText("a b", "a b c a b", SearchOption.ONLY_WHOLE_EXPRESSION), false));
		// In "a x a b" the first "a" is not followed by "b", so only the hit starting at 4 is
		// coloured.
		assertEquals("[4]", ranges(b.buildSearchResultText("a b", "a x a b", SearchOption.ONLY_WHOLE_EXPRESSION), false));
		// An empty search text marks nothing and ends.
		Thread empty = new Thread(() -> b.buildSearchResultText("", "ab", SearchOption.ONLY_SOME_EXPRESSION));
		// The call runs on a daemon thread, so if it never returns the test fails after five
		// seconds and the stuck thread does not keep the JVM running.
		empty.setDaemon(true);
		empty.start();
		empty.join(5000);
		assertFalse(empty.isAlive());
	}

	@Test
	public void removeNikudDropsPointsAndCantillationOnly() {
		// qamats, dagesh, etnahta, shin dot, meteg, qamats qatan; maqaf and sof pasuq stay
		String in = "ב\u05BC\u05B8ר\u0591א ש\u05C1\u05BDם\u05C7 על\u05BEכן\u05C3, x.";
		// Hebrew letters, maqaf, sof pasuq, Latin text and punctuation pass through unchanged.
		assertEquals("ברא שם על\u05BEכן\u05C3, x.", NikudManager.removeNikud(in));
	}

	private static String ranges(CharSequence text, boolean withEnd) {
		Spanned t = (Spanned) text;
		ForegroundColorSpan[] spans = t.getSpans(0, t.length(), ForegroundColorSpan.class);
		String[] r = new String[spans.length];
		for (int i = 0; i < r.length; i++) {
			r[i] = t.getSpanStart(spans[i]) + (withEnd ? "-" + t.getSpanEnd(spans[i]) : "");
		}
		// Spans come in no set order, so the ranges are sorted as strings; this orders them by
		// start only while each start has one digit.
		Arrays.sort(r);
		return Arrays.toString(r);
	}
}
