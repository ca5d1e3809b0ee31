/*
 * Shows the stored bookmarks in a list and lets the user open, rename or delete one, or delete all
 * of them from the menu. Every database change runs through one of the async tasks, and each
 * task's finish listener either reloads the list through updateBookmarks or closes the screen. The
 * bookmarks field must stay in step with the adapter, because item clicks index into it by
 * position. The screen closes itself when a reload finds no bookmarks or after all bookmarks are
 * deleted.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.ShowShulhanAruhIntent;
import heb.apps.shulhanaruh.books.id.SectionId;

import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	protected ListView lv;
	protected List<Bookmark> bookmarks;
	/**
	 * Identifies the text screen started for OPEN, so onActivityResult knows to reload bookmarks
	 * when that screen returns.
	 */
	private static final int SHOW_TEXT_ACTIVITY_REQUEST_CODE = 0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		lv = new ListView(this);
		setContentView(lv);
		bookmarks = new ArrayList<Bookmark>();
		
		lv.setOnItemClickListener(this);
		updateBookmarks();
	}

	protected void updateBookmarks()
	{
		AsynGetBookmarks agb = new AsynGetBookmarks();
		agb.setOnFinishListener(new AsynGetBookmarks.OnFinishListener() {
			
			@Override
			public void onFinish(List<Bookmark> bookmarks) {
				// Replace the field with the freshly loaded list so that positions in later clicks
				// match the new adapter.
				BookmarksActivity.this.bookmarks = bookmarks;
				// This also closes the screen after the last single bookmark is deleted, since the
				// delete listener reloads the list and lands here.
				if (bookmarks.isEmpty())
				{
					showMessageBox(getString(R.string.no_bookmarks));
					finish();
				}
				else
				{
					BookmarksListAdapter bla = new BookmarksListAdapter(BookmarksActivity.this, 
							android.R.layout.simple_list_item_1, bookmarks);
					lv.setAdapter(bla);
				}
			}
		});
		agb.asynGetBookmarksWithDialog(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Declared final so the nested listeners below can still use it after this method returns.
		final Bookmark bookmark = bookmarks.get(position);
		BookmarkOptionsDialog bod = new BookmarkOptionsDialog(this, bookmark.getName());
		bod.setOnOptionClickListener(new BookmarkOptionsDialog.OnOptionClickListener() {
			
			@Override
			public void onOptionClicked(BookmarkOptionsDialog.Options option) {
				switch (option)
				{
				case DELETE: 
					{
						AsynDeleteBookmark adb = new AsynDeleteBookmark();
						adb.setOnFinishListener(new AsynDeleteBookmark.OnFinishListener() {
							@Override
							public void onFinish() {
								// Reload from the database instead of removing the item locally,
								// so the list and the bookmarks field stay in sync.
								updateBookmarks();
								showMessageBox(getString(R.string.delete_message_successfully));
							}
						});
						// Runs without its own progress dialog; the reload that follows shows one.
						adb.asynDeleteBookmark(BookmarksActivity.this, bookmark);
					}
					break;
				case OPEN:
					{
						ShowShulhanAruhIntent ssai = new ShowShulhanAruhIntent(BookmarksActivity.this);
						SectionId sectionId = bookmark.getSectionId();
						ssai.putSectionId(sectionId);
						// The result code is ignored; coming back here only triggers a reload in
						// onActivityResult.
						startActivityForResult(ssai, SHOW_TEXT_ACTIVITY_REQUEST_CODE);
					}
					break;
				case RENAME:
					{
						String rename = getString(R.string.rename);
						RenameDialog rd = new RenameDialog(BookmarksActivity.this, rename, bookmark.getName());
						rd.setOnNameChangeListener(new RenameDialog.OnNameChangeListener() {
							
							@Override
							public void onNameChanged(String newName) {
								// The name is changed on the in-memory object first;
								// AsynUpdateBookmark then writes it to the row with the same id.
								bookmark.setName(newName);
								AsynUpdateBookmark aub = new AsynUpdateBookmark();
								aub.setOnFinishListener(new AsynUpdateBookmark.OnFinishListener() {
									@Override
									public void onFinish() {
										updateBookmarks();
										showMessageBox(getString(R.string.rename_message_successfully));
									}
								});
								aub.asynUpdateBookmarkWithDialog(BookmarksActivity.this, bookmark);
							}
						});
						rd.show();
					}
					break;
				}
			}
		});
		bod.create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bookmarks, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch(item.getItemId())
		{
		case android.R.id.home:
			finish();
			result = true;
			break;
		case R.id.item_deleteAll: 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.delete_all_bookmarks);
				builder.setIcon(R.drawable.ic_action_trash);
				builder.setMessage(R.string.delete_all_bookmarks_message);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						AsynDeleteBookmarks adb = new AsynDeleteBookmarks();
						adb.setOnFinishListener(new AsynDeleteBookmarks.OnFinishListener() {
							@Override
							public void onFinish() {
								showMessageBox(getString(R.string.delete_all_successfully_message));
								// Closes the screen instead of reloading, since the table was just
								// emptied.
								finish();
							}
						});
						adb.asynDeleteBookmarksWithDialog(BookmarksActivity.this);
					}
				});
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.create().show();
			}
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
		case SHOW_TEXT_ACTIVITY_REQUEST_CODE: updateBookmarks(); break;
		}
	}
	
	private void showMessageBox(String text)
	{
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
	
}
