/*
 * Keeps two app-private preference values: whether this is the first time and the study start date
 * as dd/MM/yyyy text. Writes use commit, so each value is stored before the setter returns.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class LimudYomiMemory {
    public static final String DATE_TEMPLATE = "dd/MM/yyyy";
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_LIMUD_START_DATE = "limud_yomi_start_date";
    private SharedPreferences secure;

    public LimudYomiMemory(Context context) {
        secure = context.getSharedPreferences("LIMUD_YOMI_MEMORY", Context.MODE_PRIVATE);
    }

    public void setAsNotFirstTime() {
        secure.edit().putBoolean(KEY_FIRST_TIME, false).commit();
    }

    public boolean isFirstTime() {
        // Reads as true until setAsNotFirstTime has run, and again after clear.
        return secure.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setStartLimudJD(JewishDate jewishDate) {
        SimpleDateFormat sdf=new SimpleDateFormat(DATE_TEMPLATE, Locale.US);
        String dateFormat = sdf.format(jewishDate.getTime());
        secure.edit().putString(KEY_LIMUD_START_DATE,dateFormat).commit();
    }

    /**
     * Falls back to today's date when no start date was saved. Returns null when the saved text
     * does not parse.
     */
    public JewishDate getStartLimudJD() {
        String dateFormat = secure.getString(KEY_LIMUD_START_DATE,null);
        JewishDate jeiwshDate;
        if (dateFormat == null)
            jeiwshDate = new JewishDate();
        else {
            jeiwshDate = parseJewishDate(dateFormat);
        }

        return jeiwshDate;

    }

    /**
     * Removes both the start date and the first-time flag, so later reads see first time as true
     * and a start date of today.
     */
    public void clear(){
        secure.edit().clear().commit();
    }



    private JewishDate parseJewishDate(String dateFormat) {
        JewishDate jewishDate = null;
        try {
            SimpleDateFormat sdf=new SimpleDateFormat(DATE_TEMPLATE, Locale.US);
            Date date = sdf.parse(dateFormat);
            jewishDate = new JewishDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jewishDate;
    }

}
