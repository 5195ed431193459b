package com.ralvonia.mendress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;

import com.ralvonia.mendress.styles.DressStyles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The toolbar's Save writes the dressed-up photo into Pictures/app_name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageTest {

    private File folder;
    private DressUpStickerActivity screen;

    @Before
    public void setUp() throws Exception {
        TestPhotos.runTasksInline();
        String photo = TestPhotos.write("base.png", 120, 90, Bitmap.CompressFormat.PNG).getAbsolutePath();
        screen = TestPhotos.startDressUp(DressStyles.styleNames[5], photo);
        ((LinearLayout) screen.findViewById(R.id.containerCategory)).getChildAt(0).performClick();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                screen.getString(R.string.app_name));
    }

    private void save() {
        shadowOf(screen).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSaveWritesANewImageOfTheBaseSize() throws Exception {
        save();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertEquals(screen.getString(R.string.image_saved, files[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());

        save();
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void unwritableFolderShowsTheFailure() throws Exception {
        assertTrue(folder.createNewFile());
        save();
        assertEquals(screen.getString(R.string.image_save_failed), ShadowToast.getTextOfLatestToast());
    }
}
