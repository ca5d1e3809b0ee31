/*
 * Runs the search screens under Robolectric on the two-word Hebrew text BH. One test drives the
 * search dialog of MainActivity and checks the intent it starts. The other tests start
 * SearchActivity through search(), which fills the states field and sets stopItem, and then check
 * the results with assertResults. A stop right after the start, and a search that ends before the
 * menu exists, are covered as well.
 */
package heb.apps.shulhanaruh.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static heb.apps.shulhanaruh.TestSupport.find;
import static heb.apps.shulhanaruh.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.shulhanaruh.MainActivity;
import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.ShowShulhanAruhActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private static final String BH = "בית הכנסת";
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Distinct state texts, in the order the main looper showed them; only search() fills this
	 * list.
	 */
	private final List<String> states = new ArrayList<>();
	/**
	 * The toolbar's stop item; search() keeps stepping the looper while it is visible.
	 */
	private MenuItem stopItem;

	@Test
	public void fillDialogNeedsThreeHebrewLettersThenStartsTheSearch() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		m.findViewById(R.id.linearLayout_search).performClick();
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText et = d.findViewById(R.id.editText_search);
		Button search = d.getButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(search.isEnabled());
		// 2 letters, 3, 3 and a Latin letter; nikud and spaces do not count
		String[] texts = {"אב", "אבג", "אבגx", "א ב", "אָבּ", "אָ בּ ג"};
		// The expected enabled state for each text: two letters are too few, three letters enable
		// search, and a Latin letter disables it even beside three Hebrew ones.
		boolean[] on = {false, true, false, false, false, true};
		for (int i = 0; i < texts.length; i++) {
			et.setText(texts[i]);
			// The text is the assert message, so a failure names the case.
			assertEquals(texts[i], on[i], search.isEnabled());
		}
		et.setText(BH);
		// The whole-expression option is chosen so that the option extra can be checked against
		// its id.
		d.findViewById(R.id.radioButton_searchWholeExpression).performClick();
		search.performClick();
		idle();
		// idle lets the click handler run before the started activity is read from MainActivity's
		// shadow.
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(BH, i.getStringExtra(SearchActivity.EXTRA_SEARCH_TEXT));
		assertEquals(SearchOption.ONLY_WHOLE_EXPRESSION.getId(), i.getIntExtra(SearchActivity.EXTRA_SEARCH_OPTION, -1));
	}

	@Test
	public void wholeExpressionSearch() throws Exception {
		SearchActivity a = search(SearchOption.ONLY_WHOLE_EXPRESSION, false);
		List<String> expected = new ArrayList<>();
		// Each searched section appears once as searching_at plus its path, since search() drops
		// consecutive repeats, and search_finished comes last.
		for (String mark : new String[] {"אורח חיים > סימן א", "אורח חיים > סימן ב", "אורח חיים > סימן ג",
				"אורח חיים > סימן ד", "יורה דעה > סימן א", "יורה דעה > סימן ב"}) {
			expected.add(app.getString(R.string.searching_at) + " " + mark);
		}
		expected.add(app.getString(R.string.search_finished));
		assertEquals(expected, states);
		// Each expected int array is the section path that a row click must send to
		// ShowShulhanAruhActivity.
		assertResults(a, true, new int[] {0, 1, 0, 0}, new int[] {0, 1, 1, 1}, new int[] {1, 0, 0, 2});
	}

	@Test
	public void partialExpressionSearch() throws Exception {
		SearchActivity a = search(SearchOption.ONLY_SOME_EXPRESSION, false);
		assertEquals(app.getString(R.string.search_finished), states.get(states.size() - 1));
		// Partial mode finds these six sections, which include the three of the whole mode.
		assertResults(a, false, new int[] {0, 0, 0, 1}, new int[] {0, 0, 0, 2}, new int[] {0, 1, 0, 0},
				new int[] {0, 1, 0, 2}, new int[] {0, 1, 1, 1}, new int[] {1, 0, 0, 2});
	}

	@Test
	public void stopRightAfterTheStart() throws Exception {
		// The stop is sent while the queue lock is held, so only the first section is reported and
		// no result is listed.
		SearchActivity a = search(SearchOption.ONLY_SOME_EXPRESSION, true);
		assertEquals(Arrays.asList(app.getString(R.string.searching_at) + " אורח חיים > סימן א",
				app.getString(R.string.search_stoped)), states);
		assertFalse(stopItem.isVisible());
		assertEquals(0, ((ListView) a.findViewById(R.id.listView_searchResults)).getCount());
	}

	@Test
	public void searchEndingBeforeTheMenuIsMadeLeavesStopHidden() throws Exception {
		// Only create runs here, so the search can end before the screen starts and the toolbar
		// menu is made.
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
				intent(SearchOption.ONLY_WHOLE_EXPRESSION)).create();
		TextView state = c.get().findViewById(R.id.textView_searchState);
		String finished = app.getString(R.string.search_finished);
		// The search ends first; the menu made by start, resume and visible must then show stop
		// hidden.
		waitFor(() -> finished.contentEquals(state.getText()));
		assertEquals(finished, state.getText().toString());
		c.start().resume().visible();
		assertFalse(stopItem(c.get()).isVisible());
	}

	private Intent intent(SearchOption option) {
		return new Intent(app, SearchActivity.class).putExtra(SearchActivity.EXTRA_SEARCH_TEXT, BH)
				.putExtra(SearchActivity.EXTRA_SEARCH_OPTION, option.getId());
	}

	private static MenuItem stopItem(SearchActivity a) {
		// Finds a Toolbar under the window's decor view and takes its stop item.
		return find(a.getWindow().getDecorView(), Toolbar.class).getMenu().findItem(R.id.item_stopSearch);
	}

	/**
	 * Starts SearchActivity for BH, stopping it at once if asked, and runs the main looper one
	 * task at a time, recording each state text, until the stop item is hidden. The main queue's
	 * lock is held while the screen comes up, so the search thread cannot post before that.
	 */
	private SearchActivity search(SearchOption option, boolean stop) throws Exception {
		SearchActivity a;
		synchronized (Looper.getMainLooper().getQueue()) {
			a = Robolectric.buildActivity(SearchActivity.class, intent(option)).setup().get();
			stopItem = stopItem(a);
			assertTrue(stopItem.isVisible());
			// The stop item is passed straight to onOptionsItemSelected while the lock is still
			// held.
			if (stop) a.onOptionsItemSelected(stopItem);
		}
		TextView state = a.findViewById(R.id.textView_searchState);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// One main-looper task runs at a time, so each state text can be seen before the next task
		// replaces it. When the queue is empty the loop sleeps briefly to let the search thread
		// post. The loop fails after ten seconds.
		for (long end = System.currentTimeMillis() + 10000; stopItem.isVisible(); ) {
			assertTrue("search timed out", System.currentTimeMillis() < end);
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
				String s = state.getText().toString();
				// A state is added only if it is non-empty and differs from the last one recorded,
				// since several tasks can leave the same text.
				if (!s.isEmpty() && (states.isEmpty() || !states.get(states.size() - 1).equals(s))) states.add(s);
			}
		}
		return a;
	}

	/** Checks the list, its count, each row's highlighted hit, and that clicking a row opens its section. */
	private void assertResults(SearchActivity a, boolean whole, int[]... ids) {
		ListView lv = a.findViewById(R.id.listView_searchResults);
		// The count view shows the number of results as plain digits.
		assertEquals(String.valueOf(ids.length), ((TextView) a.findViewById(R.id.textView_numResults)).getText().toString());
		assertEquals(ids.length, lv.getCount());
		for (int r = 0; r < ids.length; r++) {
			// Each row is built by the adapter with no view to reuse, and it must be a TextView.
			View row = lv.getAdapter().getView(r, null, lv);
			Spanned t = (Spanned) ((TextView) row).getText();
			ForegroundColorSpan[] hits = t.getSpans(0, t.length(), ForegroundColorSpan.class);
			assertEquals(1, hits.length);
			String hit = t.subSequence(t.getSpanStart(hits[0]), t.getSpanEnd(hits[0])).toString();
			// Each row has exactly one hit; in whole mode the span is trimmed before it is
			// compared, while in partial mode it must equal BH exactly.
			assertEquals(BH, whole ? hit.trim() : hit);
			// Clicking the row must start ShowShulhanAruhActivity with the section path as an int
			// array.
			lv.performItemClick(row, r, r);
			Intent open = shadowOf(a).getNextStartedActivity();
			assertEquals(ShowShulhanAruhActivity.class.getName(), open.getComponent().getClassName());
			assertArrayEquals(ids[r], open.getIntArrayExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID));
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
