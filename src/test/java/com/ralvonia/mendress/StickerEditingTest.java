/*
 * Drives the dress-up screen under Robolectric with native graphics, checking the sticker list or
 * the pixels of the flattened texture. Each test opens the screen on a white 100x100 photo and
 * taps entries in the category strip to add stickers. It then feeds built touch events to the
 * sticker view. open sets the shared fields screen, view, cx and cy, so it must run before touch
 * or colourAt.
 */
package com.ralvonia.mendress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralvonia.mendress.styles.DressStyles;
import com.ralvonia.mendress.view.StickerImage;
import com.ralvonia.mendress.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Stickers on the dress-up screen: add, replace, drag, pinch and turn, tap to remove, flatten. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditingTest {

    /** police_cloth_1's colour; the base photo is white. */
    private static final int POLICE_BLUE = 0xFF1E88E5;

    private DressUpStickerActivity screen;
    private StickerView view;
    /**
     * Centre of the sticker view in view pixels, set by open; touches and colour samples are
     * placed relative to it.
     */
    private float cx;
    private float cy;

    private void open(String style) throws Exception {
        // Each open rewrites the same base.png, so a second open in one test starts on the same
        // white photo.
        String photo = TestPhotos.write("base.png", 100, 100, Bitmap.CompressFormat.PNG).getAbsolutePath();
        screen = TestPhotos.startDressUp(style, photo);
        view = (StickerView) screen.findViewById(R.id.stickerview_dress_changed);
        cx = view.getWidth() / 2f;
        cy = view.getHeight() / 2f;
    }

    private void tapItem(int index) {
        ((LinearLayout) screen.findViewById(R.id.containerCategory)).getChildAt(index).performClick();
    }

    /**
     * Pairs in xy become pointers: pointer i gets id i and position (xy[2i], xy[2i+1]); an odd
     * trailing value is dropped by the integer division.
     */
    private void touch(int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; going through dispatchTouchEvent lets the view's
        // own touch handling see the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The flattened image's colour under a point of the view (the 100x100 base fills the view's width or height). */
    private int colourAt(float x, float y) {
        // If the smaller side is 300, scale is 3 and a point 60 left of centre reads texture
        // column 50 - 20 = 30.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 100f;
        Bitmap texture = view.getTextureBitmap();
        return texture.getPixel(Math.round(50 + (x - cx) / scale), Math.round(50 + (y - cy) / scale));
    }

    @Before
    public void setUp() {
        TestPhotos.runTasksInline();
    }

    @Test
    public void singleOutfitStylesReplaceAndOthersStack() throws Exception {
        // A second tap here still leaves one sticker, but a new object, so the second item
        // replaced the first.
        open(DressStyles.styleNames[3]);
        tapItem(0);
        StickerImage first = view.getImages().get(0);
        tapItem(1);
        assertEquals(1, view.getImages().size());
        assertNotSame(first, view.getImages().get(0));

        // Reopening with another style resets screen, view and centre; here two taps stack two
        // stickers.
        open(DressStyles.styleNames[4]);
        tapItem(0);
        tapItem(1);
        assertEquals(2, view.getImages().size());
    }

    @Test
    public void dragPinchAndTurnMoveTheStickerInTheSavedImage() throws Exception {
        open(DressStyles.styleNames[4]);
        tapItem(0);
        // The first sticker starts over the view centre.
        assertEquals(POLICE_BLUE, colourAt(cx, cy));

        // Two moves carry the sticker 60 to the left before lifting.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 30, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 60, cy);
        touch(MotionEvent.ACTION_UP, cx - 60, cy);
        assertEquals(Color.WHITE, colourAt(cx, cy));
        assertEquals(POLICE_BLUE, colourAt(cx - 60, cy));
        // A drag does not count as a tap, so no removal dialog shows.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Two fingers 40 apart side by side end 80 apart one above the other: twice the size, turned 90 degrees.
        float x = cx - 60;
        // Before the pinch, 100 to the right of the sticker's centre is still the white base.
        assertEquals(Color.WHITE, colourAt(x + 100, cy));
        touch(MotionEvent.ACTION_DOWN, x - 20, cy);
        // The pointer index 1 is shifted into the action so the second finger is reported as the
        // one going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, cy, x + 20, cy);
        touch(MotionEvent.ACTION_MOVE, x, cy - 40, x, cy + 40);
        // Lifts the second finger first, then the first, ending the two-finger gesture.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, cy - 40, x, cy + 40);
        touch(MotionEvent.ACTION_UP, x, cy - 40);
        // Doubled in size and turned, the sticker now reaches 100 to the right of its centre.
        assertEquals(POLICE_BLUE, colourAt(x + 100, cy));
    }

    @Test
    public void tapOnStickerOffersRemoval() throws Exception {
        open(DressStyles.styleNames[6]);
        tapItem(0);
        // A tap near the corner lands off the sticker and opens nothing.
        touch(MotionEvent.ACTION_DOWN, 2, 2);
        touch(MotionEvent.ACTION_UP, 2, 2);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        touch(MotionEvent.ACTION_DOWN, cx, cy);
        // Moving 1 pixel between down and up is still a tap on the sticker.
        touch(MotionEvent.ACTION_UP, cx + 1, cy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The second dialog item keeps the sticker; the first one, used below, removes it.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, view.getImages().size());

        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, view.getImages().size());
    }
}
