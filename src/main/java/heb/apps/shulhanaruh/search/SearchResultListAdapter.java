/*
 * Turns SearchResult objects into list rows: getView lets ArrayAdapter create or reuse the row's
 * TextView, then overwrites the text with the result's getText value instead of the item's
 * toString.
 */
package heb.apps.shulhanaruh.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists search results, each row showing the result's text with its highlight spans.
 */
public class SearchResultListAdapter extends ArrayAdapter<SearchResult> {

	public SearchResultListAdapter(Context context, int textViewResourceId, ArrayList<SearchResult> searchResults) {
		super(context, textViewResourceId, searchResults);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only while the layout given as textViewResourceId is itself a TextView,
		// as ArrayAdapter requires for this constructor.
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setText(getItem(position).getText());
		return tv;
	}
}
