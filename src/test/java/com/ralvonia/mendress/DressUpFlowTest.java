package com.ralvonia.mendress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.ralvonia.mendress.styles.DressStyles;
import com.ralvonia.mendress.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** From a style button, through the permission and the gallery, to the dress-up screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressUpFlowTest {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestPhotos.runTasksInline();
    }

    @Test
    public void policeStyleGoesThroughGalleryToDressUp() throws Exception {
        File photo = TestPhotos.write("photo.jpg", 200, 100, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        main.findViewById(R.id.btn_police).performClick();
        assertEquals(101, shadowMain.getLastRequestedPermission().requestCode);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(101, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowMain.getNextStartedActivityForResult().intent;
        assertEquals(GalleryTabActivity.class.getName(), pick.getComponent().getClassName());

        GalleryTabActivity gallery = Robolectric.buildActivity(GalleryTabActivity.class, pick).setup().get();
        assertEquals("Select An Image", gallery.getTitle().toString());
        GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        shadowMain.receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        Intent dressUp = shadowMain.getNextStartedActivity();
        assertEquals(DressStyles.styleNames[4], dressUp.getStringExtra("dressstyle"));
        assertEquals(photo.getAbsolutePath(), dressUp.getStringExtra("url"));
        DressUpStickerActivity screen = Robolectric.buildActivity(DressUpStickerActivity.class, dressUp).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Police Dress", screen.getSupportActionBar().getTitle());
        Bitmap base = ((StickerView) screen.findViewById(R.id.stickerview_dress_changed)).getTextureBitmap();
        assertEquals(100, base.getWidth());
        assertEquals(200, base.getHeight());
        assertItems(screen, DressStyles.policeClothItems);
        screen.findViewById(R.id.category_hat).performClick();
        assertItems(screen, DressStyles.policeHatItems);

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.category_selection).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void styleOutlivesRecreationWhileGalleryIsOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_pilot).performClick();
        MainActivity main = controller.recreate().get();
        main.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("path", "/photo.jpg"));
        assertEquals(DressStyles.styleNames[5], shadowOf(main).getNextStartedActivity().getStringExtra("dressstyle"));
    }

    @Test
    public void unreadablePhotoClosesTheScreen() {
        DressUpStickerActivity screen = TestPhotos.startDressUp(DressStyles.styleNames[4], "/no/such/photo.jpg");
        assertEquals(screen.getString(R.string.text_unable_to_load), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static void assertItems(DressUpStickerActivity screen, int[] items) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.category_selection).getVisibility());
        LinearLayout container = (LinearLayout) screen.findViewById(R.id.containerCategory);
        assertEquals(items.length, container.getChildCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], container.getChildAt(i).getId());
        }
    }
}
