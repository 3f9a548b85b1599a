/*
 * Base for body views: subclasses supply backMethod and handle, and removeAllView_Map empties the
 * shared body container before a view is added to it.
 */
package com.calvarix.ui.view.bodyview;

import android.view.View;
import android.widget.RelativeLayout;

import com.calvarix.ui.view.AbsView;

import org.zalrorix.framework.entity.BaseEntity;

public abstract class AbsBodyView extends AbsView {

	public abstract void backMethod();

	public void removeAllView_Map() {
		RelativeLayout parentlayout = (RelativeLayout) bodyParentView;
		for (int i = 0; i < parentlayout.getChildCount(); i++) {
			View v = parentlayout.getChildAt(i);
			// Children tagged "bodymap" are hidden and kept in the layout; every other child is
			// removed.
			if (v.getTag() != null && v.getTag().toString().equals("bodymap")) {
				v.setVisibility(View.GONE);
			} else {
				parentlayout.removeView(v);
				// the next child has moved into this index
				i--;
			}
		}
	}

	public abstract void handle(BaseEntity base);
}
