package com.ralvonia.mendress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher intent from the manifest opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationController);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle());
        assertEquals(8, countButtons(main.findViewById(R.id.LinearLayout1)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgView_share).getVisibility());
        LinearLayout promo = (LinearLayout) main.findViewById(R.id.adViewBottom);
        assertEquals(6, promo.getChildCount());
        assertEquals("Women Dress Up", ((TextView) ((ViewGroup) promo.getChildAt(0)).getChildAt(1)).getText());
    }

    private static int countButtons(View view) {
        if (view instanceof Button) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countButtons(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
