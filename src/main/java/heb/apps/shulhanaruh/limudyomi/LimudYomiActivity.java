/*
 * Entry screen for the daily study, with three tappable areas: today's section, the table and the
 * statistics. On the first launch it asks for a start date and saves it. After that, each onResume
 * compares today with the start and end dates by whole day. Today's-section and statistics are
 * enabled only inside that range; past the end, a dialog asks for a new start date. Cancelling
 * either date dialog closes the activity.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import heb.apps.server.signin.LogInMemory;
import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.RandomInterstitialAd;
import heb.apps.shulhanaruh.ShowShulhanAruhIntent;
import heb.apps.shulhanaruh.books.id.SectionId;

import java.util.Calendar;

import net.sourceforge.zmanim.hebrewcalendar.JewishDate;

public class LimudYomiActivity extends AppCompatActivity  implements View.OnClickListener {

	private LinearLayout ll_limudYomi, ll_limudYomiTable, ll_statistics;
	private LimudYomiMemory lym;

	private static final int SIGN_IN_REQUEST_CODE = 0;
	private static final int LOG_IN_REQUEST_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen on while this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_limud_yomi);

		ll_limudYomi = (LinearLayout) findViewById(R.id.linearLayout_limudYomi);
		ll_limudYomiTable = (LinearLayout) findViewById(R.id.linearLayout_limudYomiTable);
		ll_statistics = (LinearLayout) findViewById(R.id.linearLayout_statistics);

		lym = new LimudYomiMemory(this);

		// Runs after the views are found, because updateButtonsEnable uses them.
		checkFirstTime();
		
		ll_limudYomi.setOnClickListener(this);
		ll_limudYomiTable.setOnClickListener(this);
		ll_statistics.setOnClickListener(this);

		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	private void checkFirstTime() {


		if (lym.isFirstTime()) {

			SetStartLimudYomiDialog sslyd = new SetStartLimudYomiDialog(this);
			sslyd.setOnJewishDateSelectListener(
					new SetStartLimudYomiDialog.OnJewishDateSelectListener() {
						@Override
						public void onJewishDateSelected(JewishDate jewishDate) {

							// The flag is cleared only after a date is chosen, so cancelling
							// brings the dialog back on the next launch.
							lym.setStartLimudJD(jewishDate);
							lym.setAsNotFirstTime();

							updateButtonsEnable();
						}

						@Override
						public void onCanceled() {
							finish();
						}
					});

			sslyd.create().show();

		} else {

			updateButtonsEnable();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After sign-in returns, the activity stays only if stored login data now exists.
		if(requestCode == SIGN_IN_REQUEST_CODE){

			LogInMemory lim =  new LogInMemory(this);

			if(lim.isContainData()){

				checkFirstTime();

			}else{

				finish();
			}
		}

		if(requestCode == LOG_IN_REQUEST_CODE){
			
			if(data != null){
				
				Bundle extras = data.getExtras();
				
				if(extras != null) {
						
					// A missing "logInResult" extra reads as false, which closes the activity.
					boolean isConnected = extras.getBoolean("logInResult");
														
					if(isConnected){

						checkFirstTime();
						
					}else{

						finish();
					}
				}
			}
		}
	}

	/**
	 * Holds the end-of-study dialog so a repeated check can dismiss the old one before showing
	 * another.
	 */
	private AlertDialog lastEndDialog = null;
	
	private void updateButtonsEnable(){

		LimudYomiManager limudYomi = new LimudYomiManager(this,lym.getStartLimudJD());

		JewishDate currentJD = new JewishDate();

		// All three dates are moved to midnight first, so the time of day cannot affect the
		// whole-day comparison below.
		long currentTime = resetHours(currentJD).getTime().getTime();
		long startLimudTime = resetHours(limudYomi.getStartLimud()).getTime().getTime();
		long endLimudTime =  resetHours(limudYomi.getEndLimud()).getTime().getTime();
		
		// 86,400,000 ms, which still fits in an int.
		long oneDayMilli = 1000 * 60 * 60 * 24;
		
		// Integer division turns milliseconds into day numbers; for example, start 100, end 500
		// and today 501 means after the end, so both buttons are disabled and the end dialog is
		// shown.
		long currentTimeDays = currentTime / oneDayMilli;
		long startLimudTimeDays = startLimudTime / oneDayMilli;
		long endLimudTimeDays = endLimudTime / oneDayMilli;
		
		//if cuurent date is after End Limud Date
		boolean currentDateAfterEndLimud = currentTimeDays > endLimudTimeDays;
		boolean currentDateBeforeStartLimud = currentTimeDays < startLimudTimeDays;

		//enabled only while the current date is within the limud range
		if(!(currentDateAfterEndLimud || currentDateBeforeStartLimud)){

			// The start and end days count as inside the range because the comparisons are strict.
			ll_limudYomi.setEnabled(true);
			ll_statistics.setEnabled(true);

		}else{

			ll_limudYomi.setEnabled(false);
			ll_statistics.setEnabled(false);
		}

		if(currentDateAfterEndLimud){

			// onResume runs this check again, so without this step the dialogs would stack.
			if(lastEndDialog != null && lastEndDialog.isShowing())
				lastEndDialog.dismiss();
			
			SetEndLimudYomiDialog selyd = new SetEndLimudYomiDialog(this);
			selyd.setOnJewishDateSelectListener(new SetEndLimudYomiDialog.OnJewishDateSelectListener() {

				@Override
				public void onJewishDateSelected(JewishDate jewishDate) {
					// The new date is saved as the start, and the check runs again, which can
					// enable the buttons again.
					lym.setStartLimudJD(jewishDate);
					updateButtonsEnable();
				}

				@Override
				public void onCanceled() {
					finish();
				}
			});
			
			lastEndDialog = selyd.create();
			lastEndDialog.show();
		}
	}

	/**
	 * Returns a new JewishDate at local midnight of the same day and leaves the argument
	 * unchanged.
	 */
	private JewishDate resetHours(JewishDate jd){
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(jd.getTime());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		JewishDate newJD = new JewishDate(calendar);
		
		return newJD;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs the check on each return to the screen, so a change of day or a new start date is
		// picked up.
		updateButtonsEnable();
	}	

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.linearLayout_limudYomi:

			LimudYomiManager limudYomi = new LimudYomiManager(this,lym.getStartLimudJD());
			// A null section for today shows an error toast instead of opening the viewer.
			SectionId sectionId = limudYomi.getLimudYomi(new JewishDate());

			if(sectionId == null){

				Toast.makeText(getApplicationContext(),	getString(R.string.error_load_limud_yomi_chap_id), Toast.LENGTH_LONG).show();

			}else{

				ShowShulhanAruhIntent ssai = new ShowShulhanAruhIntent(this);
				ssai.putSectionId(sectionId);
				startActivity(ssai);
			}

			break;

		case R.id.linearLayout_limudYomiTable:

			Intent intentTable = new Intent(this, LimudYomiTableActivity.class);
			startActivity(intentTable);

			break;

		case R.id.linearLayout_statistics:

			Intent intenStatistics = new Intent(this, StatisticsActivity.class);
			startActivity(intenStatistics);

			break;			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.limud_yomi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
