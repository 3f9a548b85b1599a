/*
 * Pairs one header view with one body view and forwards each setup call to both. Subclasses fill
 * the two slots with setHead and setBody; callers then pass the activity, parent views and tag
 * group, feed data through setBaseEntity, and call show.
 */
package com.calvarix.ui.page;

import android.app.Activity;
import android.view.View;

import com.calvarix.ui.view.bodyview.AbsBodyView;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.tagview.TagButtonGroup;

import org.zalrorix.framework.entity.BaseEntity;

public abstract class AbsPage {

	/**
	 * Both slots start null, so the forwarding methods below throw NullPointerException until
	 * setHead and setBody have both run.
	 */
	private AbsHeadView absHead = null;
	private AbsBodyView absBody = null;

	public void setBody(AbsBodyView absBody) {
		this.absBody = absBody;
	}

	public AbsBodyView getAbsBodyView() {
		return absBody;
	}

	public AbsHeadView getAbsHeadView() {
		return absHead;
	}

	public void setHead(AbsHeadView absHead) {
		this.absHead = absHead;
	}

	public void setActivity(Activity act) {
		absHead.setActivity(act);
		absBody.setActivity(act);
	}

	public void setParentView(View headParentView, View bodyParentView) {
		absHead.setHeadParentView(headParentView);
		absHead.setBodyParentView(bodyParentView);
		absBody.setHeadParentView(headParentView);
		absBody.setBodyParentView(bodyParentView);
	}

	public void setTagButtonGroup(TagButtonGroup tagGroup) {
		absHead.setTagButtonGroup(tagGroup);
		absBody.setTagButtonGroup(tagGroup);
	}

	public void setBaseEntity(BaseEntity baseEntity) {
		// Only the body receives the entity; the header is not given it.
		absBody.handle(baseEntity);
	}

	public void show() {
		absHead.show();
		absBody.show();
	}
}
