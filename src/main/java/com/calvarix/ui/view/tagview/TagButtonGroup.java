/*
 * Builds and drives a bottom tab bar. initBottomView_And_More splits a menu list into at most four
 * tab items plus a "more" list, then fills the bottom_view layout with TagButtons, the last one
 * always being "more". The static currentTagButton picks which button's TagButtonPageManager every
 * page method acts on. initBottomView_And_More must run before any page method, because tagButtons
 * stays null until then. The page methods push, pop and reshow pages, and hand results to the top
 * page's body view.
 */
package com.calvarix.ui.view.tagview;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.calvarix.R;
import com.calvarix.parser.pay_online.MyPayResult;
import com.calvarix.parser.style_parser_1_1.menu.Menu_Item;
import com.calvarix.parser.style_parser_1_1.menu.Menu_List;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.Icon;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.view.bodyview.AbsBodyView;
import com.calvarix.ui.view.headview.Head_LogoRegister;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

public class TagButtonGroup {
	
	public static final int tagButton0Id = 0;
	public static final int tagButton1Id = 1;
	public static final int tagButton2Id = 2;
	public static final int tagButton3Id = 3;
	public static final int tagButton4Id_more = 4;
	 
	public static final int[] tagButtonIds = {tagButton0Id,tagButton1Id,tagButton2Id,tagButton3Id,tagButton4Id_more};
	/**
	 * Static, so it is shared by every instance. It must stay below tagButtons.length (tab items
	 * plus one), or every page lookup throws.
	 */
	public static int currentTagButton = tagButton0Id;
	
	private Activity activity = null;
	private TagButton[] tagButtons = null;
	
	private LinearLayout bottomLayout = null;
	
	public TagButtonGroup(Activity activity)
	{
		this.activity = activity;
	}
	
	
	public void clearCachePage()
	{
		getTagButtonPageManager().clearAll();
	}
	public String getTagButtonName()
	{
		return tagButtons[currentTagButton].getName();
	}
	public void addPage(AbsPage page)
	{
		getTagButtonPageManager().addPage(page);	
	}
	
	public void showCachePage()
	{
		getTagButtonPageManager().lastShow();
	}
	
	private void removePage()
	{
		getTagButtonPageManager().removePage();
	}
	public TagButtonPageManager getTagButtonPageManager()
	{
		return tagButtons[currentTagButton].getTagButtonPageManager();
	}
	/**
	 * Wraps flag in a MyPayResult for the top page's body view. An empty stack makes getLastPage
	 * ask the Vector for index -1, which throws.
	 */
	public void DallanexHandle(boolean flag)
	{
		
		AbsPage page = getTagButtonPageManager().getLastPage();
		if(page != null)
		{
			AbsBodyView absBodyView = page.getAbsBodyView();
			if(absBodyView != null)
			{
				MyPayResult entity = new MyPayResult(flag);
				page.getAbsBodyView().handle(entity);
			}
		}
		
	}
	
	public void showFromReduceCount(int count,BaseEntity entity)
	{
		TagButtonPageManager manager = getTagButtonPageManager();
		// The sign is dropped, so -2 and 2 both pop two pages.
		count = Math.abs(count);
		int size = manager.getAbsPageVec().size();
		// Pops from the top down. With 5 pages and count 2, indices 4 and 3 get backMethod and are
		// removed, then index 2 is shown and receives entity. A count equal to or above the size
		// leaves no page to show and throws.
		for(int i=size -1;i>=size - count;i--)
		{
			AbsPage page = manager.getAbsPageVec().get(i);
			if(page != null)
			{
				AbsBodyView absBodyView = page.getAbsBodyView();
				if(absBodyView != null)
				{
					page.getAbsBodyView().backMethod();
					
				}
			}
			manager.getAbsPageVec().remove(i);
			manager.reducePageNum();
		}
		AbsPage page = manager.getAbsPageVec().get(manager.getAbsPageVec().size() -1);
		page.show();
        if(entity != null)
        {
        	page.setBaseEntity(entity);
        }
	}

	private void updateLoginButton(AbsPage page)
	{
		//根据登录状态设置头部按钮文字
		if(page.getAbsHeadView() != null)
        {
			if(page.getAbsHeadView() instanceof Head_LogoRegister)
			{
				Head_LogoRegister register = (Head_LogoRegister)page.getAbsHeadView();
				if(GlobalAttribute.isLoginSuccess)
				{
					register.setButtonText(R.string.mycenter);
				}
				else
				{
					register.setButtonText(R.string.register);
				}
			}
        }
	}
	/**
	 * getAbsPage returns the page under the top, or index 0 when there are two or fewer pages.
	 * That page is shown and given entity, and removePage then pops the top. With 3 pages, index 1
	 * is shown and index 2 is popped. With a single page, that same page is shown and then popped.
	 */
	public void LastAbsPageShow(BaseEntity entity)
	{
		AbsPage page = getTagButtonPageManager().getAbsPage();
		if(page != null)
		{
			page.show();
            if(entity != null)
            {
            	page.setBaseEntity(entity);
            }
			removePage();
			updateLoginButton(page);
		}
	
	}
	
	/**
	 * True at one page or none, meaning there is nothing under the current page to go back to.
	 */
	public boolean isPageEmpty()
	{
		return getTagButtonPageManager().isPageEmpty();
	}
	public void setVisibility(int visibility)
	{
		bottomLayout.setVisibility(visibility);
	}
	/**
	 * tagButtonIds has 5 entries, so the first four items become tabs and the rest go to more,
	 * which also copies latitude, longitude and style id. Six items give 4 tabs plus a more list
	 * holding items 4 and 5. Three items give 3 tabs and an empty more list. A null entity builds
	 * no bar and returns null.
	 */
	public BaseEntity initBottomView_And_More(Menu_List entity)
	{
		Menu_List more = null;
		if(entity != null)
		{
			Vector<Menu_Item> tabItems = new Vector<Menu_Item>();
			Vector<Menu_Item> vec = entity.getStyle_Item();
			more = new Menu_List();
			more.setLatitude(entity.getLatitude());
			more.setLongitude(entity.getLongitude());
			more.setStyle_Id(entity.getStyle_Id());
			for(int i=0;i<vec.size();i++)
			{
				if(i<tagButtonIds.length-1)
				{
					tabItems.add(vec.get(i));
				}
				else
				{
					more.addStyle_Item(vec.get(i));
				}
			}
			initBottomView(tabItems);
			
		}
		return more;
	}
	private void initBottomView(Vector<Menu_Item> vec)
	{
		// The bar is built only once, so later calls with a new menu change nothing. num is the
		// tab count plus one for "more", at most 5, which matches tagButtonIds.
		if(bottomLayout == null)
		{
			bottomLayout = (LinearLayout)activity.findViewById(R.id.bottom_view);
			int num = vec.size()+1;
			tagButtons = new TagButton[num];
			for(int i=0;i<num;i++)
			{
				tagButtons[i] = new TagButton(activity);
				tagButtons[i].setId(tagButtonIds[i]);
				tagButtons[i].setSelectedBg(R.drawable.tagbutton_select);
				tagButtons[i].setUnSelectedBg(R.drawable.tagbutton_unselect);
				if(i== num-1)
				{
					tagButtons[i].setText(R.string.tag_button_more);
					tagButtons[i].setSelectedIcon(R.drawable.icon05_selected);
					tagButtons[i].setUnSelectedIcon(R.drawable.icon05_unselect);
				}
				else
				{
					
					// Index 0 is the selected icon and index 1 the unselected one. When getIcons
					// returns null, both icon ids stay 0.
					Integer [] tagButtonIcons = Icon.getIcons(vec.get(i).getIcon());
					if(tagButtonIcons != null)
					{
						tagButtons[i].setSelectedIcon(tagButtonIcons[0]);
						tagButtons[i].setUnSelectedIcon(tagButtonIcons[1]);
						
					}
					
					
					// String concatenation turns a null name into the text "null".
					tagButtons[i].setText(""+vec.get(i).getName());
					// The Menu_Item is stored as the view tag so click handlers can read it; the
					// "more" button gets no tag.
					tagButtons[i].setTag(vec.get(i));
					
					
				}
				tagButtons[i].setSelectedTextColor(Tool.getColor(activity, R.drawable.tag_button_color_selected));
				tagButtons[i].setUnSelectedTextColor(Tool.getColor(activity, R.drawable.tag_button_color_unselect));
				// The first button starts selected, but currentTagButton is not changed here.
				if(i==0)
				{
					tagButtons[i].setIsSelectStyle(true);
				}
				else
				{
					tagButtons[i].setIsSelectStyle(false);
				}
				bottomLayout.addView(tagButtons[i]);
			}
		}
	}
	
	
	/**
	 * Does nothing if called before the bar is built.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		if(tagButtons!=null)
		{
			for(int i=0;i<tagButtons.length;i++)
			{
				tagButtons[i].setOnClickListener(onClickListener);
			}
		}
	}
	
	/**
	 * Only restyles the buttons and leaves currentTagButton unchanged. Views that are not
	 * TagButtons are ignored.
	 */
	public void clickTagButtonStyle(View v)
	{
		if(v instanceof TagButton)
		{
			TagButton tb = (TagButton)v;
			
			for(int i=0;i<tagButtons.length;i++)
			{
				if(tb == tagButtons[i])
				{
					tagButtons[i].setIsSelectStyle(true);
				}
				else
				{
					tagButtons[i].setIsSelectStyle(false);
				}
			}
		}
	}
	
	

}
