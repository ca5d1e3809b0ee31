/*
 * Deletes one bookmark from the database on a background thread, then reports completion on the UI
 * thread. A caller sets the listener first, then calls one of the two start methods. The dialog
 * variant shows a progress dialog that onPostExecute closes after the listener has run. Each
 * instance can be started only once, since AsyncTask refuses a second execute.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shulhanaruh.R;

public class AsynDeleteBookmark extends AsyncTask<Bookmark, Void, Void>{

	public interface OnFinishListener
	{
		void onFinish();
	}

	private Context context;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;
	
	public void asynDeleteBookmark(Context context, Bookmark bookmark)
	{
		this.context = context;
		execute(bookmark);
	}
	
	public void asynDeleteBookmarkWithDialog(Context context, Bookmark bookmark)
	{
		this.context = context;
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.delete_bookmark_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		execute(bookmark);
	}
	
	@Override
	protected Void doInBackground(Bookmark... params) {
		// Only the first bookmark is used; both start methods pass exactly one.
		Bookmark bookmark = params[0];
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		bds.delete(bookmark);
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
