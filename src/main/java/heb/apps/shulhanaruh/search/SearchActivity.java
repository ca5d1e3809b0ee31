/*
 * Runs a text search over the book and shows results live as they arrive. onCreate reads the
 * search text, search option and optional title from the launching intent, attaches an empty list
 * adapter, and starts a SearchShulanAruhTask. That task calls back into this activity for each
 * result, for each change of search location, and when the search stops or finishes. The stop menu
 * item is shown only while the task is searching, and the search is stopped on finish or destroy.
 * Tapping a result opens the book at that result's section.
 */
package heb.apps.shulhanaruh.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.RandomInterstitialAd;
import heb.apps.shulhanaruh.ShowShulhanAruhIntent;
import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements
		SearchShulanAruhTask.SearchShulhanAruhListener,
		AdapterView.OnItemClickListener {

	public static final String EXTRA_SEARCH_TEXT = "search_text";
	public static final String EXTRA_SEARCH_OPTION = "search_option";
	public static final String EXTRA_TITLE = "activity_title";

	/**
	 * Created once in onCreate and then used by the menu handlers and the lifecycle overrides,
	 * which assume it is non-null.
	 */
	private SearchShulanAruhTask stt;

	private TextView tv_searchText;
	private TextView tv_searchType;
	private TextView tv_numResults;
	private TextView tv_searchState;
	/**
	 * Null until onCreateOptionsMenu runs, which is why hideStopSearchMI checks it.
	 */
	private MenuItem mi_stopSearch;
	private ListView lv_searchResults;

	private SearchResultListAdapter srla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_search);

		tv_searchText = (TextView) findViewById(R.id.textView_searchText);
		tv_searchType = (TextView) findViewById(R.id.textView_searchType);
		tv_numResults = (TextView) findViewById(R.id.textView_numResults);
		tv_searchState = (TextView) findViewById(R.id.textView_searchState);
		lv_searchResults = (ListView) findViewById(R.id.listView_searchResults);

		Bundle extras = getIntent().getExtras();
		// getExtras is used without a null check, so the launching intent has to carry extras.
		String searchText = extras.getString(EXTRA_SEARCH_TEXT);
		// Defaults to -1 when the extra is absent; parseSearchOption returns null for anything but
		// 0 or 1, and getFormatString is called on the result, so the launcher must pass a valid
		// id.
		int searchOptionId = extras.getInt(EXTRA_SEARCH_OPTION, -1);

		String title = extras.getString(EXTRA_TITLE);

		SearchOption searchOption = SearchOption
				.parseSearchOption(searchOptionId);

		// Keeps the activity's default title unless the launcher supplied one.
		if (title != null) {
			this.setTitle(title);
		}

		tv_searchText.setText(searchText);
		tv_searchType.setText(searchOption.getFormatString(this));

		// Starts empty; onFoundText appends to it as results come in.
		ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
		srla = new SearchResultListAdapter(this,
				android.R.layout.simple_list_item_1, searchResults);

		lv_searchResults.setAdapter(srla);
		lv_searchResults.setOnItemClickListener(this);

		stt = new SearchShulanAruhTask(this);
		stt.setSearchOption(searchOption);
		stt.setSearchShulhanAruhListener(this);

		// The option and listener are set before the search starts, so the task has both from its
		// first result.
		stt.startSearch(searchText);

		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.item_stopSearch:
			stt.stopSearching();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onFoundText(SearchResult sr) {
		srla.add(sr);
		// Read after the add, so the counter shows the running total including this result.
		String numOfResults = String.valueOf(srla.getCount());
		tv_numResults.setText(numOfResults);
	}

	@Override
	public void onSearchLocationChanged(MarkId markId, String formatMark) {
		// Status line shows the searching-at label followed by the formatted location of the mark
		// now being scanned.
		String s = getString(R.string.searching_at) + " " + formatMark;
		tv_searchState.setText(s);
	}

	@Override
	public void onSearchStoped() {
		hideStopSearchMI();
		tv_searchState.setText(R.string.search_stoped);
	}

	@Override
	public void onSearchFinished() {
		hideStopSearchMI();
		tv_searchState.setText(R.string.search_finished);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter in the order results arrived.
		SearchResult searchResult = srla.getItem(position);
		SectionId sectionId = searchResult.getSectionId();
		ShowShulhanAruhIntent ssai = new ShowShulhanAruhIntent(this);
		ssai.putSectionId(sectionId);
		startActivity(ssai);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		mi_stopSearch = menu.findItem(R.id.item_stopSearch);
		// The menu can be built after the search has already ended, so visibility follows the
		// task's current state rather than defaulting to shown.
		mi_stopSearch.setVisible(stt.isSearching());

		return true;
	}

	private void hideStopSearchMI() {
		// The search may end before the menu is created.
		if (mi_stopSearch != null)
			mi_stopSearch.setVisible(false);
	}

	@Override
	public void finish() {
		// The task is stopped before the activity leaves, so no search keeps running for a closed
		// screen.
		if (stt.isSearching()) {
			stt.stopSearching();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Also stops a running search when the activity is destroyed without finish(), as on
		// rotation.
		if (stt.isSearching()) {
			stt.stopSearching();
		}
		super.onDestroy();
	}

}
