package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.books.tasks.BooksNamesFormatter;

import java.util.List;

/**
 * Shows each bookmark's name and section path, reusing row views through a ViewHolder.
 */
public class BookmarksListAdapter extends ArrayAdapter<Bookmark> {

	/**
	 * Array read by getView. The List constructor copies into a new array, so this is a snapshot
	 * taken at construction.
	 */
	private Bookmark[] bookmarks;

	private BooksNamesFormatter bnf;


	public BookmarksListAdapter(Context context, int textViewResourceId, Bookmark[] bookmarks) {
		super(context, textViewResourceId, bookmarks);
		init(bookmarks);
	}

	public BookmarksListAdapter(Context context, int textViewResourceId, List<Bookmark> bs) {
		super(context, textViewResourceId, bs);
		Bookmark[] bookmarks = bs.toArray(new Bookmark[bs.size()]);
		init(bookmarks);
	}

	protected void init(Bookmark[] bookmarks)
	{
		this.bookmarks = bookmarks;
		// One formatter per adapter, shared by every row.
		bnf = new BooksNamesFormatter(getContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First let's verify the convertView is not null
		if (convertView == null) {
			// This a new view we inflate the new layout
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.bookmark_list_item, null);
			// Now we can fill the layout with the right values
			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView
					.findViewById(R.id.textView_name);
			holder.tv_path = (TextView)convertView
					.findViewById(R.id.textView_path);

			// The holder is kept as the tag so recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			// the getTag returns the viewHolder object set as a tag to the view
			holder = (ViewHolder) convertView.getTag();
		}

		Bookmark bookmark = bookmarks[position];

		holder.tv_name.setText(bookmark.getName()); 
		// The path is derived from the section id each time the row is bound; no path text is
		// stored.
		String path = bnf.getSectionPath(bookmark.getSectionId());
		holder.tv_path.setText(path);

		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_name;
		public TextView tv_path;
	}

}
