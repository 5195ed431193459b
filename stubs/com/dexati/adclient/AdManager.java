/*
 * Stand-in for the maker's ad client, which is not rebuilt here: no ad ever loads, so nothing is
 * ever ready or shown.
 */
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

public class AdManager {

	public static void init(Application application) {
	}

	public static boolean isInterstitialReady(Application application) {
		return false;
	}

	public static boolean isAdLoaded(Application application) {
		return false;
	}

	public static void showInterstitial(Activity activity) {
	}

	public static void showAd() {
	}
}
