package com.calvarix.ui.view;

import android.app.Activity;
import android.view.View;

import com.calvarix.ui.view.tagview.TagButtonGroup;

/**
 * Base for a page view that holds its context, the parents of its head and body, and a tag button
 * group. All four stay null until their setters run.
 */
public abstract class AbsView {
	public Activity activity = null;			//上下文
	public View headParentView = null;			//head view外的parent
	public View bodyParentView = null;			//body view外的parent
	public TagButtonGroup tagGroup = null;		//buttonGroup

	/**
	 * 设置上下文
	 * @param activity 上下文
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 设置head外的parent
	 * @param headParentView head外的parent
	 */
	public void setHeadParentView(View headParentView) {
		this.headParentView = headParentView;
	}
	
	/**
	 * 设置body外的parent
	 * @param bodyParentView body外的parent
	 */
	public void setBodyParentView(View bodyParentView) {
		this.bodyParentView = bodyParentView;
	}
	
	/**
	 * 设置buttonGroup
	 * @param tagGroup buttonGroup
	 */
	public void setTagButtonGroup(TagButtonGroup tagGroup) {
		this.tagGroup = tagGroup;
	}
	
	/**
	 * view显示
	 */
	public abstract void show();
	
	/**
	 * 获取view
	 * @return view
	 */
	public abstract View getView();
}
