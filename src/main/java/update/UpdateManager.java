/*
 * download shows a progress dialog that can't be cancelled, then streams the URL on a new thread
 * into a file named after its last path segment. When the copy finishes it posts through the
 * handler to dismiss the dialog and start the package installer. The Handler binds to the thread
 * that built the manager, so that thread must be the UI thread. A failed download only logs and
 * dismisses, so the installer never starts.
 */
package update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads an APK into the external cache dir while a dialog shows the percentage, then hands it
 * to the package installer. Built and called on the UI thread.
 */
public class UpdateManager {
	private Context context;
	/**
	 * Bound to the constructing thread's looper, so posts land on that thread.
	 */
	private Handler handler = new Handler();

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void download(final String url, final boolean isUpdate) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setCancelable(false);
		dialog.show();
		new Thread() {

			@Override
			public void run() {
				File file = new File(context.getExternalCacheDir(), Uri.parse(url).getLastPathSegment());
				try {
					URLConnection conn = new URL(url).openConnection();
					long length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long total = 0;
					for (int count; (count = in.read(buffer)) != -1;) {
						out.write(buffer, 0, count);
						total += count;
						// Percent so far, for example 3 * 100 / 3 = 100 after a 3-byte body; total
						// is a long, so total * 100 can't overflow int for large files.
						dialog.setProgress((int) (total * 100 / length));
					}
					out.close();
					in.close();
				} catch (IOException e) {
					Log.e("UpdateManager", "download failed: " + url, e);
					dialog.dismiss();
					return;
				}
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// NEW_TASK lets a context that is not an Activity start the installer.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// This runs on the handler's UI thread; with isUpdate true the context
						// must be an Activity for the cast below.
						dialog.dismiss();
						context.startActivity(intent);
						// Our own new version replaces the game, so the game ends, as in launchApp.
						if (isUpdate) {
							((Activity) context).finish();
						}
					}
				});
			}
		}.start();
	}
}
