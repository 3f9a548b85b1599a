/*
 * Tab button built as a vertical LinearLayout with an icon above a one-line label, sized to a
 * fifth of GlobalAttribute.ScreenWidth. It keeps two sets of icon, background and text colour, and
 * setIsSelectStyle applies one of them. The set* methods only store values, and nothing changes on
 * screen until setIsSelectStyle runs. Each button owns its own TagButtonPageManager, which holds
 * the pages opened under that tab.
 */
package com.calvarix.ui.view.tagview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvarix.tool.GlobalAttribute;
import com.calvarix.ui.page.AbsPage;

public class TagButton extends LinearLayout{
	
	private ImageView imgIcon = null;
	private TextView textView = null;
	
	/**
	 * Mirrors the last style applied by setIsSelectStyle; writing the field directly does not
	 * restyle the button.
	 */
	public boolean isSelect = false;
	
	private int selectIcon = 0;
	private int unSelectIcon = 0;
	private int selectBg = 0;
	private int unSelectBg = 0;
	
	private int selectColor = 0;
	private int unSelectColor = 0;
	
	 /**
	  * Width divisor: a ScreenWidth of 1080 gives 216 px per button. Integer division drops the
	  * remainder, so five buttons can fall up to 4 px short of the full width.
	  */
	 private final int num = 5;
	 
	 private TagButtonPageManager pageManager = null;
	
	public TagButton(Context context)
	{
		super(context);
		pageManager = new TagButtonPageManager();
		this.setOrientation(LinearLayout.VERTICAL);
		initView(context);
		setLayoutParams(new LinearLayout.LayoutParams(GlobalAttribute.ScreenWidth/num,LayoutParams.WRAP_CONTENT));
	}
	public TagButton(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		pageManager = new TagButtonPageManager();
		this.setOrientation(LinearLayout.VERTICAL);
		initView(context);
		setLayoutParams(new LinearLayout.LayoutParams(GlobalAttribute.ScreenWidth/num,LayoutParams.WRAP_CONTENT));
	}

	public void addPage(AbsPage page)
	{
		pageManager.addPage(page);
	}

	public TagButtonPageManager getTagButtonPageManager() {

		return pageManager;
	}
	
	public  String getName()
	{
		// Returns the label without surrounding whitespace; TagButtonGroup reports it as the name
		// of the current tab.
		return textView.getText().toString().trim();
	}
	
	private void initView(Context context)
	{
		imgIcon = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.topMargin = 10;
		imgIcon.setLayoutParams(params);
		this.addView(imgIcon);
		
		textView = new TextView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setLayoutParams(params2);
		textView.setTextSize(12);
		textView.setSingleLine(true);
		// Four ems, one line and END ellipsis together make longer labels end in an ellipsis
		// instead of wrapping or widening the button.
		textView.setEms(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
		this.addView(textView);
	}
	
	public void setSelectedIcon(int id)
	{
		selectIcon = id;
	}
	public void setUnSelectedIcon(int id)
	{
		unSelectIcon = id;
	}
	public void setSelectedBg(int id)
	{
		selectBg = id;
	}
	public void setUnSelectedBg(int id)
	{
		unSelectBg = id;
	}
	
	public void setText(String str)
	{
		textView.setText(str);
	}
	public void setText(int id)
	{
		textView.setText(id);
	}
	/**
	 * The value is passed straight to TextView.setTextColor(int), which takes an ARGB colour, so
	 * callers must pass a resolved colour, not a resource id.
	 */
	public void setSelectedTextColor(int id)
	{
		selectColor = id;
	}
	public void setUnSelectedTextColor(int id)
	{
		unSelectColor = id;
	}
	/**
	 * @param b true: set select style 
	 *   			false: set unSelect style
	 */
	public void setIsSelectStyle(boolean b)
	{
		isSelect = b;
		if(b)
		{
			// The icon is set as the ImageView's background, not its image. A resource id of 0,
			// the default when no icon was set, clears the background.
			imgIcon.setBackgroundResource(selectIcon);
			setBackgroundResource(selectBg);
			textView.setTextColor(selectColor);
		}
		else
		{
			imgIcon.setBackgroundResource(unSelectIcon);
			setBackgroundResource(unSelectBg);
			textView.setTextColor(unSelectColor);
		}
	}

}
