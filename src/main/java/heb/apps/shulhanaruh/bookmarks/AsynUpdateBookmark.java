/*
 * Writes a bookmark's current name and section back to its database row on a background thread,
 * then calls the listener on the UI thread. Callers change the Bookmark object first and pass it
 * in; the row is matched by its id. The dialog variant keeps a progress dialog up until the
 * listener has run.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shulhanaruh.R;

public class AsynUpdateBookmark extends AsyncTask<Bookmark, Void, Void>{

	public interface OnFinishListener
	{
		void onFinish();
	}

	private Context context;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;
	
	public void asynUpdateBookmark(Context context, Bookmark bookmark)
	{
		this.context = context;
		execute(bookmark);
	}
	
	public void asynUpdateBookmarkWithDialog(Context context, Bookmark bookmark)
	{
		this.context = context;
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.update_bookmark_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		execute(bookmark);
	}
	
	@Override
	protected Void doInBackground(Bookmark... params) {
		// Only params[0] is used; the start methods pass exactly one bookmark.
		Bookmark bookmark = params[0];
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		bds.update(bookmark);
		bds.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (ofl != null)
			ofl.onFinish();
		if (dialog != null)
			dialog.cancel();
		super.onPostExecute(result);
	}

	public void setOnFinishListener(OnFinishListener ofl)
	{
		this.ofl = ofl;
	}
}
