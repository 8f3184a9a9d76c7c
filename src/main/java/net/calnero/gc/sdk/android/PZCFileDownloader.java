package net.calnero.gc.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the game-centre app from the given URL in the background, then starts the package
 * installer on the downloaded file.
 */
public class PZCFileDownloader extends AsyncTask<String, Void, File> {

	private final Context mContext;

	public PZCFileDownloader(Context context) {
		mContext = context;
	}

	@Override
	protected File doInBackground(String... urls) {
		File dir = mContext.getExternalCacheDir();
		File file = new File(dir != null ? dir : mContext.getCacheDir(), "gamecentre.apk");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			connection.disconnect();
			return file;
		} catch (IOException e) {
			Log.e("PZCFileDownloader", "download of " + urls[0] + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file != null) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(install);
		}
	}
}
