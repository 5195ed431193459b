/*
 * Shows a feedback form in an AlertDialog. When the user submits non-blank text, it posts that
 * text as JSON, together with package, version and device fields, to a configured URL on a
 * background AsyncTask. showFeedbackDialog builds the dialog with the theme from the shared static
 * FeedbackConfig. buildFeedbackDialog then inflates the form, wires live character counters, shows
 * the dialog and replaces the button handlers. The positive handler checks connectivity before
 * starting a FeedbackPoster with the URL read at click time, so setConfig must run before a submit
 * for its URL to be used.
 */
package com.km.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class helps to display and manage a dialog with a simple form to send
 * feedback. The feedback is sent to the url specified in the configuration via POST call.
 *
 */
public class Feedback {
	/**
	 * Defaults to a null url and theme 0. setConfig or RatingPrompt.launchWithLimit replaces it,
	 * and the dialog and poster read whatever is set when they run.
	 */
	private static FeedbackConfig config = new FeedbackConfig();
	/**
	 * Shows a simple dialog(Not DialogFragment) to accept feedback from the user.
	 *
	 */
	public static void showFeedbackDialog(final Context context) {
		// A theme of 0 selects the context's default alert dialog theme.
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				config.getTheme());
		buildFeedbackDialog(context, builder);
	}

	private static void buildFeedbackDialog(final Context context,
			AlertDialog.Builder builder) {
		// Back presses cannot close the form, so only the two buttons dismiss it.
		builder.setCancelable(false);

		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Inflated with no parent because the builder attaches the view. As a result, layout
		// params on the root of layout_feedback are not applied from the XML.
		View contentView = inflater.inflate(AppResources.LayoutRes.layout_feedback, null);
		
		
		final TextView issueLimitView = (TextView)contentView.findViewById(AppResources.IdRes.txtViewIssueTextLimit);		
		final TextView commentsLimitView = (TextView)contentView.findViewById(AppResources.IdRes.txtViewCommentsTextLimit);
		final EditText issueIdInput = (EditText)contentView.findViewById(AppResources.IdRes.editTextIssueId);
		issueIdInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against a fixed figure; for example, 7 characters gives
				// 7/50. The watcher only reports the count and never shortens the text.
				issueLimitView.setText(s.length() + "/" + "50");
			}
		});
		final EditText commentInput = (EditText)contentView.findViewById(AppResources.IdRes.editTextComment);
		commentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				commentsLimitView.setText(s.length() + "/" + "120");
			}
		});
		
		builder.setView(contentView);
		// Both builder listeners do nothing. The real behaviour is attached to the buttons after
		// show(), which stops the default close-on-click so a blank form can stay open.
		builder.setPositiveButton(AppResources.StringRes.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setNegativeButton(AppResources.StringRes.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});

		final AlertDialog dialog = builder.create();
		// getButton returns null until the dialog has been shown, so the handler replacement below
		// must come after show().
		dialog.show();
		
		// Handle the buttons directly so the dialog stays open when nothing was entered
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String  issueId = issueIdInput.getText().toString();
						String  comment = commentInput.getText().toString();
						// Blank means empty after trimming, in both fields. Spaces only in both
						// fields gives the toast and keeps the dialog open, while text in either
						// field submits.
						if (issueId.trim().length() > 0 || comment.trim().length() > 0) {
							JSONObject postData = new JSONObject();
							try {
								// Values are stored untrimmed. A field holding only spaces is
								// still sent when the other field has text.
								if(issueId != null && issueId.length()>0)
									postData.put("subject", issueId);
								if(comment != null && comment.length()>0)
									postData.put("details", comment);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							try {
								// Package name and versionCode come from the installed app. Any
								// failure here or in the device fields is only logged, and the
								// post still goes ahead with whatever fields were added before the
								// failure.
								final PackageInfo pinfo = context.getPackageManager().getPackageInfo(
										context.getPackageName(), 0);
								postData.put("package", pinfo.packageName);
								postData.put("version", pinfo.versionCode);
								postData.put("osversion", Build.VERSION.SDK_INT);
								// The one-argument URLEncoder.encode uses the platform default
								// charset and turns spaces into plus signs, so a model string "A
								// B" is sent as "A+B".
								postData.put("model", java.net.URLEncoder.encode(Build.MODEL));
								postData.put("product", java.net.URLEncoder.encode(Build.PRODUCT));
								postData.put("manufacturer", java.net.URLEncoder.encode(Build.MANUFACTURER));
							} catch (Exception e) {
								Log.d("KM", "Error while getting client id params", e);
							}

							// With no connected active network, the feedback is dropped after a
							// log line and nothing is queued for later.
							if(isNetworkAvailable(context))
							{
								FeedbackPoster fp = new FeedbackPoster(config.getUrl(), context, postData);
								fp.execute();
							}
							else
							{
								Log.v("KM", "Network connection not available. Will not post the feedback");
							} 
							
							// Reached after either branch, so the dialog closes whether or not a
							// post was started.
							dialog.dismiss();
						}
						else{						
							Toast.makeText(context, 
									AppResources.StringRes.please_enter_some_text, 
									Toast.LENGTH_SHORT).show();
						}
					}
				});		
		
		dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Posts the JSON payload on a background thread and passes the result to onResponse on the UI
	 * thread. The result is the body text for HTTP 200 and an empty string for other status codes.
	 * It is null when the URL is null or malformed, or when an IOException occurs before the
	 * status is read.
	 */
	public static class FeedbackPoster extends AsyncTask<Void, Void, String> {
		JSONObject payload = null;
		URL serverUrl;
		String endpoint;
		Context context;

		public FeedbackPoster(String endpoint, Context context,
				JSONObject payload) {
			this.endpoint = endpoint;
			this.payload = payload;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				// Adds the advertising id as devid only when the user has not limited ad tracking.
				// This call blocks, so it has to stay off the main thread. Any failure leaves
				// devid out and the post continues.
				com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info = com.google.android.gms.ads.identifier.AdvertisingIdClient
						.getAdvertisingIdInfo(context);
				if (!info.isLimitAdTrackingEnabled())
					payload.put("devid", info.getId());
			} catch (Exception e) {
				Log.v("KM", "Error getting advertiser id", e);
			}

			try {
				serverUrl = new URL(endpoint);

			} catch (MalformedURLException e) {
				Log.v("KM", "Error while sending post data",
						e);
				// A null endpoint, as with the default FeedbackConfig, also throws
				// MalformedURLException and ends the task here with null.
				return response;
			}

			HttpURLConnection connection = null;
			try {
				// Setup the connection
				connection = (HttpURLConnection) serverUrl
						.openConnection();

				connection.addRequestProperty("Accept", "application/json");
				connection.addRequestProperty("Content-Type", "application/json");
				// Both timeouts are 15 seconds (15 * 1000 ms). Hitting either one raises an
				// IOException, which is handled below and leaves the response null.
				connection.setReadTimeout(15 * 1000);
				connection.setConnectTimeout(15 * 1000);
				try {
					connection.setRequestMethod("POST");
				} catch (ProtocolException e) {
					e.printStackTrace();
				}
				connection.setDoInput(true);
				connection.setDoOutput(true);

				// Write bytes to output
				OutputStream output = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(output, "UTF-8"));
				// The whole payload is written as one UTF-8 JSON text. Closing the writer
				// completes the request body before getResponseCode waits for the reply.
				writer.write(payload.toString());
				writer.flush();
				writer.close();
				output.close();

				int responseCode = connection.getResponseCode();
				Log.i("feedback", "doInBackground() responseCode--> "
						+ responseCode);
				// Body lines are joined with no separator, so a multi-line reply loses its line
				// breaks.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					response = "";
					BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					String inputLine;

					while ((inputLine = in.readLine()) != null) {
						response += inputLine;
					}
					in.close();

				} else
					response = "";
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (connection != null)
					connection.disconnect();
			}

			return response;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String response) {
			// Runs on the UI thread. Subclasses override onResponse, which does nothing here, to
			// react to the result.
			onResponse(response);
		}

		protected void onResponse(String response) {

		}
	}

	/**
	 * Configure the settings to be used for the feedback dialog.
	 */
	public static void setConfig(FeedbackConfig config) {
		// Replaces the shared static config. An open dialog keeps the theme it was built with, but
		// a later submit in it reads the new URL.
		Feedback.config = config;
	}

	private static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network means no connection. This check needs the ACCESS_NETWORK_STATE
		// permission.
		if ( activeNetworkInfo != null && activeNetworkInfo.isConnected() )
			return true;
		else
			return false;
	}

	/**
	 * Use this class to configure the feedback dialog: the url to which the
	 * feedback is sent and the theme passed to the dialog builder.
	 * 
	 */
	public static class FeedbackConfig {
		/**
		 * If url stays null, FeedbackPoster fails while parsing it and never opens a connection.
		 */
		private String url = null;
		private int theme = 0;

		public FeedbackConfig() {
		}
		
		public FeedbackConfig(String url, int theme){
			this.url = url;
			this.theme = theme;
		}

		public String getUrl() {
			return url;
		}

		public int getTheme() {
			return theme;
		}
	}
}
