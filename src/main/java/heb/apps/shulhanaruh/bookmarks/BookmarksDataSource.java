/*
 * Maps Bookmark objects to rows of the bookmarks table and back. Callers must call open before any
 * read or write, because every query goes through the database field that open sets, and must call
 * close afterwards. The async tasks open and close it around each single operation.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.util.IntArray;

import java.util.ArrayList;
import java.util.List;

//table bookmarks: (id, name, section_id)
//section_id: The int array of the section id as string
public class BookmarksDataSource {

	private SQLiteDatabase database;
	private BookmarksSQLiteHelper dbHelper;
	private String[] allColumns = { "id", 
									"name", 
									"section_id" };

	public BookmarksDataSource(Context context) {
		dbHelper = new BookmarksSQLiteHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void insert(Bookmark bookmark) {
		ContentValues values = bookmarkToContentValues(bookmark);
		database.insert("bookmarks", null, values);
	}

	public void update(Bookmark bookmark) {
		ContentValues values = bookmarkToContentValues(bookmark);
		// Rows are matched by id only, and bookmarkToContentValues never puts an id into values,
		// so the row keeps its key.
		database.update("bookmarks", values, 
				"id = " + bookmark.getId(), null);
	}
	
	public void delete(Bookmark bookmark) {
		database.delete("bookmarks", 
				"id = " + bookmark.getId(), null);
	}
	
	public void deleteAll()
	{
		database.delete("bookmarks", null, null);
	}
	
	public List<Bookmark> getAll()
	{
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();
		// No selection or order is given, so every row is returned, in whatever order SQLite
		// yields them.
		Cursor cursor = database.query("bookmarks", allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			Bookmark bookmark = cursorToBookmark(cursor);
			bookmarks.add(bookmark);
			cursor.moveToNext();
		}
		cursor.close();
		return bookmarks;
	}
	
	private ContentValues bookmarkToContentValues(Bookmark bookmark)
	{
		ContentValues values = new ContentValues();
		SectionId sectionId = bookmark.getSectionId();
		// The section id becomes an int array and then a single string stored in section_id;
		// cursorToBookmark reverses both steps.
		int[] sectionArray = sectionId.toIntArray();
		String sectionStr = IntArray.convertToString(sectionArray);
		values.put("name", bookmark.getName());
		values.put("section_id", sectionStr);
		return values;
	}
	
	private Bookmark cursorToBookmark(Cursor cursor)
	{
		Bookmark bookmark = new Bookmark();
		// Column indexes 0, 1 and 2 follow the order of allColumns: id, name, section_id.
		bookmark.setId(cursor.getLong(0));
		bookmark.setName(cursor.getString(1));
		String sectionStr = cursor.getString(2);
		int[] sectionArray = IntArray.parseIntArray(sectionStr);
		SectionId sectionId = SectionId.parseSectionId(sectionArray);
		bookmark.setSectionId(sectionId);
		return bookmark;
	}
}
