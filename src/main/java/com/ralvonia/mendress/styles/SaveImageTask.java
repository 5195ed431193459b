package com.ralvonia.mendress.styles;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ralvonia.mendress.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the dressed-up bitmap as a JPEG into the public Pictures folder, in a sub-folder named by
 * app_name, off the main thread. A toast then gives the file's path, or says that saving failed.
 */
public class SaveImageTask extends AsyncTask<Void, Void, File> {

	private final Context context;
	private final Bitmap bitmap;

	public SaveImageTask(Context context, Bitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	@Override
	protected File doInBackground(Void... params) {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.app_name));
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		try {
			folder.mkdirs();
			// The random part that createTempFile adds keeps two saves in one second apart.
			File file = File.createTempFile("IMG_" + stamp + "_", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			Log.v("KM", "Error while saving the image", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		String message = (file != null) ? context.getString(R.string.image_saved, file.getAbsolutePath())
				: context.getString(R.string.image_save_failed);
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
