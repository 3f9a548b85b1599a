/*
 * Shows a fixed two-row settings list and acts on the row that is tapped. show inflates the list
 * once and adds it to the body container, and backMethod removes it again. onItemClick compares
 * the tapped row's text with string resources: one row opens another page through createOtherPage,
 * and the other asks for confirmation and then runs ClearCacheThread. That task deletes two cache
 * directories in the background, then closes the progress dialog and shows a toast on the UI
 * thread.
 */
package com.calvarix.ui.view.bodyview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.dialog.ClearFileProgressDialog;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.util.FileManager;

public class Body_ListView_SysSetting extends AbsBodyView implements AdapterView.OnItemClickListener {
	
	/**
	 * Created lazily in show and nulled in backMethod, so a show after backMethod inflates a fresh
	 * list with a new adapter.
	 */
	private ListView listView = null;
	

	/**
	 * Does nothing, because the rows come from fixed string resources rather than from server
	 * data.
	 */
	@Override
	public void handle(BaseEntity baseEntity) {}
	
	/**
	 * Removes the list from the body container and drops it so the next show rebuilds it.
	 */
	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(listView);
		listView = null;
	}

	@Override
	public void show() {
		// Inflation happens only on the first show or after backMethod; repeated show calls reuse
		// the same ListView, adapter and click listener.
		if(listView==null){
			listView = (ListView) activity.getLayoutInflater().inflate(R.layout.body_listview, null);
			listView.setAdapter(new ListAdapter());
			listView.setOnItemClickListener(this);
		}
		
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		
		((RelativeLayout)bodyParentView).addView(listView);
	}

	private class ListAdapter extends BaseAdapter {
		
		/**
		 * Row order follows this array: position 0 shows more_weiboManager and position 1 shows
		 * more_clearCache; getCount returns its length, 2.
		 */
		final int[] text = {R.string.more_weiboManager, R.string.more_clearCache};
		
		@Override
		public int getCount()
		{
			return text.length;
		}

		@Override
		public Object getItem(int position)
		{
			// getItem and getItemId return null and 0, so onItemClick identifies a row by reading
			// its TextView instead of asking the adapter.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{ 
			// A recycled row view is reused as is and only its text is reset for the new position.
			if(convertView == null)
			{
				convertView = activity.getLayoutInflater().inflate(R.layout.body_listitem_text, null);
			}
			
			TextView name = (TextView) convertView.findViewById(R.id.textitem);
			name.setText(text[position]);

			return convertView;
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
	{
		// The cast requires the root of body_listitem_text to be a RelativeLayout; any other root
		// type throws ClassCastException here.
		RelativeLayout layout = (RelativeLayout)view;
		TextView textView = (TextView)layout.findViewById(R.id.textitem);
		String name = textView.getText().toString();
		
		// Dispatch compares the displayed text with the resource strings, so the two entries must
		// keep distinct texts; text matching neither does nothing.
		if(name.equals(activity.getString(R.string.more_weiboManager))){
			createOtherPage(Factory_Body.id_BodyInfo_WeiboManage);
		}else if(name.equals(activity.getString(R.string.more_clearCache))){
			clearCacheDialog();
		}
	}
	
	private void clearCacheDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.Tip_Title);
		dialog.setMessage(R.string.clearCacheTip);
		// Not cancelable, so only the two buttons close the dialog.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.Button_Ok, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// onPostExecute runs on the UI thread only after this handler returns, so the
				// progress dialog shown on the next line is already up when the task closes it.
				new ClearCacheThread().execute("");
				ClearFileProgressDialog.showProgressDialog(activity);
			}
		});
		dialog.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.create().show();
	}
	
	/**
	 * Ignores its parameter and returns null; onPostExecute closes the progress dialog and reports
	 * success whether or not either directory existed.
	 */
	private class ClearCacheThread extends AsyncTask<String, String, String>{
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ClearFileProgressDialog.closeProgressDialog();
			Toast.makeText(activity, R.string.clearCacheSuccess, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// Waits 1.5 s before deleting; an interrupt only cuts the wait short.
				Thread.sleep(1500);
			} catch (InterruptedException e) {}
			
			// Checks a dot-prefixed and an undotted directory in turn, and passes each one's path
			// to Tool.delAllFile only if it exists.
			FileManager fileManager = new FileManager(".BizTwitter_package247");
			if(fileManager.isExistDir(".BizTwitter_package247"))	//清除图片
				Tool.delAllFile(fileManager.getDirPath());
			
			fileManager = new FileManager("BizTwitter_package247");
			if(fileManager.isExistDir("BizTwitter_package247"))//清除图片
				Tool.delAllFile(fileManager.getDirPath());
				
			return null;
		}
	}
	
	
	/**
	 * Replaces the header with a head_text view showing title; createOtherPage calls it with null.
	 */
	private void noOtherPageStyle(String title){
		super.removeAllView_Map();
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView)view.findViewById(R.id.textview)).setText(title);
		
		((RelativeLayout)headParentView).removeAllViews();
		((RelativeLayout)headParentView).addView(view);
	}
	
	/**
	 * The new page is wired and shown only if the factory returns a page with a body view;
	 * otherwise the header is reset and the unknown-style dialog appears.
	 */
	private void createOtherPage(String style_id) { 
        AbsPage page_other = Factory_Page.createPage_Solid(style_id);
		if(page_other!=null && page_other.getAbsBodyView()!=null){
			page_other.setActivity(activity);
			page_other.setTagButtonGroup(tagGroup);
			page_other.setParentView(headParentView, bodyParentView); 
			page_other.show();
		}else{
			noOtherPageStyle(null);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		
		// Runs in both branches, so a null page_other can be passed to tagGroup.
		tagGroup.addPage(page_other);
	}

	/**
	 * Returns null before the first show and after backMethod.
	 */
	@Override
	public View getView() {
		return listView;
	}
}
