/*
 * Helpers for the sticker tests: they write a white image into external storage's Pictures folder
 * and launch the dress-up activity on it. Calling runTasksInline before startDressUp lets
 * background work finish during the looper idle at launch.
 */
package com.ralvonia.mendress;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos that the tests write into external storage, and the dress-up screen opened on one. */
final class TestPhotos {

    /** Runs AsyncTasks' background work inline; idling the main looper then delivers results. */
    static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static File write(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; the folder may already exist from an earlier write.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 only matters for lossy formats.
        bitmap.compress(format, 100, out);
        out.close();
        return file;
    }

    static DressUpStickerActivity startDressUp(String style, String path) {
        // The style and photo path travel as the extras dressstyle and url.
        Intent intent = new Intent().putExtra("dressstyle", style).putExtra("url", path);
        DressUpStickerActivity activity =
                Robolectric.buildActivity(DressUpStickerActivity.class, intent).setup().get();
        // Idling runs pending main-thread work, including delivered task results, so the screen is
        // ready when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
