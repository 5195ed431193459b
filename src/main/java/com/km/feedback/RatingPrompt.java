package com.km.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

/**
 * This class is used to display rating prompt based on the rating settings.
 * 
 */
public class RatingPrompt {
	/**
	 * Endpoint that launchWithLimit hands to Feedback for posting.
	 */
	private static String appUrl = "https://apps.example/adserver/api/2/appfeedback";
	private static RatingConfig config = new RatingConfig();
	private static RatingCallback callback = null;
	/**
	 * In-memory copy of the stored count, refreshed only by countLaunch. shouldShow reads this
	 * copy, so it stays 0 in a process that never called countLaunch.
	 */
	private static int launchCount = 0;

	/**
	 * Increment the number of times the app is launched by the user.
	 */
	public static void countLaunch(Context context) {
		// Read, add one and write, then read the stored value back into launchCount.
		LaunchPrefs.setLaunchCount(context,
				LaunchPrefs.getLaunchCount(context) + 1);
		launchCount = LaunchPrefs.getLaunchCount(context);
	}

	/**
	 * Increment the launchcount, and show the rating dialog if the user has not
	 * already given rating and the app has been launched at least three times.
	 * 
	 * @param context
	 * @param theme
	 *            - the theme passed to the rating and feedback dialog builders
	 * 
	 */
	public static void launchWithLimit(final Context context, int theme) {
		// Replaces any earlier config with a limit of three launches and one theme for both
		// dialogs.
		setConfig(new RatingConfig(3, theme));
		Feedback.setConfig(new Feedback.FeedbackConfig(appUrl, config.getTheme()));
		countLaunch(context);
		showIfEligible(context);
	}

	private static void buildRatingDialog(final Context context,
			AlertDialog.Builder builder) {
		builder.setCancelable(false);
		// 0 means no text was chosen, so the bundled default string is used.
		int laterText = (config.laterText != 0) ? config.laterText
				: AppResources.StringRes.rating_dialog_later;
		int leaveFeedbackText = (config.feedbackText != 0) ? config.feedbackText
				: AppResources.StringRes.rating_dialog_leave_feedback;
		int rateNowText = (config.rateNowText != 0) ? config.rateNowText
				: AppResources.StringRes.rating_dialog_rate_now;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(AppResources.LayoutRes.layout_rating,
				null);
		
		builder.setView(contentView);
		builder.setPositiveButton(rateNowText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onRate();
						// Set before leaving for the store, so shouldShow stays false on later
						// launches.
						LaunchPrefs.setUserGaveRating(context, true);
						openStore(context);
					}
				});
		builder.setNeutralButton(laterText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onLater();
						// Stored count goes back to zero, but launchCount keeps its old value
						// until the next countLaunch.
						resetLaunches(context);
					}
				});
		
		builder.setNegativeButton(leaveFeedbackText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onFeedback();
						Feedback.showFeedbackDialog(context);
						resetLaunches(context);
					}
				});
		
		// Reached only through an explicit cancel(), since back presses and outside taps are
		// disabled above.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callback != null)
					callback.onLater();
				resetLaunches(context);
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
		builder.create().show();
	}

	/**
	 * Configure the rating settings.
	 */
	public static void setConfig(RatingConfig config) {
		RatingPrompt.config = config;
	}

	/**
	 * Set the callback that hears the user's choice in the rating dialog.
	 */
	public static void setCallback(RatingCallback callback) {
		RatingPrompt.callback = callback;
	}

	/**
	 * Shows the rating dialog, if the rating prompt settings are met.
	 */
	public static boolean showIfEligible(Context context) {
		boolean shown = false;
		if (shouldShow(context)) {
			showRatingDialog(context);
			shown = true;
		}
		return shown;
	}

	/**
	 * Checks if the rating dialog should be displayed, if the rating prompt
	 * settings are met.
	 */
	public static boolean shouldShow(Context context) {
		Log.v("KM", "Has user given rating?: "
				+ LaunchPrefs.hasUserGivenRating(context)
				+ ", LaunchTimes =" + launchCount + ", Limit="
				+ config.launchLimit);
		// With the default config the limit is 0, so anyone who has not rated qualifies even at
		// zero launches.
		return (!LaunchPrefs.hasUserGivenRating(context) && launchCount >= config.launchLimit);
	}

	private static void showRatingDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context, config.getTheme());
		buildRatingDialog(context, builder);
	}

	private static void resetLaunches(Context context) {
		LaunchPrefs.setLaunchCount(context, 0);
		// Clears the rating flag as well as the count.
		LaunchPrefs.setUserGaveRating(context, false);
	}

	private static void openStore(final Context context) {
		try {
			context.startActivity(buildStoreIntent(context, "market://details"));
		} catch (ActivityNotFoundException ex) {
			context.startActivity(buildStoreIntent(context,
					"https://play.google.com/store/apps/details"));
		}
	}

	private static Intent buildStoreIntent(Context context, String storeUrl) {
		Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
				String.format("%s?id=%s", storeUrl, context.getPackageName())));
		// NO_HISTORY keeps the store page off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
		// opens it as a separate task.
		storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		return storeIntent;
	}

	/**
	 * The callback to notify user's interaction with the dialog.
	 * 
	 */
	public interface RatingCallback {
		/**
		 * The user has rated the app, or will be rating the app now.
		 */
		void onRate();

		/**
		 * The user prefers to leave a feedback message
		 */
		void onFeedback();

		/**
		 * The user wants to rate the app later
		 */
		void onLater();
	}

	/**
	 * The configuration for the rating prompt.
	 * 
	 */
	public static class RatingConfig {

		private int launchLimit = 0;
		private int rateNowText = 0;
		private int feedbackText = 0;
		private int laterText = 0;
		private String message = null;
		private int theme = 0;

		public RatingConfig() {
		}
		
		public RatingConfig(int launchLimit, int theme) {
			this.launchLimit = launchLimit;
			this.theme = theme;
		}
		
		public int getTheme() {
			return theme;
		}
	}
}
