/*
 * Header with a title and a back button, inflated from head_left_button into the shared head
 * container; back clicks go to tagGroup.
 */
package com.calvarix.ui.view.headview;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;

public class Head_LeftButton extends AbsHeadView implements View.OnClickListener{
	private View view = null;
	public Head_LeftButton(){}
	public Head_LeftButton(String text){
		super.setText(text);
	}
	/**
	 * removeAllViews also detaches this cached view if it is still attached from an earlier show,
	 * since addView throws for a view that already has a parent.
	 */
	@Override
	public void show() {

		// Inflated once; the title is set on every show, so a later setText is shown.
		if(view == null){
			view = super.activity.getLayoutInflater().inflate(R.layout.head_left_button, null);
			Button back = (Button)view.findViewById(R.id.back);
			back.setOnClickListener(this);
		}
		TextView title = (TextView)view.findViewById(R.id.textview);
		title.setText(super.text);
		
		((RelativeLayout)super.headParentView).removeAllViews();
		((RelativeLayout)super.headParentView).addView(this.view);
	
	}

	/**
	 * Clicks on the back button call tagGroup.LastAbsPageShow with null.
	 */
	@Override
	public void onClick(View v) {
		tagGroup.LastAbsPageShow(null);
	}

	@Override
	public View getView(){
		return this.view;
	}
}
