/*
 * Page stack for one tab, held in a Vector with pageNum counted alongside it. addPage pushes,
 * removePage pops the top after calling its body's backMethod, and clearAll calls backMethod on
 * every page before emptying the stack. pageNum matches the Vector size only while callers pair
 * reducePageNum with their own removals.
 */
package com.calvarix.ui.view.tagview;

import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.view.bodyview.AbsBodyView;

import java.util.Vector;

public class TagButtonPageManager 
{
	private Vector<AbsPage> vec = new Vector<AbsPage>();
	private int pageNum = 0;
	public void addPage(AbsPage aPage)
	{
		vec.add(aPage);
		pageNum++;
	}
	public Vector<AbsPage> getAbsPageVec()
	{
		return vec;
	}
	
	public boolean isPageEmpty()
	{
		if(pageNum <= 1)
		{
		    return true; 
		}
		return false;
	}
	public void reducePageNum()
	{
		pageNum--;
	}
	public void removePage()
	{
		reducePageNum();
				// After the decrement, pageNum is the index of the top page. On an empty stack it
				// becomes -1, and the get throws.
				if(vec.get(pageNum) != null && vec.get(pageNum).getAbsBodyView() != null)
				{
					vec.get(pageNum).getAbsBodyView().backMethod();
					System.gc();
				}
				vec.remove(pageNum);
		
	}
	public void clearAll()
	{
		
		for(int i=0;i < vec.size();i++)
		{
			AbsPage page = vec.get(i);
			if(page!=null)
			{
				AbsBodyView body = page.getAbsBodyView();
				if(body!=null)
				{
					body.backMethod();
				}
					
			}
		}
		vec.clear();
		pageNum = 0;
	}
	public void lastShow()
	{
		vec.get(vec.size()-1).show();
	}
	public AbsPage getLastPage()
	{
		return vec.get(vec.size()-1);
	}
	
	
	public AbsPage getAbsPage()
	{
		if(vec.size()>2)
		{
			
			// pageNum-2 is the page under the top; with 4 pages that is index 2.
			return vec.get(pageNum-2);
		}
		else if(!vec.isEmpty())
		{
			return vec.get(0);
		}
		else
		{
			return null;
		}
	
	}
}
