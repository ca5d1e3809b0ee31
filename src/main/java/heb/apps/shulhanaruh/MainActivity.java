/*
 * Sends each of the launcher's four rows to its screen. onCreate registers the activity as click
 * listener on every row, and onClick switches on the clicked view's id. The continue row wraps the
 * section id kept by LastLocationMemory in a ShowShulhanAruhIntent. The search row only shows a
 * SearchFillDialog, and SearchActivity starts from that dialog's callback with the typed text and
 * the option id as extras.
 */
package heb.apps.shulhanaruh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import heb.apps.shulhanaruh.bookmarks.BookmarksActivity;
import heb.apps.shulhanaruh.limudyomi.LimudYomiActivity;
import heb.apps.shulhanaruh.memory.LastLocationMemory;
import heb.apps.shulhanaruh.search.SearchActivity;
import heb.apps.shulhanaruh.search.SearchFillDialog;
import heb.apps.shulhanaruh.search.SearchOption;

/**
 * The launcher: continue at the last section read, the daily study, the bookmarks and search.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.linearLayout_continue).setOnClickListener(this);
		findViewById(R.id.linearLayout_limudYomi).setOnClickListener(this);
		findViewById(R.id.linearLayout_bookmarks).setOnClickListener(this);
		findViewById(R.id.linearLayout_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_continue:
			ShowShulhanAruhIntent ssai = new ShowShulhanAruhIntent(this);
			// The section id is read anew on each click from a fresh LastLocationMemory, not once
			// when the screen is created.
			ssai.putSectionId(new LastLocationMemory(this).getSectionId());
			startActivity(ssai);
			break;
		case R.id.linearLayout_limudYomi:
			startActivity(new Intent(this, LimudYomiActivity.class));
			break;
		case R.id.linearLayout_bookmarks:
			startActivity(new Intent(this, BookmarksActivity.class));
			break;
		case R.id.linearLayout_search:
			SearchFillDialog sfd = new SearchFillDialog(this);
			// Showing the dialog starts nothing, and MainActivityTest expects no started activity
			// for this click. Only a press of the dialog's search button leads to SearchActivity.
			sfd.setOnClickSearchButtonListener(new SearchFillDialog.OnClickSearchButtonListener() {
				@Override
				public void onClickSearchButton(String text, SearchOption searchOption) {
					Intent intent = new Intent(MainActivity.this, SearchActivity.class);
					intent.putExtra(SearchActivity.EXTRA_SEARCH_TEXT, text);
					intent.putExtra(SearchActivity.EXTRA_SEARCH_OPTION, searchOption.getId());
					startActivity(intent);
				}
			});
			sfd.show();
			break;
		}
	}
}
