/*
 * Horizontal, centred row of dot indicators. setPointNum rebuilds the row with num ImageViews, all
 * showing the plain point drawable, and updatePoint gives the dot at index the pointed drawable
 * and resets the others. updatePoint does nothing until setPointNum has been called.
 */
package com.calvarix.ui.view.pointview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvarix.R;

public class PointView extends LinearLayout {

	private Context context = null;
	private ImageView[] points = null;
	
	public PointView(Context context)
	{
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
	}
	public PointView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void updatePoint(int index) {
			if(points != null){
				for(int i=0;i<points.length;i++)
				{
					if(i == index)
					{
						// An index outside 0 to length-1 matches no i, so every dot shows as
						// unselected.
						points[index].setImageResource(R.drawable.pointed);
					}
					else
					{
						points[i].setImageResource(R.drawable.point);
					}
				}
			}
	}
	
	public void removeAllPointView()
	{
		this.removeAllViews();
	}
	
	public void setPointNum(int num)
	{
		removeAllPointView();
		// A num of 0 leaves an empty row; a negative num throws NegativeArraySizeException after
		// the old dots are already removed.
		points = new ImageView[num];
		for(int i=0;i<points.length;i++)
		{
			points[i] = new ImageView(context);
			points[i].setPadding(5, 0, 5, 0);
			points[i].setImageResource(R.drawable.point);
			this.addView(points[i]);
		}
	}
}
