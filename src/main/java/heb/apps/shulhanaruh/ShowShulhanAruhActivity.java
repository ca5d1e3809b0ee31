/*
 * Displays one section of a mark, chosen by an int array in the launching intent, with font, size,
 * alignment and night colours taken from saved settings. loadSection is the central path: it
 * disables the arrows, then a worker thread works out the title, section count and bookmark state
 * and posts them to the UI thread, while AsynLoadSection fills the text view at the same time. The
 * field bm holds the bookmark mode. updateBookmarkMI writes it and onMenuItemBookmarkClicked reads
 * it, which keeps the star icon and the click action in step. finish records the current section
 * as the last location.
 */
package heb.apps.shulhanaruh;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import heb.apps.server.signin.LogInMemory;
import heb.apps.shulhanaruh.bookmarks.Bookmark;
import heb.apps.shulhanaruh.bookmarks.BookmarksDataSource;
import heb.apps.shulhanaruh.bookmarks.RenameDialog;
import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.id.TopicId;
import heb.apps.shulhanaruh.books.tasks.AsynFormatSection;
import heb.apps.shulhanaruh.books.tasks.AsynLoadSection;
import heb.apps.shulhanaruh.books.tasks.BooksNamesFormatter;
import heb.apps.shulhanaruh.memory.LastLocationMemory;
import heb.apps.shulhanaruh.settings.AssetFont;
import heb.apps.shulhanaruh.settings.MemorySettings;
import heb.apps.shulhanaruh.xml.parser.BookNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesXmlParser;
import heb.apps.shulhanaruh.xml.parser.MarkNameElement;
import heb.apps.shulhanaruh.xml.parser.TopicNameElement;
import heb.apps.util.AutoScrollDialog;
import heb.apps.widget.AutoScrollView;

import java.util.List;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;

public class ShowShulhanAruhActivity extends AppCompatActivity implements OnClickListener {

	/**
	 * Key for the section id, stored as an int array. ShowShulhanAruhIntent.putSectionId writes it
	 * and onCreate reads it.
	 */
	public static final String EXTRA_SECTION_ID = "section_id";

	/**
	 * Chooses what the star menu item does: create a bookmark when the section has none, or remove
	 * the one it has.
	 */
	public static enum BookmarkMode {
		CREATE_BOOKMARK, REMOVE_BOOKMARK
	}

	/**
	 * onClick changes this object in place, so the loading tasks, the bookmark code and finish all
	 * see the same instance.
	 */
	private SectionId currentSection;

	private ImageView iv_previousSection;
	private ImageView iv_nextSection;
	private TextView tv_sectionTitle;
	private TextView tv_text;
	private AutoScrollView asv_text;
	private ProgressBar pb_text;
	private RelativeLayout rl_text;
	/**
	 * Number of sections in the current mark, where -1 means not yet looked up. loadSection sets
	 * it on the first load only and then reuses it to decide when to hide the next arrow.
	 */
	private int numOfSections = -1;

	/**
	 * Passed to AsynLoadSection to decide whether the text is loaded with nikud. The nikud menu
	 * item flips it.
	 */
	private boolean showNikud = true;

	private MemorySettings ms;

	private MenuItem mi_bookmark;
	private BookmarkMode bm;

	/**
	 * onActivityResult retries the bookmark action only for this request code.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_show_shulhan_aruh);

		rl_text = (RelativeLayout) findViewById(R.id.relativeLayout_text);

		iv_previousSection = (ImageView) findViewById(R.id.imageView_previousSection);
		iv_nextSection = (ImageView) findViewById(R.id.imageView_nextSection);
		tv_sectionTitle = (TextView) findViewById(R.id.textView_sectionTitle);
		tv_text = (TextView) findViewById(R.id.textView_text);
		asv_text = (AutoScrollView) findViewById(R.id.scrollView_text);
		pb_text = (ProgressBar) findViewById(R.id.progressBar_text);

		ms = new MemorySettings(this);

		// The launching intent must carry extras. getExtras returns null when there are none, and
		// this line then throws.
		int[] sectionIdAry = getIntent().getExtras().getIntArray(EXTRA_SECTION_ID);
		currentSection = SectionId.parseSectionId(sectionIdAry);

		// Night mode sets both the background and the text colour. Otherwise only the text is set
		// to black and the background stays as the layout defines it.
		if (ms.getSaveNigthMode()) {
			int nightModeBackgroundColor = Color.BLACK;
			int nightModeTextColor = Color.WHITE;

			rl_text.setBackgroundColor(nightModeBackgroundColor);
			tv_text.setTextColor(nightModeTextColor);
		} else {
			tv_text.setTextColor(Color.BLACK);
		}

		Typeface typeface = AssetFont.getFont(this, ms.getFont());
		int textSize = ms.getTextSize();
		boolean isAlignLeft = ms.getSaveAlignText();

		tv_text.setTypeface(typeface);
		tv_text.setTextSize(textSize);
		// Only sets gravity when the align setting is on. When it is off, the gravity from the
		// layout is kept.
		if (isAlignLeft) {
			tv_text.setGravity(Gravity.END);
		}

		iv_nextSection.setOnClickListener(this);
		iv_previousSection.setOnClickListener(this);
		// Setting a listener makes the progress bar clickable, so it takes taps while it is
		// visible instead of letting them pass on.
		pb_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {/*Don't remove the click listener*/
			}
		});

		loadSection(currentSection);
	}

	/**
	 * Starts two jobs that run in parallel: a thread for the title, arrows and bookmark state, and
	 * AsynLoadSection for the text. Either can finish first.
	 */
	private void loadSection(SectionId sectionId) {
		currentSection = sectionId;

		// The arrows stay disabled until the worker thread posts back, so the section can't be
		// changed again before its title and section count are known.
		pb_text.setVisibility(View.VISIBLE);
		iv_previousSection.setEnabled(false);
		iv_nextSection.setEnabled(false);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				MarkId markId = currentSection.getMarkId();
				// The section count is parsed from the books-names XML once, by walking book, then
				// topic, then mark by their numbers, and then cached in the field.
				if (numOfSections == -1) {
					TopicId topicId = markId.getTopicId();

					BooksNamesXmlParser bnxp = new BooksNamesXmlParser(getApplicationContext());
					BooksNamesElement bnes = bnxp.parseBooksNamesElement();
					BookNamesElement bne = bnes.getBookNamesElement(topicId.getNumOfBook());
					TopicNameElement tne = bne.getTopicNameElement(topicId.getNumOfTopic());
					MarkNameElement mne = tne.getMarkNameElement(markId.getNumOfMark());

					numOfSections = mne.getNumOfSections();
				}

				BooksNamesFormatter bnf = new BooksNamesFormatter(getApplicationContext());
				final String markName = bnf.getMarkName(markId);
				HebrewDateFormatter hdf = new HebrewDateFormatter();
				hdf.setHebrewFormat(true);
				// Section numbers are zero-based, so the title adds 1. For example, index 0 is
				// formatted as the Hebrew numeral for 1.
				final String sectionTitle = getString(R.string.section) + " " + hdf.formatHebrewNumber(currentSection
						.getNumOfSection() + 1);
				// Runs on the worker thread because it opens the bookmarks database and scans
				// every row.
				final boolean bookmarkMI = checkIfSectionIdInDatabase(currentSection);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Hides each arrow at its end of the range: previous at index 0 and next
						// at numOfSections - 1. With 5 sections, index 4 hides next. INVISIBLE
						// keeps the space the arrow takes in the layout.
						if (currentSection.getNumOfSection() == 0) {
							iv_previousSection.setVisibility(View.INVISIBLE);
						} else {
							if (iv_previousSection.getVisibility() == View.INVISIBLE) {
								iv_previousSection.setVisibility(View.VISIBLE);
							}
						}
						if (currentSection.getNumOfSection() == numOfSections - 1) {
							iv_nextSection.setVisibility(View.INVISIBLE);
						} else {
							if (iv_nextSection.getVisibility() == View.INVISIBLE) {
								iv_nextSection.setVisibility(View.VISIBLE);
							}
						}

						iv_previousSection.setEnabled(true);
						iv_nextSection.setEnabled(true);

						setTitle(markName);
						tv_sectionTitle.setText(sectionTitle);

						// This local shadows the field. updateBookmarkMI stores it in the field.
						BookmarkMode bm = BookmarkMode.CREATE_BOOKMARK;
						if (bookmarkMI) {
							bm = BookmarkMode.REMOVE_BOOKMARK;
						}
						updateBookmarkMI(bm);
					}
				});
			}
		});
		thread.start();

		// When the text has loaded, it scrolls back to the top so the new section starts at its
		// beginning, and it hides the progress bar.
		AsynLoadSection als = new AsynLoadSection();
		als.setOnFinishListener(new AsynLoadSection.OnFinishListener() {
			@Override
			public void onFinish() {
				asv_text.setScrollY(0);
				pb_text.setVisibility(View.GONE);
			}
		});
		als.loadAsynSection(this, currentSection, tv_text, showNikud);
	}

	@Override
	public void onClick(View v) {
		// Only the two arrows are registered. Their visibility keeps the index within 0 to
		// numOfSections - 1.
		int currentSectionNum = currentSection.getNumOfSection();
		switch (v.getId()) {
			case R.id.imageView_nextSection:
				currentSectionNum++;
				break;
			case R.id.imageView_previousSection:
				currentSectionNum--;
				break;
		}
		// Changes the shared SectionId in place before reloading, so the new number is also what
		// finish saves.
		currentSection.setNumOfSection(currentSectionNum);
		loadSection(currentSection);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Leaving through home goes through the overridden finish, which saves the last
			// location.
			case android.R.id.home:
				finish();
				return true;

			case R.id.item_shareSection:
				shareCurrentSection();
				break;

			case R.id.item_auto_scroll:
				if (asv_text.isScrolling()) {
					asv_text.stopAutoScrolling();

					item.setTitle(getString(R.string.start_auto_scroll));
					Toast.makeText(getApplicationContext(), getString(R.string.auto_scroll_stop_message), Toast.LENGTH_SHORT).show();
				} else {
					AutoScrollDialog asd = new AutoScrollDialog(this);
					asd.setOnSetValueListener(new AutoScrollDialog.OnSetValueListener() {
						@Override
						public void onSetValue(int value) {
							// Maps the dialog value to pixels per second as value*2+2, so 0 gives
							// 2 and 5 gives 12. If startAutoScrolling throws, the exception is
							// printed and the title is not changed.
							int pxPerSec = (value * 2) + 2;
							try {
								asv_text.startAutoScrolling(pxPerSec);

								item.setTitle(R.string.stop_auto_scroll);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					asd.create().show();
				}
				break;

			case R.id.item_create_bookmark:
				onMenuItemBookmarkClicked();
				break;

			case R.id.item_nikud:
				// Each toggle reloads the current section with the new flag and switches the title
				// to the opposite action.
				if (showNikud) {
					showMessageBox(getString(R.string.hiding_nikud));
					showNikud = false;
					loadSection(currentSection);
					item.setTitle(R.string.show_nikud);
				} else {
					showMessageBox(getString(R.string.showing_nikud));
					showNikud = true;
					loadSection(currentSection);
					item.setTitle(R.string.hide_nikud);
				}
				break;
		}
		// Every item except home ends here and returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_shulhan_aruh, menu);
		// The menu can be created before or after loadSection finds the bookmark state. Either
		// way, the item ends up showing the stored mode.
		mi_bookmark = menu.findItem(R.id.item_create_bookmark);
		// bm is null until the section's bookmark state is loaded. updateBookmarkMI shows null as
		// create mode.
		updateBookmarkMI(bm);
		return true;
	}

	/**
	 * The mode is kept in the field bm. The menu item shows it once the menu is created.
	 */
	private void updateBookmarkMI(BookmarkMode bm) {
		this.bm = bm;
		// Before the menu exists, only the field is updated, and onCreateOptionsMenu applies it
		// later.
		if (mi_bookmark != null) {
			if (bm == BookmarkMode.REMOVE_BOOKMARK) {
				mi_bookmark.setTitle(R.string.remove_bookmark);
				mi_bookmark.setIcon(R.drawable.ic_action_star_y);
			} else {
				mi_bookmark.setTitle(R.string.create_bookmark);
				mi_bookmark.setIcon(R.drawable.ic_action_star_w);
			}
		}
	}

	@Override
	public void finish() {
		// Runs on every finish call, so the current section is saved however the activity is
		// closed.
		LastLocationMemory llm = new LastLocationMemory(this);
		llm.setSectionId(currentSection);

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogInMemory lim = new LogInMemory(this);
		// Retries the bookmark action only when login data is now stored. A cancelled sign-in
		// leaves nothing to retry.
		if (requestCode == SIGN_IN_REQUEST_CODE && lim.isContainData()) {
			onMenuItemBookmarkClicked();
		}
	}

	private void onMenuItemBookmarkClicked() {
		// Only REMOVE_BOOKMARK takes the removal path. null, shown as create, creates.
		if (bm == BookmarkMode.REMOVE_BOOKMARK) {
			// Scans every bookmark and deletes the first one for this section, then switches to
			// create mode. If none matches, nothing changes and no dialog is shown.
			BookmarksDataSource bds = new BookmarksDataSource(this);
			bds.open();
			List<Bookmark> bookmarks = bds.getAll();
			for (int i = 0; i < bookmarks.size(); i++) {
				Bookmark bookmark = bookmarks.get(i);
				SectionId sectionId = bookmark.getSectionId();

				if (currentSection.equals(sectionId)) {
					bds.delete(bookmark);
					updateBookmarkMI(BookmarkMode.CREATE_BOOKMARK);

					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setMessage(R.string.bookmark_was_remove);
					dialog.setPositiveButton(android.R.string.ok, null);
					dialog.create().show();

					break;
				}
			}
			bds.close();
		} else {
			// Opens a dialog for the name. Only entering a name inserts the bookmark and switches
			// the item to remove mode.
			String createBookmark = getString(R.string.create_bookmark);
			RenameDialog rd = new RenameDialog(this, createBookmark);
			rd.setOnNameChangeListener(new RenameDialog.OnNameChangeListener() {
				@Override
				public void onNameChanged(String newName) {
					// the bookmark isn't in the db yet, so the id doesn't matter
					Bookmark bookmark = new Bookmark(-1L, newName, currentSection);
					BookmarksDataSource bds = new BookmarksDataSource(getBaseContext());
					bds.open();
					bds.insert(bookmark);
					bds.close();

					updateBookmarkMI(BookmarkMode.REMOVE_BOOKMARK);

					AlertDialog.Builder dialog = new AlertDialog.Builder(ShowShulhanAruhActivity.this);
					dialog.setMessage(R.string.bookmark_was_add);
					dialog.setPositiveButton(android.R.string.ok, null);
					dialog.create().show();
				}
			});
			rd.show();

		}
	}

	/**
	 * Linear scan that compares with SectionId.equals. The database is closed on both the match
	 * path and the no-match path.
	 */
	private boolean checkIfSectionIdInDatabase(SectionId sectionId) {
		BookmarksDataSource bds = new BookmarksDataSource(this);
		bds.open();
		List<Bookmark> bookmarks = bds.getAll();
		for (int i = 0; i < bookmarks.size(); i++) {
			Bookmark bookmark = bookmarks.get(i);
			SectionId dbSectionId = bookmark.getSectionId();
			if (sectionId.equals(dbSectionId)) {
				bds.close();
				return true;
			}
		}
		bds.close();
		return false;
	}

	private void shareCurrentSection() {
		// The section name is formatted asynchronously with a dialog. The shared text then joins
		// that name, the text currently shown (with or without nikud), a message, and a store link
		// built from a string resource plus the package name.
		AsynFormatSection afs = new AsynFormatSection();
		afs.setOnFinishListener(new AsynFormatSection.OnFinishListener() {
			@Override
			public void onFinish(String formatSection) {
				String sectionText = tv_text.getText().toString();
				Intent intent = new Intent(Intent.ACTION_SEND);
				String title = getString(R.string.share) + " " + tv_sectionTitle.getText().toString();
				String shareText = formatSection + ":\n\n" + sectionText + "\n\n" + getString(R.string.share_message)
						+ "\n" +
						getString(R.string.google_play_app) + getPackageName();
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.setType("text/plain");
				startActivity(Intent.createChooser(intent, title));
			}
		});
		afs.asynFormatSectionWithDialog(this, currentSection);
	}

	/**
	 * Shows the text as a long toast.
	 */
	private void showMessageBox(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
}
