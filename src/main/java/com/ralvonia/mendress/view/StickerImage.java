package com.ralvonia.mendress.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One sticker on a StickerView: its bitmap and its centre, scale and angle in view coordinates.
 * While selected it is drawn with an outline.
 */
public class StickerImage {

	private final Bitmap bitmap;
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float centerX;
	private float centerY;
	private float scale = 1f;
	private float angle;
	private boolean selected;

	public StickerImage(Bitmap bitmap, Resources resources) {
		this.bitmap = bitmap;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.YELLOW);
		outlinePaint.setStrokeWidth(2 * resources.getDisplayMetrics().density);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Maps the bitmap's pixels onto the view. */
	Matrix getMatrix() {
		Matrix matrix = new Matrix();
		matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		matrix.postScale(scale, scale);
		matrix.postRotate(angle);
		matrix.postTranslate(centerX, centerY);
		return matrix;
	}

	void draw(Canvas canvas, boolean withOutline) {
		Matrix matrix = getMatrix();
		canvas.drawBitmap(bitmap, matrix, null);
		if (withOutline && selected) {
			RectF outline = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(outline);
			canvas.drawRect(outline, outlinePaint);
		}
	}

	boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		getMatrix().invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	/** Scales evenly to fit inside the rectangle, centred in it, unrotated. */
	void fitInto(RectF rect) {
		scale = Math.min(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
		angle = 0;
		centerX = rect.centerX();
		centerY = rect.centerY();
	}

	void moveBy(float dx, float dy) {
		centerX += dx;
		centerY += dy;
	}

	void scaleAndRotateBy(float factor, float degrees) {
		scale *= factor;
		angle += degrees;
	}
}
