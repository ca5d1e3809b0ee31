/*
 * Robolectric tests of the daily study screen. open(null) leaves LimudYomiMemory untouched, which
 * counts as a first visit. Otherwise open() saves a start date the given number of days from today
 * and marks the study as begun, then builds LimudYomiActivity. The tests cover both buttons of the
 * first-visit dialog, a start date that gives no section for today, and both edges of a cycle
 * LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH days long.
 */
package heb.apps.shulhanaruh.limudyomi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.ShowShulhanAruhActivity;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LimudYomiActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private LimudYomiActivity open(Integer startDaysFromToday) {
		if (startDaysFromToday != null) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, startDaysFromToday);
			LimudYomiMemory lym = new LimudYomiMemory(app);
			lym.setStartLimudJD(new JewishDate(c));
			lym.setAsNotFirstTime();
		}
		return Robolectric.buildActivity(LimudYomiActivity.class).setup().get();
	}

	private AlertDialog shownDialog(int messageRes) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The message is read from android.R.id.message, where AlertDialog puts its message text.
		assertEquals(app.getString(messageRes), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		return d;
	}

	private static boolean enabled(LimudYomiActivity a, int id) {
		return a.findViewById(id).isEnabled();
	}

	@Test
	public void firstVisitStartsTodayAndOpensTodaysSection() {
		LimudYomiActivity a = open(null);
		shownDialog(R.string.start_limud_yomi_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LimudYomiMemory lym = new LimudYomiMemory(app);
		assertFalse(lym.isFirstTime());
		// Absolute day numbers compare the saved start with today without regard to the time of
		// day.
		assertEquals(new JewishDate().getAbsDate(), lym.getStartLimudJD().getAbsDate());
		assertTrue(enabled(a, R.id.linearLayout_limudYomi) && enabled(a, R.id.linearLayout_statistics));

		a.findViewById(R.id.linearLayout_limudYomi).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowShulhanAruhActivity.class.getName(), i.getComponent().getClassName());
		// On day one of the cycle the section opened is 0,0,0,0.
		assertArrayEquals(new int[] {0, 0, 0, 0}, i.getIntArrayExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID));
	}

	@Test
	public void anotherTimeClosesTheScreen() {
		LimudYomiActivity a = open(null);
		// The neutral button finishes the screen and leaves isFirstTime true.
		shownDialog(R.string.start_limud_yomi_message).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertTrue(new LimudYomiMemory(app).isFirstTime());
	}

	@Test
	public void todayWithoutSectionShowsError() {
		// Starting 30 days back is expected to give a day with no loadable section: nothing
		// starts, and an error toast shows.
		LimudYomiActivity a = open(-30);
		a.findViewById(R.id.linearLayout_limudYomi).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(app.getString(R.string.error_load_limud_yomi_chap_id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void endedCycleAsksForNewStart() {
		// The last day of the cycle still counts as inside it.
		LimudYomiActivity last = open(1 - LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(enabled(last, R.id.linearLayout_limudYomi) && enabled(last, R.id.linearLayout_statistics));

		LimudYomiActivity a = open(-LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH);
		shownDialog(R.string.end_limud_yomi_message);
		// The ended cycle shows its dialog and disables both entries.
		assertFalse(enabled(a, R.id.linearLayout_limudYomi) || enabled(a, R.id.linearLayout_statistics));
	}
}
