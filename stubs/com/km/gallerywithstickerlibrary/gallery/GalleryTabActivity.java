/*
 * Stand-in for the maker's image picker, which no registry serves: a small working replacement. It
 * shows EXTRA_TITLE as its title and a grid of the jpg, jpeg and png files under external
 * storage's DCIM and Pictures folders, newest first. A tap finishes with RESULT_OK and the file's
 * absolute path in the extra "path"; Back finishes with RESULT_CANCELED. Camera, multiple
 * selection and stickers are not offered.
 */
package com.km.gallerywithstickerlibrary.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryTabActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(GalleryConstants.EXTRA_TITLE));

		final List<File> images = new ArrayList<File>();
		collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
		collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		final int size = (int) (100 * getResources().getDisplayMetrics().density);
		GridView grid = new GridView(this);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setColumnWidth(size);
		grid.setAdapter(new ArrayAdapter<File>(this, 0, images) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView thumbnail = (ImageView) convertView;
				if (thumbnail == null) {
					thumbnail = new ImageView(getContext());
					thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
					thumbnail.setLayoutParams(new GridView.LayoutParams(size, size));
				}
				ImageLoader.getInstance().displayImage("file://" + getItem(position).getAbsolutePath(), thumbnail);
				return thumbnail;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("path", images.get(position).getAbsolutePath()));
				finish();
			}
		});
		setContentView(grid);
	}

	private static void collectImages(File folder, List<File> images) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				collectImages(file, images);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				images.add(file);
			}
		}
	}
}
