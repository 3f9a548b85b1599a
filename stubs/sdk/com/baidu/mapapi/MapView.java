// Stand-in for the Baidu map SDK's MapView: no map tiles, a plain area with one flag and its label.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class MapView extends View {

	private GeoPoint flag = null;
	private String label = null;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	public void setFlag(GeoPoint flag, String label) {
		this.flag = flag;
		this.label = label;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (flag == null) {
			return;
		}
		float x = getWidth() / 2f, y = getHeight() / 2f;
		paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
		canvas.drawCircle(x, y, 12, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(28);
		String text = (label == null ? "" : label + " ") + flag.getLatitudeE6() / 1E6 + "," + flag.getLongitudeE6() / 1E6;
		canvas.drawText(text, x - paint.measureText(text) / 2, y + 44, paint);
	}
}
