/*
 * Seeds a cycle that began five days ago, with its first two days read, and opens
 * StatisticsActivity. Once the activity's loading dialog closes, the test checks the start and end
 * dates, the read count and the days left. It then checks that the share menu item sends all of
 * this text through a chooser.
 */
package heb.apps.shulhanaruh.limudyomi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.TestSupport;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

	@Test
	public void showsDatesReadCountAndDaysLeftAndSharesThem() {
		Context app = RuntimeEnvironment.getApplication();
		Calendar c = Calendar.getInstance();
		// The start is five days ago; the same calendar then serves as the first and second read
		// days.
		c.add(Calendar.DATE, -5);
		LimudYomiMemory lym = new LimudYomiMemory(app);
		lym.setStartLimudJD(new JewishDate(c));
		lym.setAsNotFirstTime();
		LimudYomiDataSource ds = new LimudYomiDataSource(app);
		ds.open();
		ds.updateLimudYomiData(new LimudYomiData(new JewishDate(c), true));
		c.add(Calendar.DATE, 1);
		ds.updateLimudYomiData(new LimudYomiData(new JewishDate(c), true));
		ds.close();

		StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		TestSupport.waitFor(() -> !loading.isShowing());

		// The expected dates come from a manager built on the stored start and are formatted in
		// Hebrew, as the screen must show them.
		LimudYomiManager m = new LimudYomiManager(app, lym.getStartLimudJD());
		HebrewDateFormatter hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(true);
		String start = hdf.format(m.getStartLimud()), end = hdf.format(m.getEndLimud());
		assertEquals(start, ((TextView) a.findViewById(R.id.textView_startLimud)).getText().toString());
		assertEquals(end, ((TextView) a.findViewById(R.id.textView_endLimud)).getText().toString());
		String info = ((TextView) a.findViewById(R.id.textView_statisticsInfo)).getText().toString();
		String[] lines = info.split("\n");
		assertTrue(info, lines[0].contains(" 2 "));
		// Whole days from now to the start of the last day (start + 13577), today being under way.
		assertTrue(info, lines[1].contains(" " + (LimudYomiManager.SUM_SECTIONS_SHULHAN_ARUH - 1 - 5 - 1) + " "));

		shadowOf(a).clickMenuItem(R.id.item_share);
		// Sharing starts a chooser that wraps an ACTION_SEND intent, which carries the text as
		// EXTRA_TEXT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is the assert message, so a failure shows what was sent.
		assertTrue(text, text.contains(start) && text.contains(end) && text.contains(info));
	}
}
