/*
 * Shows the study schedule on a Hebrew month calendar limited to the days between the saved start
 * date and the last day of the cycle. Each date cell gets a LimudDateContentView, and
 * AsycLoadLimudContent fills those views at start and after each date change. Tapping or
 * long-pressing a cell with a section opens LimudDateInfoDialog, whose checkbox saves the read
 * flag in the background and then updates the cell. The menu can move the calendar to today or to
 * a date picked in a dialog.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.CompoundButton;

import heb.apps.hebrewcalendar.DateCellView;
import heb.apps.hebrewcalendar.HebrewCalendarView;
import heb.apps.hebrewcalendar.ShowFormat;
import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.RandomInterstitialAd;
import heb.apps.shulhanaruh.settings.AssetFont;
import heb.apps.shulhanaruh.settings.MemorySettings;
import heb.apps.widget.HebrewDatePicker;
import heb.apps.widget.HebrewDatePickerDialog;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;
import net.sourceforge.zmanim.hebrewcalendar.JewishCalendar;
import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class LimudYomiTableActivity extends AppCompatActivity implements HebrewCalendarView.OnDateClickListener, HebrewCalendarView.OnDateLongClickListener, HebrewCalendarView.OnJewishDateChangeListener {
    private HebrewCalendarView hcv_limudYomi;
    private HebrewDateFormatter hdf;
    /**
     * Built once in onCreate from the saved start date. It fixes the calendar range and is handed
     * to every content load.
     */
    private LimudYomiManager limudYomi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_limud_yomi_table);

        hcv_limudYomi = (HebrewCalendarView) findViewById(R.id.hebrewCalendarView_limudYomi);

        hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(true);


        MemorySettings ms = new MemorySettings(this);
        LimudYomiMemory lym = new LimudYomiMemory(this);
        JewishDate startJD = lym.getStartLimudJD();
        limudYomi = new LimudYomiManager(this, startJD);
        // The calendar's range is set to the schedule's own start and end, so it matches the days
        // the schedule covers.
        hcv_limudYomi.setMinJewishDate(limudYomi.getStartLimud());
        hcv_limudYomi.setMaxJewishDate(limudYomi.getEndLimud());


        hcv_limudYomi.setMoveMonthButtonsBackgroundRes(R.drawable.button_background_selection);
        // Every cell is set up the same way. The content view set here is what
        // openLimudDateInfoDialog later casts back to LimudDateContentView.
        DateCellView[] dcvs = hcv_limudYomi.getDateCellViews();
        float textSize = 12;
        Typeface typeface = AssetFont.getFont(this, ms.getFont());
        for (int i = 0; i < dcvs.length; i++) {
            DateCellView dcv = dcvs[i];
            dcv.setJewishDateTextSize(textSize);
            dcv.setShowFormat(ShowFormat.DAY_OF_MONTH);
            dcv.setJewishDateTextColorRes(R.color.date_cell_view_text_selection);
            dcv.setJewishDateTextTypeface(typeface);

            LimudDateContentView ldcv = new LimudDateContentView(this);
            ldcv.setTextSize(textSize);
            dcv.setContentView(ldcv);
        }


        // The first load runs here for the month shown at start. Later loads come from
        // onJewishDateChanged.
        updateLimudYomiContent();
        hcv_limudYomi.setOnDateClickListener(this);
        hcv_limudYomi.setOnDateLongClickListener(this);
        hcv_limudYomi.setOnJewishDateChangeListener(this);

        RandomInterstitialAd.loadRandomInterstitialAd(this);

    }

    private void updateLimudYomiContent() {
        AsycLoadLimudContent allc = new AsycLoadLimudContent();
        allc.loadAsycLimudContentWithDialog(this, hcv_limudYomi, limudYomi);
    }

    /**
     * Home closes the screen. The other two items post the date change to the calendar view's
     * queue so it runs after the menu event, then fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.item_moveTodayDate:
                hcv_limudYomi.post(new Runnable() {
                    @Override
                    public void run() {
                        hcv_limudYomi.setJewishDate(new JewishDate());
                    }
                });
                break;
            case R.id.item_moveToDate:
                showSelectDateDialog();
                break;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Every date change on the calendar starts a new background load of cell contents.
     */
    @Override
    public void onJewishDateChanged(JewishDate jd) {
        updateLimudYomiContent();
    }

    @Override
    public void onDateLongClicked(DateCellView dcv, int position) {
        openLimudDateInfoDialog(dcv);

    }

    @Override
    public void onDateClicked(DateCellView dcv, int position) {
        openLimudDateInfoDialog(dcv);
    }

    /**
     * Opens only for cells whose content view holds a section id. Ticking the checkbox disables it
     * while LimudYomiData for that date is written in the background. When the write finishes, the
     * cell's read mark is updated and the box is enabled again, so a second toggle cannot start
     * before the first is saved.
     */
    private void openLimudDateInfoDialog(final DateCellView dcv) {
        final LimudDateContentView ldcv = (LimudDateContentView) dcv.getContentView();
        if (ldcv.getSectionId() != null) {
            final LimudDateInfoDialog ldid = new LimudDateInfoDialog(this, dcv.getJewishDate(), ldcv.getLimudYomiName(), ldcv.isLimudYomiRead(), ldcv.getSectionId());
            ldid.setOnCheckBoxLimudReadChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    buttonView.setEnabled(false);
                    final LimudYomiData limudYomiData = new LimudYomiData(dcv.getJewishDate(), isChecked);
                    AsycUpdateLimudYomiData aulyd = new AsycUpdateLimudYomiData();
                    aulyd.setOnFinishListener(new AsycUpdateLimudYomiData.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            ldcv.setLimudYomiRead(isChecked);
                            buttonView.setEnabled(true);
                        }
                    });
                    aulyd.updateAsycLimudYomiData(LimudYomiTableActivity.this.getApplicationContext(),  limudYomiData);
                }
            });
            ldid.create().show();
        }
    }

    /**
     * Builds a year picker spanning every Jewish year from the calendar's first to last day,
     * opened at the selected cell's year. Example: with range years 5776 to 5779 and a selected
     * cell in 5778, numYears is 4 and numShowYear is 2, the index of 5778 counted from 0.
     */
    private void showSelectDateDialog() {
        JewishDate selectedJD = hcv_limudYomi.getDateCellView(hcv_limudYomi.getSelectedDateCellViewIndex()).getJewishDate();
        int startYear = hcv_limudYomi.getMinJewishDate().getJewishYear();
        int numYears = (hcv_limudYomi.getMaxJewishDate().getJewishYear() - startYear) + 1;
        int numShowYear = selectedJD.getJewishYear() - startYear;


        HebrewDatePickerDialog hdpd = new HebrewDatePickerDialog(this, startYear, numYears, numShowYear);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedJD.getTime());
        hdpd.setCurrentDate(calendar);
        hdpd.setOnDateSelectedListener(new HebrewDatePicker.OnDateChange() {
            @Override
            public void onDateChangedListener(final JewishCalendar jc) {
                hcv_limudYomi.post(new Runnable() {
                    @Override
                    public void run() {
                        hcv_limudYomi.setJewishDate(jc);
                    }
                });
            }
        });


        hdpd.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.limud_yomi_table, menu);
        return true;
    }

}
