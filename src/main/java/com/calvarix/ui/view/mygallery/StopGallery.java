/*
 * Gallery with fling turned off that turns a short touch into an item click. It stores the x of
 * each down; on up, a horizontal travel of at most DIS pixels counts as a tap, and the item click
 * listener is called instead of passing the event to Gallery.
 */
package com.calvarix.ui.view.mygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

public class StopGallery extends Gallery
{

    private final int DIS = 10;

    private int downX = 0;

    public StopGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    public StopGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public StopGallery(Context context)
    {
        super(context);

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                // Only x travel counts. With a down at 100, an up at 108 gives 8, which is 10 or
                // less, so it is a click; an up at 111 gives 11 and is passed on as a drag.
                if (Math.abs(upX - downX) > DIS) {
                    isClick = false;
                } else {
                    isClick = true;
                }

                break;
        }

        int position = getSelectedItemPosition();
        AdapterView.OnItemClickListener onItemClickListener = getOnItemClickListener();
        boolean flag = false;

        // Every event other than a short up goes to super. On a click, the up never reaches
        // Gallery, the method returns false, and the listener gets a null parent, a null view, id
        // 0 and the selected position rather than the item under the finger.
        if (isClick && onItemClickListener != null) {

            onItemClickListener.onItemClick(null, null, position, 0L);

        } else {

            flag = super.onTouchEvent(event);
        }

        return flag;
    }

}
