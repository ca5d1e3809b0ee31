/*
 * Robolectric tests of the reading screen. open() builds ShowShulhanAruhActivity on a section id
 * and waits until loaded() reports the background load done. The tests then check the rendered
 * text and titles, moving with the arrows, the nikud toggle, auto scroll, sharing and bookmarking
 * through the options menu. Others check how values written to the SETTINGS_MEMORY preferences
 * change colors, size, font and alignment. Helpers take menu items from the support toolbar and
 * open the bookmarks database directly to see what was stored.
 */
package heb.apps.shulhanaruh;

import static org.junit.Assert.*;
import static heb.apps.shulhanaruh.TestSupport.find;
import static heb.apps.shulhanaruh.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import heb.apps.shulhanaruh.bookmarks.Bookmark;
import heb.apps.shulhanaruh.bookmarks.BookmarksDataSource;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.widget.AutoScrollView;

@RunWith(RobolectricTestRunner.class)
public class ShowShulhanAruhActivityTest {

	/**
	 * The same character class as NikudManager's pattern, used to tell whether any point or
	 * cantillation mark is left in the shown text.
	 */
	static final String POINTS = "[\u0591-\u05BD\u05BF\u05C1\u05C2\u05C4\u05C5\u05C7]";

	static boolean loaded(ShowShulhanAruhActivity a) {
		// Both are needed: the next arrow is disabled as soon as a move starts
		// (arrowsMoveWithinMark checks this), so it must be enabled again as well.
		return a.findViewById(R.id.progressBar_text).getVisibility() == View.GONE
				&& a.findViewById(R.id.imageView_nextSection).isEnabled();
	}

	static ShowShulhanAruhActivity open(int... id) throws InterruptedException {
		ShowShulhanAruhIntent intent = new ShowShulhanAruhIntent(RuntimeEnvironment.getApplication());
		intent.putSectionId(SectionId.parseSectionId(id));
		ShowShulhanAruhActivity a = Robolectric.buildActivity(ShowShulhanAruhActivity.class, intent).setup().get();
		waitFor(() -> loaded(a));
		return a;
	}

	static CharSequence text(ShowShulhanAruhActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText();
	}

	static MenuItem item(ShowShulhanAruhActivity a, int id) {
		return ((Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().findItem(id);
	}

	static void select(ShowShulhanAruhActivity a, int id) {
		// Calls onOptionsItemSelected with the toolbar's own item instead of clicking it, then
		// drains the main looper so that posted work, such as a dialog, has run.
		a.onOptionsItemSelected(item(a, id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static List<Bookmark> bookmarks() {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		// Opens, reads and closes its own data source, so checks see the rows in the database
		// rather than what the screen holds.
		bds.open();
		List<Bookmark> all = bds.getAll();
		bds.close();
		return all;
	}

	@Test
	public void showsSectionRenderedInSavedSettings() throws Exception {
		// Writes the file and keys MemorySettings reads before the activity is built, so the
		// screen starts in night mode at 24 sp.
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS_MEMORY", 0).edit()
				.putBoolean("night_mode", true).putInt("text_size", 24).commit();
		ShowShulhanAruhActivity a = open(0, 1, 0, 1);
		TextView tv = a.findViewById(R.id.textView_text);
		Spanned text = (Spanned) tv.getText();
		assertEquals("אין לעשות שיחה בטלה בשעת התפילה, כדי שלא יפריע לציבור.", text.toString());
		StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		// Only the first StyleSpan is checked: it must be bold and cover exactly the words שיחה
		// בטלה of the plain text.
		assertEquals("שיחה בטלה", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
		assertEquals("סימן ג", a.getTitle().toString());
		assertEquals("סעיף ב׳", text(a, R.id.textView_sectionTitle).toString());
		assertEquals(Color.WHITE, tv.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(R.id.relativeLayout_text).getBackground()).getColor());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				a.getResources().getDisplayMetrics()), tv.getTextSize(), 0.01f);
		// Comparing with a new TextView's typeface shows that some font was applied, here the
		// default asset font, since none was saved.
		assertNotEquals(new TextView(a).getTypeface(), tv.getTypeface());
	}

	@Test
	public void arrowsMoveWithinMark() throws Exception {
		ShowShulhanAruhActivity a = open(1, 0, 1, 0);
		View prev = a.findViewById(R.id.imageView_previousSection), next = a.findViewById(R.id.imageView_nextSection);
		// Section 1,0,1,0 opens with the previous arrow INVISIBLE, keeping its space, and the next
		// arrow shown.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertFalse(next.isEnabled());
		waitFor(() -> loaded(a));
		assertEquals("צריך לבדוק את המזוזה מפעם לפעם, שמא נמחקה אות או נפסדה הכתיבה.", text(a, R.id.textView_text).toString());
		assertEquals("סעיף ב׳", text(a, R.id.textView_sectionTitle).toString());
		assertEquals(View.VISIBLE, prev.getVisibility());
		next.performClick();
		waitFor(() -> loaded(a));
		assertEquals("סעיף ג׳", text(a, R.id.textView_sectionTitle).toString());
		assertTrue(text(a, R.id.textView_text).toString().startsWith("הַיּוֹצֵא"));
		// Two moves reach the section whose title ends in ג׳, and the next arrow is hidden there.
		assertEquals(View.INVISIBLE, next.getVisibility());
		prev.performClick();
		waitFor(() -> loaded(a));
		assertEquals("סעיף ב׳", text(a, R.id.textView_sectionTitle).toString());
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void hidesAndShowsNikud() throws Exception {
		ShowShulhanAruhActivity a = open(0, 0, 0, 0);
		String withNikud = text(a, R.id.textView_text).toString();
		// String.matches must match the whole string, so the class is wrapped in .* to look for at
		// least one mark anywhere.
		assertTrue(withNikud.matches(".*" + POINTS + ".*"));
		select(a, R.id.item_nikud);
		waitFor(() -> loaded(a));
		String plain = text(a, R.id.textView_text).toString();
		assertEquals("אדם הקם בבקר ימהר לקום ולא יתעצל, כדי שיגיע לתפלה בזמנה.", plain);
		// After hiding, the item's title offers showing; the second toggle restores the exact text
		// and the hide title.
		assertEquals(str(R.string.show_nikud), item(a, R.id.item_nikud).getTitle().toString());
		select(a, R.id.item_nikud);
		waitFor(() -> loaded(a));
		assertEquals(withNikud, text(a, R.id.textView_text).toString());
		assertEquals(str(R.string.hide_nikud), item(a, R.id.item_nikud).getTitle().toString());
	}

	@Test
	public void autoScrollStartsAndStops() throws Exception {
		ShowShulhanAruhActivity a = open(0, 0, 0, 0);
		AutoScrollView asv = a.findViewById(R.id.scrollView_text);
		// Shrinks the scroll view to 40 pixels so the text overflows it and there is room to
		// scroll.
		asv.getLayoutParams().height = 40;
		asv.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		select(a, R.id.item_auto_scroll);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(asv.isScrolling());
		assertEquals(str(R.string.stop_auto_scroll), item(a, R.id.item_auto_scroll).getTitle().toString());
		// Two seconds of looper time must move the view past 10 pixels; after stopping, the same
		// time must leave scrollY where it was.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		int y = asv.getScrollY();
		assertTrue("scrollY " + y, y > 10);
		select(a, R.id.item_auto_scroll);
		assertFalse(asv.isScrolling());
		assertEquals(str(R.string.start_auto_scroll), item(a, R.id.item_auto_scroll).getTitle().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(y, asv.getScrollY());
	}

	@Test
	public void autoScrollStaysOnPastTheEndUntilStopped() throws Exception {
		ShowShulhanAruhActivity a = open(0, 0, 0, 0);
		AutoScrollView asv = a.findViewById(R.id.scrollView_text);
		select(a, R.id.item_auto_scroll);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Without shrinking, the view is expected to be unable to scroll down, yet scrolling stays
		// on until the menu item stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(asv.canScrollVertically(1));
		assertTrue(asv.isScrolling());
		select(a, R.id.item_auto_scroll);
		assertFalse(asv.isScrolling());
		assertEquals(str(R.string.start_auto_scroll), item(a, R.id.item_auto_scroll).getTitle().toString());
	}

	@Test
	public void sharesPathAndText() throws Exception {
		ShowShulhanAruhActivity a = open(0, 0, 1, 1);
		select(a, R.id.item_shareSection);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the path joined by " - ", a colon, a blank line, the shown text and
		// another blank line.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("אורח חיים - הלכות השכמת הבוקר - סימן ב - סעיף ב׳:\n\n"
				+ text(a, R.id.textView_text) + "\n\n"));
	}

	@Test
	public void bookmarksSectionUnderTypedName() throws Exception {
		ShowShulhanAruhActivity a = open(1, 0, 0, 2);
		select(a, R.id.item_create_bookmark);
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText et = find(rename.getWindow().getDecorView(), EditText.class);
		View ok = rename.getButton(AlertDialog.BUTTON_POSITIVE);
		et.setText("   ");
		// A name of spaces only keeps OK disabled.
		assertFalse(ok.isEnabled());
		et.setText("מזוזה");
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<Bookmark> all = bookmarks();
		assertEquals(1, all.size());
		assertEquals("מזוזה", all.get(0).getName());
		// The stored row keeps the section it was made on, and the item's title turns to remove;
		// selecting it again deletes the row.
		assertArrayEquals(new int[] {1, 0, 0, 2}, all.get(0).getSectionId().toIntArray());
		assertEquals(str(R.string.remove_bookmark), item(a, R.id.item_create_bookmark).getTitle().toString());
		select(a, R.id.item_create_bookmark);
		assertTrue(bookmarks().isEmpty());
		assertEquals(str(R.string.create_bookmark), item(a, R.id.item_create_bookmark).getTitle().toString());
	}

	@Test
	public void bookmarkItemFollowsSectionsBookmarkState() throws Exception {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		// The bookmark exists before the screen opens, so the remove title must come from what is
		// stored.
		bds.insert(new Bookmark(-1L, "x", SectionId.parseSectionId(new int[] {0, 1, 1, 1})));
		bds.close();
		ShowShulhanAruhActivity a = open(0, 1, 1, 1);
		assertEquals(str(R.string.remove_bookmark), item(a, R.id.item_create_bookmark).getTitle().toString());
		a.findViewById(R.id.imageView_nextSection).performClick();
		waitFor(() -> loaded(a));
		// The next section has no bookmark, so the item goes back to create after the move.
		assertEquals(str(R.string.create_bookmark), item(a, R.id.item_create_bookmark).getTitle().toString());
	}

	@Test
	public void daySettingsAndAlignment() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS_MEMORY", 0).edit()
				.putBoolean("align_text", true).commit();
		TextView tv = open(0, 0, 0, 1).findViewById(R.id.textView_text);
		assertEquals(Color.BLACK, tv.getCurrentTextColor());
		// The mask keeps only the relative horizontal gravity bits. align_text gives END, and with
		// night_mode unset the text stays black.
		assertEquals(Gravity.END, tv.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
	}
}
