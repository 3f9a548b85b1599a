// Stand-in for the Baidu map SDK's MapView: no map tiles, a plain area whose flags are child views placed by their GeoPoint.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private final List<GeoPoint> points = new ArrayList<GeoPoint>();

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	/** Shows this one flag only. */
	public void setFlag(GeoPoint flag, String label) {
		removeAllFlags();
		addFlag(flag, label);
	}

	/** Adds a flag (a red dot and its label, or its position when it has none) and returns its view, which may take a click listener. */
	public View addFlag(GeoPoint point, String label) {
		TextView flag = new TextView(getContext());
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.rgb(0xE5, 0x39, 0x35));
		dot.setIntrinsicWidth(24);
		dot.setIntrinsicHeight(24);
		flag.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
		flag.setTextColor(Color.BLACK);
		String at = point == null ? "" : point.getLatitudeE6() / 1E6 + "," + point.getLongitudeE6() / 1E6;
		flag.setText(label == null ? at : label);
		points.add(point);
		addView(flag);
		return flag;
	}

	public void removeAllFlags() {
		points.clear();
		removeAllViews();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
	}

	/**
	 * A sketch, not to scale: flags are spread in the order of their positions, north up and west left, so each
	 * stays readable; a flag without a point sits in the centre.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int n = points.size();
		for (int i = 0; i < n; i++) {
			View flag = getChildAt(i);
			GeoPoint p = points.get(i);
			float fx = 0.5f, fy = 0.5f;
			if (p != null) {
				int west = 0, north = 0;
				for (GeoPoint o : points) {
					west += o != null && o.getLongitudeE6() < p.getLongitudeE6() ? 1 : 0;
					north += o != null && o.getLatitudeE6() > p.getLatitudeE6() ? 1 : 0;
				}
				fx = (west + 0.5f) / n;
				fy = (north + 0.5f) / n;
			}
			int w = flag.getMeasuredWidth(), h = flag.getMeasuredHeight();
			int x = Math.max(0, Math.min(r - l - w, (int) (fx * (r - l)) - 12));
			int y = Math.max(0, Math.min(b - t - h, (int) (fy * (b - t)) - h / 2));
			flag.layout(x, y, x + w, y + h);
		}
	}
}
