package com.ralvonia.mendress.view.event;

import android.view.MotionEvent;

/**
 * The touch that caused a sticker action: its MotionEvent action and its point on the view.
 */
public class StickerTouchEvent {

	public final int action;
	public final float x;
	public final float y;

	public StickerTouchEvent(MotionEvent event) {
		action = event.getActionMasked();
		x = event.getX();
		y = event.getY();
	}
}
