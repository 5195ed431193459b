/*
 * Stand-in for the advertising-id service, which is not rebuilt here: it always answers that ad
 * tracking is limited and has no id, so Feedback sends none.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) {
		return new Info();
	}

	public static class Info {

		public String getId() {
			return null;
		}

		public boolean isLimitAdTrackingEnabled() {
			return true;
		}
	}
}
