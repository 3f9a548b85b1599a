/*
 * Builds a cover-flow cell image by stacking the bitmap over a flipped copy of its lower part,
 * then fading that copy out with an alpha gradient.
 */
package com.calvarix.ui.view.galleryflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * 封面流的一格：图片下方带一段渐隐的倒影
 */
public class ReflectionImageView extends ImageView {

	/** 倒影高度占图片高度的比例 */
	private final float REFLECTION = 0.5f;

	public ReflectionImageView(Context context) {
		super(context);
	}

	/**
	 * 显示原图和它下方的倒影；position为该格在封面流中的位置
	 */
	public void setImageBitmap(Bitmap bitmap, int position) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int rh = (int) (h * REFLECTION);
		Matrix matrix = new Matrix();
		// The negative y scale flips the cut strip, so its bottom row ends up touching the
		// original's bottom edge.
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, h - rh, w, rh, matrix, false);

		Bitmap result = Bitmap.createBitmap(w, h + rh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(reflection, 0, h, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, h, 0, h + rh, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the reflection pixels already drawn and multiplies them by the gradient's
		// alpha, which runs from 0x70 to fully transparent; the gradient's colour is never
		// painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, h, w, h + rh, paint);
		// Its pixels were already drawn into result, so the flipped strip is no longer needed.
		reflection.recycle();
		// Calls ImageView's one-argument overload with the combined bitmap, not this method again.
		setImageBitmap(result);
	}
}
