package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the bookmarks table (id, name, section_id) that BookmarksDataSource reads and writes. The
 * database gives each row its id.
 */
public class BookmarksSQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bookmarks.db";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE = "create table bookmarks"
			+ "(id integer primary key autoincrement, name text not null, section_id text not null);";

	public BookmarksSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS bookmarks");
		onCreate(db);
	}
}
