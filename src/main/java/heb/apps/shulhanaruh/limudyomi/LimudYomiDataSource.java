/*
 * Stores and reads the per-day read flags in SQLite through LimudYomiSQLiteHelper. Each
 * LimudYomiData is turned into a date string and a flag for writing, and rows are parsed back into
 * LimudYomiData when read. The single SimpleDateFormat field is used by every query, write and
 * parse here, so the text written and the text looked up come from the same pattern.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

/**
 * Keeps one row per day in the limud_yomi table. Dates are stored as dd/MM/yyyy text in a
 * fixed locale, so lookups match only strings made with this same format. open() must be called
 * before any query.
 */
public class LimudYomiDataSource {
    public static final String DATE_TEMPLATE = "dd/MM/yyyy";

    private SQLiteDatabase database;
    private LimudYomiSQLiteHelper dbHelper;
    /**
     * The column order fixes the cursor indexes: index 0 is the date and index 1 is the read flag,
     * as cursorToLimudYomiData expects.
     */
    private String[] allColumns = {LimudYomiSQLiteHelper.COLUMN_DATE, LimudYomiSQLiteHelper.COLUMN_READ_LIMUD};
    private SimpleDateFormat sdf;



    public LimudYomiDataSource(Context context) {
        dbHelper = new LimudYomiSQLiteHelper(context);
        sdf = new SimpleDateFormat(DATE_TEMPLATE, Locale.US);

    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns every stored row in table order. An empty table gives an empty list, and a date that
     * fails to parse yields an entry with a null date.
     */
    public ArrayList<LimudYomiData> getAllLimudYomiData(){
        ArrayList<LimudYomiData> arrayLimudYomiData = new ArrayList<>();

        Cursor cursor = database.query(LimudYomiSQLiteHelper.TABLE_LIMUD_YOMI,
                allColumns, null, null, null, null, null);

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            LimudYomiData lyd = cursorToLimudYomiData(cursor);
            arrayLimudYomiData.add(lyd);
            cursor.moveToNext();
        }
        cursor.close();


        return arrayLimudYomiData;
    }


    /**
     * Looks up the row whose date text equals this date formatted as dd/MM/yyyy. A day with no row
     * is reported as unread with the given date, so the caller always gets an object. If several
     * rows share the date, only the first is read.
     */
    public LimudYomiData getLimudYomiData(JewishDate jewishDate) {
        LimudYomiData limudYomiData = new LimudYomiData();
        String dateFormat = sdf.format(jewishDate.getTime());

        Cursor cursor = database.query(LimudYomiSQLiteHelper.TABLE_LIMUD_YOMI,
                allColumns, LimudYomiSQLiteHelper.COLUMN_DATE + "=?", new String[]{dateFormat}, null, null, null);

        boolean isEmpty = !cursor.moveToFirst();
        if (isEmpty)
            limudYomiData = new LimudYomiData(jewishDate, false);
        else
            limudYomiData = cursorToLimudYomiData(cursor);

        cursor.close();
        return limudYomiData;
    }

    /**
     * Updates the read flag of the row with the same date, and inserts a new row when no row
     * matched. Example: marking a day read for the first time updates 0 rows and falls through to
     * insert.
     */
    public void updateLimudYomiData(LimudYomiData limudYomiData) {

        ContentValues values = LimudYomiDataToContentValues(limudYomiData);
        String dateFormat = sdf.format(limudYomiData.getJewishDate().getTime());
        int rowsAffected = database.update(LimudYomiSQLiteHelper.TABLE_LIMUD_YOMI, values, LimudYomiSQLiteHelper.COLUMN_DATE + "=?", new String[]{dateFormat});
        if (rowsAffected == 0)
            insert(limudYomiData);

    }

    public void deleteAll(){
        database.delete(LimudYomiSQLiteHelper.TABLE_LIMUD_YOMI, null, null);
    }



    //private Methods

    private void insert(LimudYomiData limudYomiData) {
        ContentValues values = LimudYomiDataToContentValues(limudYomiData);
        database.insert(LimudYomiSQLiteHelper.TABLE_LIMUD_YOMI, null, values);

    }

    private ContentValues LimudYomiDataToContentValues(LimudYomiData limudYomiData) {
        ContentValues values = new ContentValues();
        String dateFormat = formatJewishDate(limudYomiData.getJewishDate());
        values.put(LimudYomiSQLiteHelper.COLUMN_DATE, dateFormat);
        values.put(LimudYomiSQLiteHelper.COLUMN_READ_LIMUD, limudYomiData.isReadLimud());
        return values;
    }

    private LimudYomiData cursorToLimudYomiData(Cursor cursor) {
        LimudYomiData limudYomiData = new LimudYomiData();
        JewishDate jd = parseJewishDate(cursor.getString(0));
        limudYomiData.setJewishDate(jd);
        // The flag counts as read only when the stored value reads back as 1. Any other value
        // counts as unread.
        limudYomiData.setReadLimud(cursor.getInt(1) == 1);
        return limudYomiData;
    }

    /**
     * Returns null when the text is not in dd/MM/yyyy form. The exception is printed, not thrown.
     */
    private JewishDate parseJewishDate(String dateFormat) {
        JewishDate jewishDate = null;
        try {
            Date date = sdf.parse(dateFormat);
            jewishDate = new JewishDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jewishDate;
    }

    private String formatJewishDate(JewishDate jewishDate){
        return sdf.format(jewishDate.getTime());
    }

}
