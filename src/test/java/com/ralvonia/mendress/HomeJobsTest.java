package com.ralvonia.mendress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.km.feedback.AppResources.IdRes;
import com.km.feedback.Feedback;
import com.km.feedback.RatingPrompt;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs: sharing, the rating prompt, the feedback form, permissions and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> choices = new ArrayList<>();
    private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        RatingPrompt.setCallback(new RatingPrompt.RatingCallback() {
            public void onRate() { choices.add("rate"); }
            public void onFeedback() { choices.add("feedback"); }
            public void onLater() { choices.add("later"); }
        });
        // Records each request; answers 200 "thanks" on /fb and 500 elsewhere.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            boolean fb = x.getRequestURI().getPath().equals("/fb");
            posts.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + new Scanner(x.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            x.sendResponseHeaders(fb ? 200 : 500, 0);
            x.getResponseBody().write(fb ? "thanks".getBytes("UTF-8") : new byte[0]);
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        RatingPrompt.setCallback(null);
        Feedback.setConfig(new Feedback.FeedbackConfig());
        server.stop(0);
    }

    @Test
    public void shareOpensChooserAndIconsFollowInstalledApps() {
        MainActivity main = start(1);
        for (int id : new int[]{R.id.imgView_facebook, R.id.imgView_twitter, R.id.imgView_whatsapp, R.id.imgView_snapchat}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        main.findViewById(R.id.imgView_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.lbl_share_img), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(main.getString(R.string.share_link) + "com.ralvonia.mendress&"));
        assertTrue(text.contains("utm_medium%3Dgenericshare"));

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        View icon = start(1).findViewById(R.id.imgView_whatsapp);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("utm_medium%3Dwhatsapp"));
    }

    @Test
    public void ratingPromptEveryThirdStartUntilRated() {
        AlertDialog prompt = promptOnThirdStart();
        assertNotNull(find(prompt.getWindow().getDecorView(), app.getString(R.string.rating_dialog_title)));
        assertNotNull(find(prompt.getWindow().getDecorView(), app.getString(R.string.rating_dialog_message)));
        assertEquals("Rate now", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Leave feedback", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(prompt, AlertDialog.BUTTON_NEUTRAL);

        click(promptOnThirdStart(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertNotNull(text(form, IdRes.editTextIssueId));
        click(form, AlertDialog.BUTTON_NEGATIVE); // Cancel
        assertFalse(form.isShowing());

        click(promptOnThirdStart(), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralvonia.mendress", store.getDataString());
        int shown = ShadowDialog.getShownDialogs().size();
        start(3);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("later", "feedback", "rate"), choices);
    }

    @Test
    public void feedbackFormChecksInputThenPostsAndCloses() throws Exception {
        MainActivity main = start(1);
        Feedback.setConfig(new Feedback.FeedbackConfig(base + "/fb", R.style.RatingDialogStyle));
        Feedback.showFeedbackDialog(main);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        click(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.please_enter_some_text), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        text(form, IdRes.editTextIssueId).setText("Crashes");
        assertEquals("7/50", text(form, IdRes.txtViewIssueTextLimit).getText().toString());
        text(form, IdRes.editTextComment).setText("On start");
        click(form, AlertDialog.BUTTON_POSITIVE);
        assertFalse(form.isShowing());
        String post = posts.poll(5, TimeUnit.SECONDS);
        assertTrue(post, post.startsWith("POST /fb {"));
        JSONObject json = new JSONObject(post.substring(9));
        assertEquals("Crashes", json.getString("subject"));
        assertEquals("On start", json.getString("details"));
        assertEquals("com.ralvonia.mendress", json.getString("package"));
        for (String key : "version osversion model product manufacturer".split(" ")) {
            assertTrue(key, json.has(key));
        }
    }

    @Test
    public void posterHandsBodyEmptyOrNullToOnResponse() {
        List<String> responses = new ArrayList<>();
        for (String url : new String[]{base + "/fb", base + "/other", "no url"}) {
            new Feedback.FeedbackPoster(url, app, new JSONObject()) {
                @Override
                protected void onResponse(String response) {
                    responses.add(response);
                }
            }.execute();
            idle();
        }
        assertEquals(Arrays.asList("thanks", "", null), responses);
    }

    @Test
    public void permissionResultShowsSnackbarAndBackFinishes() {
        MainActivity main = start(1);
        View root = main.getWindow().getDecorView();
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        main.onRequestPermissionsResult(102, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertNotNull(find(root, main.getString(R.string.permision_available_rw)));
        main.onRequestPermissionsResult(102, perms, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNotNull(find(root, main.getString(R.string.permissions_not_granted_rw)));
        find(root, main.getString(R.string.goToPermissionSetting)).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ralvonia.mendress", settings.getDataString());

        main.onBackPressed(); // the stub AdManager never has an interstitial ready
        assertTrue(main.isFinishing());
    }

    private MainActivity start(int times) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return times == 1 ? main : start(times - 1);
    }

    /** Two more starts show nothing new; the third shows the rating prompt. */
    private AlertDialog promptOnThirdStart() {
        int shown = ShadowDialog.getShownDialogs().size();
        start(2);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        start(1);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private static TextView text(AlertDialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
