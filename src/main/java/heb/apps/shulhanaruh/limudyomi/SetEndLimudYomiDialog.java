/*
 * Builds a non-cancelable alert that asks the user to pick a date and reports the outcome through
 * OnJewishDateSelectListener. The positive button opens a Hebrew date picker. A picked date is
 * sent to onJewishDateSelected, while cancelling the picker or pressing the neutral button sends
 * onCanceled. The jdSelected flag stops onCanceled from firing after a date has already been
 * reported.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.shulhanaruh.R;
import heb.apps.widget.HebrewDatePicker;
import heb.apps.widget.HebrewDatePickerDialog;

import net.sourceforge.zmanim.hebrewcalendar.JewishCalendar;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class SetEndLimudYomiDialog extends AlertDialog.Builder {
    private OnJewishDateSelectListener onJewishDateSelectListener = null;
    /**
     * Set once a date is picked and never reset, so it also silences a later cancel from the same
     * builder.
     */
    private boolean jdSelected = false;

    public SetEndLimudYomiDialog(Context context) {
        super(context);
        setTitle(R.string.limud_yomi);
        setMessage(R.string.end_limud_yomi_message);
        setCancelable(false);

        setPositiveButton(R.string.start_limud_yomi_select_date, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JewishDate currentJD = new JewishDate();
                // The picker covers from 1 Tishrei three years back to 2 Tishrei two years ahead.
                // Example: in year 5780 that is 5777 to 5782, giving numYears 6 and numShowYear 3,
                // so it opens on the current year.
                JewishDate minJD = new JewishDate(currentJD.getJewishYear() - 3, JewishDate.TISHREI, 1);
                JewishDate maxJD = new JewishDate(currentJD.getJewishYear() + 2, JewishDate.TISHREI, 2);
                int startYear = minJD.getJewishYear();
                int numYears = maxJD.getJewishYear() - startYear + 1;
                int numShowYear = currentJD.getJewishYear() - startYear;
                HebrewDatePickerDialog hdpd = new HebrewDatePickerDialog(getContext(), startYear, numYears, numShowYear);
                hdpd.setOnDateSelectedListener(new HebrewDatePicker.OnDateChange() {
                    @Override
                    public void onDateChangedListener(JewishCalendar jc) {
                        jdSelected = true;
                        if (onJewishDateSelectListener != null) {
                            onJewishDateSelectListener.onJewishDateSelected(jc);
                        }
                    }
                });

                hdpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!jdSelected && onJewishDateSelectListener != null) {
                            onJewishDateSelectListener.onCanceled();
                        }
                    }
                });
                hdpd.create().show();
            }
        });


        setNeutralButton(R.string.start_limud_yomi_else_time, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!jdSelected && onJewishDateSelectListener != null) {
                    onJewishDateSelectListener.onCanceled();
                }
            }
        });
    }

    /**
     * Optional: with no listener set, picking and cancelling still work but report nothing.
     */
    public void setOnJewishDateSelectListener(OnJewishDateSelectListener onJewishDateSelectListener) {
        this.onJewishDateSelectListener = onJewishDateSelectListener;
    }

    /**
     * onCanceled covers both the neutral button and a cancelled picker.
     */
    public interface OnJewishDateSelectListener {
        void onJewishDateSelected(JewishDate jewishDate);

        void onCanceled();
    }
}
