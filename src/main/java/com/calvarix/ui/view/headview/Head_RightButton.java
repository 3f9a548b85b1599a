/*
 * Header that shows only a title, inflated from head_right_button into the shared head container;
 * no click handling is attached.
 */
package com.calvarix.ui.view.headview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;

public class Head_RightButton extends AbsHeadView{

	private View view = null;
	
	public Head_RightButton(){}
	public Head_RightButton(String text){
		super.setText(text);
	}
	
	@Override
	public void show() {
		if( this.view == null){
			this.view = super.activity.getLayoutInflater().inflate(R.layout.head_right_button, null);
		}
		
		// The title is reapplied on every show, so a setText between shows is displayed.
		TextView textview = (TextView)view.findViewById(R.id.textview);
		textview.setText(super.text);
		

		((RelativeLayout)super.headParentView).removeAllViews();
		((RelativeLayout)super.headParentView).addView(this.view);
	}
	
	@Override
	public View getView(){
		return this.view;
	}
	
	
}
