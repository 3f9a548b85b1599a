/*
 * Marks one Position on the shared map view tagged "bodymap", creating and adding that view only
 * if no earlier map page did. setPosition() has to be called before show(), which reads the first
 * latitude, the first longitude and the first name if there is one. backMethod() only hides the
 * map, so other map pages can reuse it.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapapi.MapView;
import com.calvarix.parser.position.Position;
import com.calvarix.tool.Tool;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 地图上标出一个位置；地图控件标记为"bodymap"，页面切换时只隐藏不移除
 */
public class Body_Map_Baidu_SingleFlag extends AbsBodyView {

	private MapView mapView = null;
	private Position position = null;

	/**
	 * 在show之前调用
	 */
	public void setPosition(Position position) {
		this.position = position;
	}

	@Override
	public void show() {
		super.removeAllView_Map();
		RelativeLayout parent = (RelativeLayout) bodyParentView;
		mapView = (MapView) parent.findViewWithTag("bodymap");
		if (mapView == null) {
			mapView = new MapView(activity);
			mapView.setTag("bodymap");
			parent.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		// An empty name list gives a flag with no title. Only the first coordinates are used, even
		// if the Position holds several.
		String name = position.getName().isEmpty() ? null : position.getName().get(0);
		mapView.setFlag(Tool.StringToGeoPoint(position.getLatitude().get(0), position.getLongitude().get(0)), name);
		mapView.setVisibility(View.VISIBLE);
		tagGroup.setVisibility(View.VISIBLE);
	}

	@Override
	public void backMethod() {
		if (mapView != null) {
			mapView.setVisibility(View.GONE);
		}
		// Dropping the reference leaves the view itself in the parent for the next map page to
		// find by its tag.
		mapView = null;
	}

	@Override
	public void handle(BaseEntity base) {
	}

	@Override
	public View getView() {
		return mapView;
	}
}
