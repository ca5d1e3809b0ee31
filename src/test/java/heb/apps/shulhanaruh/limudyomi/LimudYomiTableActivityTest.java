/*
 * Drives LimudYomiTableActivity under Robolectric. Before each test a cycle starting today is
 * stored in LimudYomiMemory. Each test then builds the activity, waits for its loading dialog to
 * close and reads the cells of its HebrewCalendarView. One test checks the cell contents and the
 * day dialog, which marks a day read and opens its section. The other test checks the menu items
 * that move the calendar to today and to a picked date.
 */
package heb.apps.shulhanaruh.limudyomi;

import static org.junit.Assert.*;
import static heb.apps.shulhanaruh.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import heb.apps.hebrewcalendar.HebrewCalendarView;
import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.ShowShulhanAruhActivity;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.tasks.BooksNamesFormatter;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LimudYomiTableActivityTest {

	/** Waits for the latest loading dialog to close, which happens once the cells are filled. */
	private static void waitLoaded() {
		// The dialog is taken right after the call that opened it, so this must run before any
		// other dialog opens.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	private static HebrewCalendarView open() {
		// setup takes the activity through create, start and resume, which brings up the loading
		// dialog that waitLoaded waits on.
		LimudYomiTableActivity a = Robolectric.buildActivity(LimudYomiTableActivity.class).setup().get();
		waitLoaded();
		return a.findViewById(R.id.hebrewCalendarView_limudYomi);
	}

	private static LimudDateContentView content(HebrewCalendarView h, int i) {
		// The activity gives each cell a LimudDateContentView as its content, so the cast holds.
		return (LimudDateContentView) h.getDateCellView(i).getContentView();
	}

	private static int selectedDay(HebrewCalendarView h) {
		return h.getDateCellView(h.getSelectedDateCellViewIndex()).getJewishDate().getAbsDate();
	}

	@Before
	public void startToday() {
		LimudYomiMemory lym = new LimudYomiMemory(RuntimeEnvironment.getApplication());
		lym.setStartLimudJD(new JewishDate());
		lym.setAsNotFirstTime();
	}

	@Test
	public void cellsShowSectionsAndDayDialogMarksReadAndOpensSection() {
		HebrewCalendarView h = open();
		int t = 0, todayAbs = new JewishDate().getAbsDate();
		// The grid does not begin with today, so its index is found by absolute day number; the
		// loop assumes today is in the shown month.
		while (h.getDateCellView(t).getJewishDate().getAbsDate() != todayAbs)
			t++;
		LimudDateContentView today = content(h, t);
		SectionId first = SectionId.parseSectionId(new int[] {0, 0, 0, 0});
		assertEquals(first, today.getSectionId());
		String name = new BooksNamesFormatter(h.getContext()).getShortSectionPath(first);
		assertEquals(name, today.getLimudYomiName());
		assertFalse(today.isLimudYomiRead());
		// Cells before today precede the cycle, so they have no section and are disabled.
		for (int i = 0; i < t; i++) {
			assertNull(content(h, i).getSectionId());
			assertFalse(h.getDateCellView(i).isEnabled());
		}

		// The click opens the day dialog with the section name; ticking the box saves the read
		// state, which reaches the cell only later, hence waitFor.
		h.getDateCellView(t).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(name, ((TextView) d.findViewById(R.id.textView_limudName)).getText().toString());
		d.findViewById(R.id.checkBox_limudRead).performClick();
		waitFor(today::isLimudYomiRead);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets the positive button's handler run before the started activity is read from the
		// shadow.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf((LimudYomiTableActivity) h.getContext()).getNextStartedActivity();
		assertEquals(ShowShulhanAruhActivity.class.getName(), i.getComponent().getClassName());
		assertArrayEquals(new int[] {0, 0, 0, 0}, i.getIntArrayExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID));

		// A freshly built activity shows the mark again, so the read state was stored, not only
		// drawn.
		assertTrue(content(open(), t).isLimudYomiRead());
	}

	@Test
	public void menuMovesToTodayAndToPickedDate() {
		HebrewCalendarView h = open();
		LimudYomiTableActivity a = (LimudYomiTableActivity) h.getContext();
		Calendar c = Calendar.getInstance();
		// Forty days ahead always lands in a later month, since a Jewish month has at most 30
		// days.
		c.add(Calendar.DATE, 40);
		JewishDate later = new JewishDate(c);
		h.setJewishDate(later);
		// Changing the month reloads the cells, so the test waits before it uses the menu.
		waitLoaded();

		// The picker opens on the shown date; the calendar then moves to today before OK.
		shadowOf(a).clickMenuItem(R.id.item_moveToDate);
		// The picker is kept so its OK can be clicked after the calendar has moved to today.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(a).clickMenuItem(R.id.item_moveTodayDate);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new JewishDate().getAbsDate(), selectedDay(h));
		waitLoaded();

		// The picker still holds the date it opened with, so OK moves the calendar back to that
		// later date.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(later.getAbsDate(), selectedDay(h));
		waitLoaded();
	}
}
