/*
 * Robolectric tests of the bookmarks screen. start() stores two bookmarks, "first" on s1 and
 * "second" on s2, before building BookmarksActivity. stored() reads the names back straight from
 * the data source. rows() renders each adapter row as name|path;, and await() polls until that
 * text matches while background tasks finish. option() clicks a row, then an entry of the dialog
 * that opens; entries 0, 1 and 2 are expected to open, rename and delete.
 */
package heb.apps.shulhanaruh.bookmarks;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.shulhanaruh.MainActivity;
import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.ShowShulhanAruhActivity;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.tasks.BooksNamesFormatter;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SectionId s1 = SectionId.parseSectionId(new int[] {0, 1, 0, 0});
	private final SectionId s2 = SectionId.parseSectionId(new int[] {1, 0, 1, 2});

	@Test
	public void listOpenRenameDeleteUntilNoneLeft() throws Exception {
		BookmarksActivity a = start();
		ListView lv = (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// Rows use the rows() format, with paths from BooksNamesFormatter. row2 leaves out the
		// name so that either the old or the new name can be put in front of it.
		String row1 = "first|" + path(s1) + ";", row2 = "|" + path(s2) + ";";
		await(row1 + "second" + row2, () -> rows(lv));

		option(lv, 0, 0); // open
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowShulhanAruhActivity.class.getName(), open.getComponent().getClassName());
		// Opening passes the row's section as the int array extra the reading screen reads.
		assertArrayEquals(s1.toIntArray(), open.getIntArrayExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID));

		option(lv, 1, 1); // rename
		RenameDialog rd = (RenameDialog) ShadowDialog.getLatestDialog();
		EditText et = find(rd.getWindow().getDecorView(), EditText.class);
		// The rename dialog starts filled with the current name.
		assertEquals("second", et.getText().toString());
		et.setText("renamed");
		rd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(row1 + "renamed" + row2, () -> rows(lv));
		// stored() lists the names in getAll's order, each followed by a comma.
		assertEquals("first,renamed,", stored());

		option(lv, 0, 2); // delete
		await("renamed" + row2, () -> rows(lv));
		assertEquals("renamed,", stored());

		// Deleting the last bookmark is expected to finish the screen and show the no-bookmarks
		// toast.
		option(lv, 0, 2);
		await(true, a::isFinishing);
		assertEquals("", stored());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.no_bookmarks)));
	}

	@Test
	public void deleteAllAsksThenEmptiesAndCloses() throws Exception {
		BookmarksActivity a = start();
		shadowOf(a).clickMenuItem(R.id.item_deleteAll);
		android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.delete_all_bookmarks_message), shadowOf(ask).getMessage().toString());
		// Nothing is deleted while the confirmation is only showing.
		assertEquals("first,second,", stored());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(true, a::isFinishing);
		assertEquals("", stored());
		assertEquals(app.getString(R.string.delete_all_successfully_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renameOkNeedsANameThatIsNotOnlySpaces() {
		MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The launcher is used only as a host activity for the dialog.
		RenameDialog rd = new RenameDialog(host, "t", "");
		rd.show();
		shadowOf(Looper.getMainLooper()).idle();
		Button ok = rd.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText et = find(rd.getWindow().getDecorView(), EditText.class);
		assertFalse(ok.isEnabled());
		// Spaces around other characters are allowed.
		et.setText(" a ");
		assertTrue(ok.isEnabled());
		et.setText("   ");
		assertFalse(ok.isEnabled());
	}

	private BookmarksActivity start() {
		BookmarksDataSource ds = new BookmarksDataSource(app);
		ds.open();
		ds.insert(new Bookmark(0, "first", s1));
		ds.insert(new Bookmark(0, "second", s2));
		ds.close();
		return Robolectric.buildActivity(BookmarksActivity.class).setup().get();
	}

	private String stored() {
		BookmarksDataSource ds = new BookmarksDataSource(app);
		ds.open();
		StringBuilder sb = new StringBuilder();
		for (Bookmark b : ds.getAll()) sb.append(b.getName()).append(',');
		ds.close();
		return sb.toString();
	}

	private String path(SectionId id) {
		return new BooksNamesFormatter(app).getSectionPath(id);
	}

	/** Clicks a row of the list, then an item of the options dialog it opens. */
	private static void option(ListView lv, int row, int option) {
		click(lv, row);
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), option);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(ListView lv, int p) {
		// performItemClick needs a row view, so one is rendered from the adapter; position and id
		// are both p.
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}

	private static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		// A null adapter, before the load ends, gives an empty string instead of failing.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View r = lv.getAdapter().getView(i, null, lv);
			sb.append(((TextView) r.findViewById(R.id.textView_name)).getText()).append('|')
					.append(((TextView) r.findViewById(R.id.textView_path)).getText()).append(';');
		}
		return sb.toString();
	}

	/** Runs the main looper, letting the background tasks finish, until actual gives expected. */
	static <T> void await(T expected, Supplier<T> actual) throws InterruptedException {
		// waitFor gives up after its five-second limit with its own timeout failure.
		waitFor(() -> expected.equals(actual.get()));
		assertEquals(expected, actual.get());
	}
}
