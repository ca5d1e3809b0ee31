/*
 * Loads the full bookmark list from the database on a background thread and hands it to a listener
 * on the UI thread. The data source is opened and closed inside doInBackground, so each run works
 * with its own connection. In the dialog variant, the progress dialog stays up until the listener
 * has received the list.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shulhanaruh.R;

import java.util.List;

public class AsynGetBookmarks extends AsyncTask<Void, Void, List<Bookmark>>{

	public interface OnFinishListener
	{
		void onFinish(List<Bookmark> result);
	}

	private Context context;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;
	
	public void asynGetBookmarks(Context context)
	{
		this.context = context;
		execute();
	}
	
	public void asynGetBookmarksWithDialog(Context context)
	{
		this.context = context;
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.get_bookmarks_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		execute();
	}
	
	@Override
	protected List<Bookmark> doInBackground(Void... params) {
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		// getAll always builds a new list, so with no rows the listener gets an empty list, not
		// null, and can call isEmpty directly.
		List<Bookmark> bookmarks = bds.getAll();
		bds.close();
		return bookmarks;
	}

	@Override
	protected void onPostExecute(List<Bookmark> result) {
		if (ofl != null)
			ofl.onFinish(result);
		if (dialog != null)
			dialog.cancel();
		super.onPostExecute(result);
	}

	public void setOnFinishListener(OnFinishListener ofl)
	{
		this.ofl = ofl;
	}
}
