/*
 * Robolectric tests of the launcher: each builds MainActivity, clicks rows through click() and
 * checks which activity a click started and with what extras. The continue row is checked twice:
 * once with nothing saved, when it carries section 0,0,0,0, and once after the reading screen
 * moved forward, when it must carry the new section. The last test opens each screen reachable
 * from here, plus three built directly, and presses each one's toolbar up button.
 */
package heb.apps.shulhanaruh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import heb.apps.shulhanaruh.bookmarks.BookmarksActivity;
import heb.apps.shulhanaruh.limudyomi.LimudYomiActivity;
import heb.apps.shulhanaruh.limudyomi.LimudYomiMemory;
import heb.apps.shulhanaruh.limudyomi.LimudYomiTableActivity;
import heb.apps.shulhanaruh.limudyomi.StatisticsActivity;
import heb.apps.shulhanaruh.search.SearchActivity;
import heb.apps.shulhanaruh.search.SearchFillDialog;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Clicks the row, drains the main looper, then pops the next started activity from the
	 * shadow's queue. It returns null when the click started none, and each call consumes what it
	 * returns.
	 */
	static Intent click(MainActivity a, int row) {
		a.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	static SearchFillDialog openSearch(MainActivity a) {
		// The search row opens a dialog instead of a screen, so no started intent may be waiting
		// before the dialog is fetched.
		assertNull(click(a, R.id.linearLayout_search));
		return (SearchFillDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void entriesOpenTheirScreens() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] rows = {R.id.linearLayout_continue, R.id.linearLayout_limudYomi, R.id.linearLayout_bookmarks, R.id.linearLayout_search};
		int[] labels = {R.string.continue_reading, R.string.limud_yomi, R.string.bookmarks, R.string.search};
		for (int i = 0; i < rows.length; i++) {
			View row = a.findViewById(rows[i]);
			assertTrue(row.isShown());
			assertEquals(a.getString(labels[i]), ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
		}
		Intent go = click(a, R.id.linearLayout_continue);
		assertEquals(ShowShulhanAruhActivity.class.getName(), go.getComponent().getClassName());
		// Robolectric starts each test with empty preferences, so no last location exists and the
		// all-zero section id is expected.
		assertArrayEquals(new int[] {0, 0, 0, 0}, go.getIntArrayExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID));
		assertEquals(LimudYomiActivity.class.getName(), click(a, R.id.linearLayout_limudYomi).getComponent().getClassName());
		assertEquals(BookmarksActivity.class.getName(), click(a, R.id.linearLayout_bookmarks).getComponent().getClassName());
		SearchFillDialog d = openSearch(a);
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.editText_search)).setText("בית הכנסת");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("בית הכנסת", search.getStringExtra(SearchActivity.EXTRA_SEARCH_TEXT));
		// The option extra holds the chosen SearchOption's id; 0 is expected with the dialog's
		// choice untouched, and the default -1 would show a missing extra.
		assertEquals(0, search.getIntExtra(SearchActivity.EXTRA_SEARCH_OPTION, -1));
	}

	@Test
	public void continuesWhereReadingLeft() throws Exception {
		ShowShulhanAruhActivity s = ShowShulhanAruhActivityTest.open(0, 1, 1, 0);
		// Opening 0,1,1,0 and pressing next should store 0,1,1,1 as the last location, which a
		// freshly built launcher must then pass on.
		s.findViewById(R.id.imageView_nextSection).performClick();
		TestSupport.waitFor(() -> ShowShulhanAruhActivityTest.loaded(s));
		s.finish();
		assertTrue(s.isFinishing());
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertArrayEquals(new int[] {0, 1, 1, 1},
				click(a, R.id.linearLayout_continue).getIntArrayExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID));
	}

	@Test
	public void screensCloseOnUp() throws Exception {
		// Saving a start date and clearing the first-time flag keeps LimudYomiActivity from
		// opening its first-visit dialog over the toolbar.
		LimudYomiMemory lym = new LimudYomiMemory(RuntimeEnvironment.getApplication());
		lym.setStartLimudJD(new JewishDate());
		lym.setAsNotFirstTime();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first three intents come from real launcher clicks; the search, table and statistics
		// intents are built by hand, search with the two extras SearchActivity reads.
		Intent[] screens = {click(m, R.id.linearLayout_continue), click(m, R.id.linearLayout_limudYomi),
				click(m, R.id.linearLayout_bookmarks), new Intent(m, SearchActivity.class)
						.putExtra(SearchActivity.EXTRA_SEARCH_TEXT, "x").putExtra(SearchActivity.EXTRA_SEARCH_OPTION, 0),
				new Intent(m, LimudYomiTableActivity.class), new Intent(m, StatisticsActivity.class)};
		for (Intent screen : screens) {
			Activity a = Robolectric.buildActivity(
					Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
			// The up button is found by type as the first ImageButton inside the support action
			// bar view.
			ImageButton up = TestSupport.find(a.findViewById(android.support.v7.appcompat.R.id.action_bar), ImageButton.class);
			up.performClick();
			assertTrue(screen.getComponent().getClassName(), a.isFinishing());
		}
	}
}
