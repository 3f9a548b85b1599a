/*
 * Gallery with fling turned off, whose touch interception goes through a GestureDetector: scroll
 * events are sent to the gallery's own onScroll and down events to its onDown.
 * onInterceptTouchEvent returns the detector's answer, so the gallery takes the touch stream from
 * its children only once the detector reports a handled scroll.
 */
package com.calvarix.ui.view.mygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery without fling; touch events are intercepted through a gesture detector
 * that forwards scroll and down events to the gallery itself.
 */
public class MulitGallery extends Gallery{
	
	private Context mContext = null;
	private GestureDetector gd = null;

	private GestureDetector.SimpleOnGestureListener mGesture = new GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY){
			return MulitGallery.this.onScroll(e1, e2, distanceX, distanceY);
		}
		@Override
		public boolean onDown(MotionEvent e){
			MulitGallery.this.onDown(e);
			// Here super is the listener's base class, whose onDown returns false, so a down alone
			// is not intercepted; the gallery has still seen the down through the call above.
			return super.onDown(e);
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e){
			
			return false;
		}
	};
	
	public MulitGallery(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		mContext = context;
		gd = new GestureDetector(mContext,mGesture);
		
	}
	
	 @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gd.onTouchEvent(ev);
	 }
	
	 @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	        return false;
	    }

}
