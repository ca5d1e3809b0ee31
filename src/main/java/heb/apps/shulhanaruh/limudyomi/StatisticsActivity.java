/*
 * Shows daily-study statistics: the start and end dates, how many sections were read and how many
 * days remain until the finish. On creation it applies the user's saved text size to every text
 * view, then starts an asynchronous load whose finish callback fills in the value views. The
 * options menu either closes the screen or shares the shown text as plain text. Sharing reads
 * straight from the text views, so it sends whatever they hold at that moment, including values
 * not yet filled in if the load is still running.
 */
package heb.apps.shulhanaruh.limudyomi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.RandomInterstitialAd;
import heb.apps.shulhanaruh.settings.MemorySettings;

public class StatisticsActivity extends AppCompatActivity {

	/**
	 * Value views are written by the load callback, while the matching label views keep their
	 * layout text and are read only when building the share text.
	 */
	private TextView tv_startLimud;
	private TextView tv_startLimudLabel;
	private TextView tv_endLimud;
	private TextView tv_endLimudLabel;
	/**
	 * Holds two lines, the read-sections count and then the days-to-finish text.
	 */
	private TextView tv_statisticsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display awake while this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_statistics);

		tv_startLimudLabel = (TextView) findViewById(R.id.textView_startLimudLabel);
		tv_startLimud = (TextView) findViewById(R.id.textView_startLimud);
		tv_endLimudLabel = (TextView) findViewById(R.id.textView_endLimudLabel);
		tv_endLimud = (TextView) findViewById(R.id.textView_endLimud);
		tv_statisticsInfo = (TextView) findViewById(R.id.textView_statisticsInfo);

		MemorySettings ms = new MemorySettings(this);

		// One size for labels and values alike, so the shared pairs line up visually.
		float textSize = ms.getTextSize();

		tv_startLimudLabel.setTextSize(textSize);
		tv_startLimud.setTextSize(textSize);
		tv_endLimudLabel.setTextSize(textSize);
		tv_endLimud.setTextSize(textSize);
		tv_statisticsInfo.setTextSize(textSize);

		AsycLoadStatisticsInfo alsi = new AsycLoadStatisticsInfo();
		// The callback writes only the value views; the labels are left unchanged.
		alsi.setOnFinishListener(new AsycLoadStatisticsInfo.OnFinishListener() {

			@Override
			public void onFinish(AsycLoadStatisticsInfo.StatisticsInfo statisticsInfo) {
				tv_startLimud.setText(statisticsInfo.formatStartLimudJD);
				tv_endLimud.setText(statisticsInfo.formatEndLimudJD);
				// Joined with a newline so that the shared text also keeps the two facts on
				// separate lines.
				String moreInfo = statisticsInfo.formatNumReadSections + "\n"
						+ statisticsInfo.formatNumOfDaysFinishLimud;
				tv_statisticsInfo.setText(moreInfo);
			}
		});
		alsi.loadAsycStatisticsInfoWithDialog(this);

		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.statistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.item_share:
			String statisticsInfo = buildStatisticsInfo();

			Intent intent = new Intent(Intent.ACTION_SEND);

			String title = getString(R.string.share) + " - "
					+ getString(R.string.statistics) + " "
					+ getString(R.string.app_name);

			// Store link built by appending this app's package name to a link prefix held as a
			// string resource.
			String thisAppGooglePlayLink = getString(R.string.google_play_app)
					+ getPackageName();

			// Message body: the statistics, a blank line, the share message, then the store link
			// on its own line.
			String text = statisticsInfo + "\n\n"
					+ getString(R.string.share_message) + "\n"
					+ thisAppGooglePlayLink;

			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setType("text/plain");
			// A chooser titled "share - statistics <app name>" lets the user pick the target app
			// on each share.
			startActivity(Intent.createChooser(intent, title));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds "label value" lines for start and end, then the info block, e.g. "<start label>
	 * <date>\n<end label> <date>\n<sections>\n<days>".
	 */
	private String buildStatisticsInfo() {
		StringBuilder sb = new StringBuilder();

		sb.append(tv_startLimudLabel.getText()).append(" ")
				.append(tv_startLimud.getText()).append("\n");
		sb.append(tv_endLimudLabel.getText()).append(" ")
				.append(tv_endLimud.getText()).append("\n");
		sb.append(tv_statisticsInfo.getText());

		return sb.toString();
	}

}
