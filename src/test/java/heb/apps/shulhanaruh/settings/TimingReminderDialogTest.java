/*
 * Shows TimingReminderDialog over a MainActivity, with daily as the current timing. It checks that
 * only that item is bold, that picking the weekly item reports WEEKLY to the listener, and that
 * the dialog then closes.
 */
package heb.apps.shulhanaruh.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;

import heb.apps.shulhanaruh.MainActivity;
import heb.apps.shulhanaruh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimingReminderDialogTest {

	/**
	 * The items are Spanned text, and a bold StyleSpan marks the current timing.
	 */
	private static StyleSpan[] styles(ListView lv, int position) {
		Spanned item = (Spanned) lv.getAdapter().getItem(position);
		return item.getSpans(0, item.length(), StyleSpan.class);
	}

	@Test
	public void boldsCurrentTimingAndReportsTheChosenOne() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the lambda store the chosen value.
		TimingReminder[] chosen = {null};
		TimingReminderDialog builder = new TimingReminderDialog(a, TimingReminder.DAILY);
		builder.setOnTimingSelectListener(tr -> chosen[0] = tr);
		AlertDialog d = builder.show();
		ListView lv = d.getListView();

		assertEquals(a.getString(R.string.daily), lv.getAdapter().getItem(0).toString());
		assertEquals(a.getString(R.string.weekly), lv.getAdapter().getItem(1).toString());
		assertEquals(Typeface.BOLD, styles(lv, 0)[0].getStyle());
		assertEquals(0, styles(lv, 1).length);

		lv.performItemClick(null, 1, 1);
		// idle lets the queued main-thread work of the item click run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TimingReminder.WEEKLY, chosen[0]);
		assertFalse(d.isShowing());
	}
}
