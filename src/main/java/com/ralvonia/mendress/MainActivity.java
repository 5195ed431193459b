/*
 * Runs the home screen of a dress-up photo app. A style button stores a name from
 * DressStyles.styleNames in dressStyle and asks for storage read and write permission under code
 * 101. Once that is granted, the gallery picker opens, and its result starts
 * DressUpStickerActivity with the style and the picked image path. Code 101 serves as both the
 * permission and the activity request code, and dressStyle is the only state carried through that
 * chain, saved and restored with instance state. Other methods show share icons only for installed
 * social apps, send the store link to them, and start ads, cross-promotion and a rating prompt.
 */
package com.ralvonia.mendress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvonia.mendress.styles.DressStyles;
import com.dexati.adclient.AdManager;
import com.dexati.adclient.CrossPromo;
import com.km.feedback.RatingPrompt;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Style name chosen by the last style button, read only when the gallery result comes back; it
     * is null until a button is tapped or saved state restores it.
     */
    private String dressStyle;

    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView whatsappIcon;
    private ImageView snapchatIcon;

    /**
     * appKeys, appTitles and appPackages are parallel, so index i in each describes the same
     * promoted app. The appLogos array built in onCreate follows the same order, so all four need
     * nine entries in matching order.
     */
    private static String[] appKeys = {"womendress", "snakeprank", "cutpaste", "makeup", "talkinglion",
            "quotes", "waterfalls", "mixer", "multiphoto"};
    private static String[] appTitles = {"Women Dress Up", "Snake In Phone", "Cut Paste Photos",
            "Makeup Editor", "Talking Lion", "Picture Quotes", "Waterfall Frames", "Photo Mixer",
            "Multi Photo Camera"};
    private static String[] appPackages = {"com.ralvonia.womendress", "com.prankdesk.snakeprank",
            "com.km.cutpaste.util", "com.km.facemakeup", "com.km.voice.talkinglion",
            "com.km.picturequotes", "com.km.waterfallframes", "com.km.photo.mixer",
            "com.km.multiphoto.camera"};

    final String referrerPrefix;

    public MainActivity() {
        referrerPrefix = "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3D";
    }

    /**
     * Opens the app's system settings page so that denied permissions can be granted there.
     *
     * @param context The context for the intent.
     */
    public static void openAppSettings(Activity context) {
        // The "package" scheme URI names this app, so the system opens its own details page, where
        // denied permissions can be switched on; NEW_TASK lets the page start as a separate task.
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        appSettings.addCategory(Intent.CATEGORY_DEFAULT);
        appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appSettings);
    }

    private void startDressUpActivity(String imagePath) {
        Intent dressup = new Intent();
        dressup.setClass(MainActivity.this, DressUpStickerActivity.class);
        // Both values go on as string extras under "dressstyle" and "url"; a null style or path is
        // passed on unchanged.
        dressup.putExtra("dressstyle", dressStyle);
        dressup.putExtra("url", imagePath);
        startActivity(dressup);
    }

    /**
     * Requests read and write storage together, and only when at least one is missing. When both
     * are already held, it acts on the code at once, which for 101 means opening the gallery.
     * After a real request, the flow continues in onRequestPermissionsResult.
     */
    private void requestStoragePermission(final int code) {

        // Below Honeycomb no check is made at all, and the code is handled as if the permissions
        // were granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                // permission is not granted.
                // should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // Show an explanation to the user asynchronously
                    Snackbar.make(findViewById(R.id.LinearLayout1), R.string.permission_rationale_rw,
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.done, new View.OnClickListener() {
                                // The request waits for the Snackbar action, so nothing is asked
                                // until the user taps it. The same code is passed on so the
                                // callback can route the answer.
                                @Override
                                public void onClick(View v) {
                                    //Prompt the user once explanation has been shown
                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            code
                                    );
                                }
                            }).show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            code);
                }

            } else {
                // Permission has already been granted
                switch (code) {
                    // Only 101 is handled; any other code is ignored when the permissions are
                    // already held.
                    case 101:
                        //call to open gallery
                        openGallery();
                        break;

                }
            }
        } else {
            // Permission has already been granted

            switch (code) {
                case 101:
                    //call to open gallery
                    openGallery();
                    break;
            }
        }
    }

    /**
     * Generic share: the SEND intent is wrapped in a chooser, so the user picks the target each
     * time. The text is a space, the shared-by string, a space, share_link, the package name, and
     * the referrer with medium genericshare.
     */
    private void shareApp() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        final String appPackageName = getPackageName();
        share.setType("text/plain");
        final String Source = getString(R.string.shared_by_dexati) +
                " "
                + getString(R.string.share_link)
                + appPackageName + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dgenericshare";
        share.putExtra(Intent.EXTRA_TEXT, " " + Source);

        startActivity(Intent.createChooser(share, getString(R.string.lbl_share_img)));
    }


    /**
     * Opens the library gallery for a single image, with camera and stickers off. Request code 101
     * must match the check in onActivityResult, which reads the pick from the "path" extra.
     */
    public void openGallery() {
        Intent intent = new Intent(MainActivity.this, GalleryTabActivity.class);
        intent.putExtra(com.km.gallerywithstickerlibrary.gallery.GalleryConstants.EXTRA_TITLE, "Select An Image");
        intent.putExtra(com.km.gallerywithstickerlibrary.gallery.GalleryConstants.EXTRA_ALLOW_CAMERA, false);
        intent.putExtra(com.km.gallerywithstickerlibrary.gallery.GalleryConstants.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra(com.km.gallerywithstickerlibrary.gallery.GalleryConstants.EXTRA_SHOW_STICKERS, false);
        startActivityForResult(intent, 101);
    }

    /**
     * Looks up the four icons and hides each one whose app is missing. It uses GONE rather than
     * INVISIBLE, so hidden icons take no space. It is called from onCreate, so visibility reflects
     * what was installed at that moment.
     */
    public void updateShareIcons() {
        facebookIcon = (ImageView) findViewById(R.id.imgView_facebook);
        twitterIcon = (ImageView) findViewById(R.id.imgView_twitter);
        whatsappIcon = (ImageView) findViewById(R.id.imgView_whatsapp);
        snapchatIcon = (ImageView) findViewById(R.id.imgView_snapchat);

        if (isFacebookInstalled())
            facebookIcon.setVisibility(View.VISIBLE);
        else
            facebookIcon.setVisibility(View.GONE);

        if (isTwitterInstalled())
            twitterIcon.setVisibility(View.VISIBLE);
        else
            twitterIcon.setVisibility(View.GONE);

        if (isWhatsappInstalled())
            whatsappIcon.setVisibility(View.VISIBLE);
        else
            whatsappIcon.setVisibility(View.GONE);

        if (isSnapchatInstalled())
            snapchatIcon.setVisibility(View.VISIBLE);
        else
            snapchatIcon.setVisibility(View.GONE);
    }

    /**
     * This method will check whether facebook app is installed in users device or not
     */
    public Boolean isFacebookInstalled() {
        Boolean flag;
        PackageManager pkManager = getPackageManager();
        // getPackageInfo throws NameNotFoundException when no package has this exact name, and
        // that maps to false; a found package gives true. The other three checks follow the same
        // pattern with their own package names.
        try {
            pkManager.getPackageInfo("com.facebook.katana",
                    PackageManager.GET_ACTIVITIES);
            Log.v("KM", "Facebook app installed");
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;

        }
        return flag;
    }

    /**
     * This method will share the app's store link on facebook
     */
    public void shareToFacebook() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        final String appPackageName = getPackageName();
        share.setType("text/plain");

        // This text has no shared-by line, only a leading space, the store link and the referrer.
        // The referrer is percent-encoded and reads utm_source=socialsharehome&utm_medium=facebook
        // once decoded.
        final String facebookMsg = getString(R.string.share_link)
                + appPackageName
                + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dfacebook";
        share.putExtra(Intent.EXTRA_TEXT, " " + facebookMsg);

        // Lists every activity that accepts a plain-text SEND and pins the intent to the first one
        // whose package starts with the target name. With no match the intent stays unpinned and
        // is resolved like any implicit SEND.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Only the candidate's package name is lowercased before the prefix test.
                // startsWith also accepts packages whose names extend the target name.
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    share.setPackage(info.activityInfo.packageName);
                    break;
                }
            }
        }

        startActivity(share);
    }

    /**
     * This method will check whether twitter app is installed in users device or not
     */
    public Boolean isTwitterInstalled() {
        Boolean flag;
        PackageManager pkManager = getPackageManager();
        try {
            pkManager.getPackageInfo("com.twitter.android",
                    PackageManager.GET_ACTIVITIES);
            flag = true;

        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * This method will share the app's store link on twitter
     */
    public void shareToTwitter() {

        final Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
        final String appPackageName = getPackageName();
        tweetIntent.setType("text/plain");

        // The Twitter text has neither a shared-by line nor a leading space: just share_link, the
        // package name, and the referrer with medium twitter.
        tweetIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link)
                + appPackageName
                + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dtwitter");

        // Same pinning as the Facebook share, keyed on the Twitter package prefix.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(tweetIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
                    tweetIntent.setPackage(info.activityInfo.packageName);
                    break;
                }
            }

        }
        startActivity(tweetIntent);
    }

    /**
     * This method will check whether whatsapp app is installed in users device or not
     */
    public Boolean isWhatsappInstalled() {
        Boolean flag;
        PackageManager pkManager = getPackageManager();
        try {
            pkManager.getPackageInfo("com.whatsapp",
                    PackageManager.GET_ACTIVITIES);
            flag = true;

        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * This method will share the app's store link on whatsapp
     */
    public void shareToWhatsapp() {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        final String appPackageName = getPackageName();
        whatsappIntent.setType("text/plain");
        // Text is a leading space, the shared-by string, a space, share_link, then the package
        // name appended with no separator, and the referrer tagged whatsapp.
        final String shareWhatsapp = getString(R.string.shared_by_dexati) +
                " " + getString(R.string.share_link)
                + appPackageName
                + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dwhatsapp";
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, " " + shareWhatsapp);

        // Same pinning as the other shares, keyed on the WhatsApp package prefix.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(whatsappIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.whatsapp")) {
                    whatsappIntent.setPackage(info.activityInfo.packageName);
                    break;
                }
            }

        }
        startActivity(whatsappIntent);
    }

    /**
     * This method will check whether Snapchat app is installed in users device or not
     */
    public Boolean isSnapchatInstalled() {
        Boolean flag;
        PackageManager pkManager = getPackageManager();
        try {
            pkManager.getPackageInfo("com.snapchat.android",
                    PackageManager.GET_ACTIVITIES);
            flag = true;

        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }

    /**
     * This method will share the app's store link on Snapchat
     */
    public void shareToSnapchat() {
        Intent snapchat = new Intent(android.content.Intent.ACTION_SEND);
        final String appPackageName = getPackageName();
        snapchat.setType("text/plain");
        // Same text layout as the WhatsApp share, with medium snapchat in the referrer.
        final String shareSnapchat = getString(R.string.shared_by_dexati) +
                " " + getString(R.string.share_link)
                + appPackageName
                + "&referrer=utm_source%3Dsocialsharehome%26utm_medium%3Dsnapchat";
        snapchat.putExtra(Intent.EXTRA_TEXT, " " + shareSnapchat);

        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(snapchat, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.snapchat.android")) {
                    snapchat.setPackage(info.activityInfo.packageName);
                    break;
                }
            }

        }
        startActivity(snapchat);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a result intent and request code 101 goes on; a cancel or a
        // null intent leaves the screen as it is. If the "path" extra is absent, null is passed on
        // as the url.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 101) {
                    startDressUpActivity(data.getStringExtra("path"));
                }


            }
        }

    }

    @Override
    public void onBackPressed() {
        // If an interstitial ad is ready, it is shown in place of the normal back action, so that
        // press does not close the activity; otherwise the default back handling runs.
        if (AdManager.isInterstitialReady(getApplication()))
            AdManager.showInterstitial(this);
        else
            super.onBackPressed();
    }

    /**
     * Each style handler uses a fixed index into DressStyles.styleNames. Across the handlers, indices
     * 0 to 7 are used, so the array needs at least 8 entries.
     */
    public void onChinese(View v) {
        // The style is stored before the permission request because the chain may finish later, in
        // the permission callback and then the gallery result. Both of those rely on this field.
        dressStyle = DressStyles.styleNames[2];
        requestStoragePermission(101);
    }

    public void onClickMaleFashionDresses(View v) {
        dressStyle = DressStyles.styleNames[7];
        requestStoragePermission(101);
    }

    public void onClickPilotDress(View v) {
        dressStyle = DressStyles.styleNames[5];
        requestStoragePermission(101);
    }

    public void onClickPoliceDress(View v) {
        dressStyle = DressStyles.styleNames[4];
        requestStoragePermission(101);
    }

    public void onClickSuitsDress(View v) {
        dressStyle = DressStyles.styleNames[3];
        requestStoragePermission(101);
    }

    public void onClickTheifDress(View v) {
        dressStyle = DressStyles.styleNames[6];
        requestStoragePermission(101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the style written in onSaveInstanceState, so a gallery result that arrives
        // after the activity was recreated still gets the style that was picked.
        if (savedInstanceState != null)
            dressStyle = savedInstanceState.getString("dressstyle");
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        // Initialised on each create, ahead of the interstitial check made in onBackPressed.
        AdManager.init(getApplication());
        LinearLayout ll = (LinearLayout) findViewById(R.id.adViewBottom);
        Integer[] appLogos = {R.drawable.womendress, R.drawable.snakeprank, R.drawable.cutpaste,
                R.drawable.makeup, R.drawable.talkinglion, R.drawable.quotes, R.drawable.waterfalls,
                R.drawable.mixer, R.drawable.multiphoto};
        // The three static arrays and appLogos go in together as parallel lists, with the bottom
        // layout as the container.
        CrossPromo.show(getApplication(), ll, 6, appKeys, appTitles, appPackages, appLogos);
        updateShareIcons();
        RatingPrompt.launchWithLimit(this, R.style.RatingDialogStyle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "dressstyle" key.
        outState.putString("dressstyle", dressStyle);
    }

    /**
     * Index 0. As in every style handler, the array lookup runs before the request, so a
     * styleNames array that is too short fails here before any permission prompt.
     */
    public void onNorthIndian(View v) {
        dressStyle = DressStyles.styleNames[0];
        requestStoragePermission(101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Only the first result decides the outcome, and that result is READ_EXTERNAL_STORAGE,
            // listed first in the request. On API 14 and 15, any non-empty result counts as
            // granted.
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
                    openGallery();
                }
                // This case calls the superclass handler and returns. Code 102 breaks without
                // calling it, and other codes reach it through default.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            // Code 102 only reports the outcome: a short confirmation on grant, or a lasting
            // Snackbar whose action opens the app's settings page through openAppSettings.
            case 102: {

                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {

                    // Permission is granted. Continue the action or workflow
                    // in your app.
                    Snackbar.make(findViewById(R.id.LinearLayout1), R.string.permision_available_rw, Snackbar.LENGTH_SHORT)
                            .show();
                } else {

                    // Permission request was denied.
                    Snackbar.make(findViewById(R.id.LinearLayout1), R.string.permissions_not_granted_rw, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.goToPermissionSetting, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openAppSettings(MainActivity.this);
                                }
                            })
                            .show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Dispatches on the clicked view's id to the matching share method; an id not listed does
     * nothing.
     */
    public void onShareClick(View view) {
        switch (view.getId()) {

            case R.id.imgView_share:
                shareApp();
                break;
            case R.id.imgView_facebook:
                shareToFacebook();
                break;
            case R.id.imgView_twitter:
                shareToTwitter();
                break;
            case R.id.imgView_whatsapp:
                shareToWhatsapp();
                break;
            case R.id.imgView_snapchat:
                shareToSnapchat();
                break;
        }
    }

    public void onSouthIndian(View v) {
        dressStyle = DressStyles.styleNames[1];
        requestStoragePermission(101);
    }
}
