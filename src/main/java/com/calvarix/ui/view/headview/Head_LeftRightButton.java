/*
 * Puts a title header with a back button, built from head_leftright_button, into the shared head
 * container and passes back clicks to tagGroup. Head_LeftRightButton_AtlasInfo inherits this click
 * handling.
 */
package com.calvarix.ui.view.headview;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;

/**
 * Header with title and back button; like Head_LeftButton, the title is reapplied on every show.
 */
public class Head_LeftRightButton extends AbsHeadView implements View.OnClickListener{

	private View view = null;

	public Head_LeftRightButton(){}
	public Head_LeftRightButton(String text){
		super.setText(text);
	}
	/**
	 * Clearing the container first drops the previous header and detaches this cached view if it
	 * is still attached, because addView would throw for a view that already has a parent.
	 */
	@Override
	public void show() {
		if(this.view == null){
			view = super.activity.getLayoutInflater().inflate(R.layout.head_leftright_button, null);
			Button back = (Button)view.findViewById(R.id.back);
			back.setOnClickListener(this);
		}
		
		TextView textview = (TextView)view.findViewById(R.id.textview);
		textview.setText(super.text);

		((RelativeLayout)super.headParentView).removeAllViews();
		((RelativeLayout)super.headParentView).addView(this.view);
	
	}
	@Override
	public void onClick(View v) {
		// Any click on this listener goes to tagGroup.LastAbsPageShow(null); only the back button
		// registers it.
		this.tagGroup.LastAbsPageShow(null);
		
	}
	@Override
	public View getView() {
		return this.view;
	}

}
