/*
 * Shows up to three slots of a bitmap list around a selected index, each scaled to fit, with the
 * neighbours smaller and half transparent. A horizontal drag beyond the touch slop moves the
 * selection one step and fires the select listener. A shorter gesture counts as a click and fires
 * the click listener with the stored data. The content description follows the text entry of the
 * selected slot.
 */
package com.calvarix.ui.view.vanclview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Vector;

/**
 * 热卖轮播：选中的图片居中，左右露出相邻两张；横向拖动切换，点击打开选中项。
 * 图片可在工作线程中放入（不碰界面），由调用方负责重绘。
 */
public class HotGoodsView extends View {

	/**
	 * Vector's synchronized methods are what let setPositionBitmap run off the UI thread while
	 * onDraw reads the list.
	 */
	private Vector<Bitmap> bitmaps = new Vector<Bitmap>();
	private String[] texts = null;
	private int index = 0;
	/**
	 * X of the last ACTION_DOWN, compared on ACTION_UP.
	 */
	private float downX = 0;

	private OnSelectItemLinstener selectLinstener = null;
	private OnClickItemLinstener clickLinstener = null;
	private Object data = null;

	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Reused by every onDraw pass instead of allocating a new rectangle.
	 */
	private RectF rect = new RectF();

	public HotGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnSelectItemLinstener(OnSelectItemLinstener linstener) {
		selectLinstener = linstener;
	}

	public void setOnClickItemLinstener(OnClickItemLinstener linstener, Object data) {
		clickLinstener = linstener;
		this.data = data;
	}

	/** 追加一格 */
	public void addBitmap(Bitmap bitmap) {
		bitmaps.add(bitmap);
	}

	/** 各格的名称，顺序同图片 */
	public void setText(String[] texts) {
		this.texts = texts;
		describe();
	}

	/** 替换第index格的图片；可在工作线程调用 */
	public void setPositionBitmap(int index, Bitmap bitmap) {
		if (index >= 0 && index < bitmaps.size())
			bitmaps.set(index, bitmap);
	}

	/** 释放全部图片 */
	public void gc_Bitmap() {
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null)
				bitmaps.get(i).recycle();
		}
		bitmaps.clear();
	}

	private void select(int i) {
		// Out-of-range targets and the current index are ignored, so dragging past either end
		// fires no callback.
		if (i < 0 || i >= bitmaps.size() || i == index)
			return;
		index = i;
		describe();
		invalidate();
		if (selectLinstener != null)
			selectLinstener.OnSelect(index);
	}

	private void describe() {
		if (texts != null && index < texts.length)
			setContentDescription(texts[index]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			// With a 16-pixel slop, down at 300 and up at 200 give dx of -100, a leftward drag, so
			// the next item is selected.
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				select(dx < 0 ? index + 1 : index - 1);
			else
				performClick();
		}
		// Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// The index check keeps an empty list from reporting slot 0.
		if (clickLinstener != null && index < bitmaps.size())
			clickLinstener.ClickItem(data, index);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() * 0.6f;
		float gap = getWidth() * 0.05f;
		for (int i = index - 1; i <= index + 1; i++) {
			Bitmap b = i >= 0 && i < bitmaps.size() ? bitmaps.get(i) : null;
			if (b == null || b.isRecycled())
				continue;
			// Fits within 60% of the width and 90% of the height. For a 1000x500 view and a
			// 400x300 bitmap the scale is 1.5, giving 600x450. Neighbours use 1.2, giving 480x360,
			// centred 650 pixels away, so only 90 pixels of their inner edges show.
			float scale = Math.min(w / b.getWidth(), getHeight() * 0.9f / b.getHeight()) * (i == index ? 1f : 0.8f);
			float cx = getWidth() / 2f + (i - index) * (w + gap);
			float bw = b.getWidth() * scale, bh = b.getHeight() * scale;
			rect.set(cx - bw / 2, (getHeight() - bh) / 2, cx + bw / 2, (getHeight() + bh) / 2);
			paint.setAlpha(i == index ? 255 : 128);
			canvas.drawBitmap(b, null, rect, paint);
		}
	}
}
