/*
 * Stores the launch count and the rated flag in the app-private SharedPreferences file named by
 * the app_name string. Reads return 0 and false when nothing has been saved. Each setter uses
 * commit(), which writes synchronously, so a read right after it, as in RatingPrompt.countLaunch,
 * sees the new value.
 */
package com.km.feedback;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchPrefs {
	private static String launchCountKey = "number_of_time_app_launch";
	private static String ratingKey = "user_given_rating";
	
	public static int getLaunchCount(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(AppResources.StringRes.app_name), Context.MODE_PRIVATE);
        return prefs.getInt(launchCountKey, 0);
    }
    
    public static void setLaunchCount(Context context, int value)
    {
        context.getSharedPreferences(context.getString(AppResources.StringRes.app_name), Context.MODE_PRIVATE)
                .edit().putInt(launchCountKey, value).commit();
    }
    
	public static void setUserGaveRating(Context context, boolean value) {
        context.getSharedPreferences(context.getString(AppResources.StringRes.app_name), Context.MODE_PRIVATE)
                .edit().putBoolean(ratingKey, value).commit();
    }
    
    public static boolean hasUserGivenRating(Context context) {
		return context.getSharedPreferences(context.getString(AppResources.StringRes.app_name), Context.MODE_PRIVATE)
				.getBoolean(ratingKey, false);
    }
}
