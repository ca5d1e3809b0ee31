/*
 * Holds one day's reading state: a Jewish date and whether that day's study was marked read. The
 * no-argument form starts with a null date and false, and its setters fill it when a database row
 * is read.
 */
package heb.apps.shulhanaruh.limudyomi;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class LimudYomiData {
    private JewishDate jewishDate;
    private boolean isReadLimud;

    public LimudYomiData(){
        this.jewishDate = null;
        this.isReadLimud = false;
    }


    public LimudYomiData(JewishDate jd, boolean isReadLimud) {
        this.jewishDate = jd;
        this.isReadLimud = isReadLimud;
    }


    public JewishDate getJewishDate() {
        return jewishDate;
    }

    public void setJewishDate(JewishDate jewishDate) {
        this.jewishDate = jewishDate;
    }

    public boolean isReadLimud() {
        return isReadLimud;
    }

    public void setReadLimud(boolean isReadLimud) {
        this.isReadLimud = isReadLimud;
    }


    @Override
    public String toString() {

        // Formats the date in Hebrew characters for display or logging. A null date prints as the
        // word null instead of being passed to the formatter.
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(true);
        String formatJD = "null";
        if(jewishDate != null)
            formatJD = hdf.format(jewishDate);

        return
                "JewishDate = " + formatJD +
                        ", isReadLimud = " + String.valueOf(isReadLimud);
    }


}
