/*
 * Stand-in for the maker's cross-promotion strip: a small working replacement that lists the
 * first `count` apps, each its logo and title, and opens an app's store page when it is tapped.
 */
package com.dexati.adclient;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CrossPromo {

	public static void show(final Application application, LinearLayout strip, int count, String[] keys,
			String[] titles, String[] packages, Integer[] logos) {
		strip.removeAllViews();
		for (int i = 0; i < count && i < packages.length; i++) {
			final String appPackage = packages[i];
			LinearLayout item = new LinearLayout(application);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView logo = new ImageView(application);
			logo.setImageResource(logos[i]);
			item.addView(logo);
			TextView title = new TextView(application);
			title.setText(titles[i]);
			title.setGravity(Gravity.CENTER);
			item.addView(title);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
					store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					application.startActivity(store);
				}
			});
			strip.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
