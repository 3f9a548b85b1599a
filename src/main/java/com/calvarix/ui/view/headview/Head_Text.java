/*
 * Header that shows only a title, inflated from head_text into the shared head container;
 * Head_LogoRegister uses it for pages that are not solid.
 */
package com.calvarix.ui.view.headview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;

public class Head_Text extends AbsHeadView
{
    private View view = null;

    public Head_Text()
    {
    }

    public Head_Text(String text)
    {
        super.setText(text);
    }

    @Override
    public void show()
    {

        if (this.view == null)
        {

            // The title is written only at this first inflation, so a setText after the first show
            // does not reach the screen.
            this.view = super.activity.getLayoutInflater().inflate(R.layout.head_text, null);

            TextView textview = (TextView) view.findViewById(R.id.textview);
            textview.setText(super.text);
        }

        ((RelativeLayout) super.headParentView).removeAllViews();
        ((RelativeLayout) super.headParentView).addView(this.view);

    }

    @Override
    public View getView()
    {
        return this.view;
    }

}
