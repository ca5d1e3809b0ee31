/*
 * Clears every bookmark from the database off the UI thread and then notifies a listener on the UI
 * thread. Set the listener before calling either start method, because onPostExecute reads it when
 * the work ends. The dialog variant blocks user input with a progress dialog that is closed after
 * the listener returns.
 */
package heb.apps.shulhanaruh.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shulhanaruh.R;

public class AsynDeleteBookmarks extends AsyncTask<Void, Void, Void>{

	public interface OnFinishListener
	{
		void onFinish();
	}

	private Context context;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;
	
	public void asynDeleteBookmarks(Context context)
	{
		this.context = context;
		execute();
	}
	
	public void asynDeleteBookmarksWithDialog(Context context)
	{
		this.context = context;
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.delete_bookmarks_progress_dialog_message);
		dialogBuilder.setView(pb);
		// Non-cancelable so the user cannot dismiss it before the delete finishes; only
		// onPostExecute closes it.
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		execute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		bds.deleteAll();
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
