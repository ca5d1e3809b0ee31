/*
 * Creates and versions the database behind LimudYomiDataSource, with one table holding a date text
 * column and a read-flag column, both not null. The table has no key, so one row per date depends
 * on LimudYomiDataSource updating before it inserts.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LimudYomiSQLiteHelper extends SQLiteOpenHelper {
    public static final String TABLE_LIMUD_YOMI = "limud_yomi";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_READ_LIMUD = "read_limud";

    private static final String DATABASE_NAME = "limud_yomi.db";

    private static final int DATABASE_VERSION = 1;


    // database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_LIMUD_YOMI
            + "(" + COLUMN_DATE + " text not null, "
            + COLUMN_READ_LIMUD + " text not null);";

    public LimudYomiSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(SQLiteOpenHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // A change of DATABASE_VERSION drops the table with every stored read flag. onCreate then
        // rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIMUD_YOMI);
        onCreate(db);
    }
}
