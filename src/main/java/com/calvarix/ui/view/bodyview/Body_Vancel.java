/*
 * Shows a carousel of items, each with a name and an image, and opens a follow-up page when an
 * item is clicked. Each item first gets a placeholder bitmap. A background thread then walks the
 * items in order, taking each image from the local file cache or requesting a download. After a
 * download request the thread waits on lock until DownImageBackInterface notifies it, so only one
 * download is pending at a time. The callback scales and caches the image and puts it at its
 * carousel position. The name label follows the selected carousel item.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.style_parser_1_1.vancl.VanclItem;
import com.calvarix.parser.style_parser_1_1.vancl.VanclList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;
import com.calvarix.ui.view.vanclview.HotGoodsView;
import com.calvarix.ui.view.vanclview.OnClickItemLinstener;
import com.calvarix.ui.view.vanclview.OnSelectItemLinstener;

import java.io.File;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;

public class Body_Vancel extends AbsBodyView implements
		DownLoadImageBackInterface, OnSelectItemLinstener, OnClickItemLinstener,NetResultInterface {

	private View view = null;

	/**
	 * Type tag sent with each download request; the callback handles only replies carrying it.
	 */
	private final String ListIcon = "ListIcon";
	private String dirName = "1007";

	/**
	 * File cache created by show(); while it is null, the loader thread skips every item.
	 */
	private FileManager file = null;
	private HotGoodsView vanclView = null;
	private TextView name = null;

	/**
	 * Item names by carousel position; OnSelect reads them to update the label.
	 */
	private String[] texts = null;
	
	private AbsPage page_other=null;

	/**
	 * Releases the carousel's bitmaps before dropping the view references.
	 */
	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		headParentView = null;

		view = null;

		file = null;
		if (vanclView != null)
			vanclView.gc_Bitmap();
		vanclView = null;
		name = null;

		texts = null;
	}

	@Override
	public void handle(BaseEntity baseEntity) {
		if(baseEntity!=null&&baseEntity instanceof VanclList)
			handleVanclList(baseEntity);
		else if(baseEntity==null)
			CommonDialog.UnknowStyleDialog(activity,tagGroup);
	}

	private void handleVanclList(BaseEntity baseEntity) {
		final VanclList list = (VanclList) baseEntity;

		if(!list.getVanclItem().isEmpty()){
			// One placeholder is decoded and scaled to the carousel size when Tool.VanclScale
			// gives one. The same bitmap is then added once for each item.
			Bitmap vancl_wait = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.vancel_wait);			//加载等待界面的图片
			if (Tool.VanclScale() != null)
				vancl_wait = Tool.ResizeImage_Vancl(vancl_wait, Tool.VanclScale()[0],
						Tool.VanclScale()[1]);
			
			// Names are collected by index, and the label starts on the first item's name.
			texts = new String[list.getVanclItem().size()];
			for (int i = 0; i < texts.length; i++) {
				texts[i] = list.getVanclItem().get(i).getName();
				if (i == 0)
					name.setText(texts[0]);
				if(vanclView!=null)
					vanclView.addBitmap(vancl_wait);
			}
			
			if(vanclView!=null){
				vanclView.setText(texts);
				vanclView.invalidate();
			}
			
			// lock is set when the object is constructed, so the loader thread is started here.
			if(lock!=null){
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < list.getVanclItem().size(); i++) {
							String url = list.getVanclItem().get(i).getImg();

							if (file != null && !Tool.isNull(url)) {
								String fileName = file.getFileName(url);

								// 本地已有缓存则直接加载，否则下载并等待回调
								synchronized (lock) {
									boolean flag = false;
									try {
										if (file != null
												&& file.isFileExist(fileName)) {
											Bitmap bitmap = file.loadFile(
													fileName, false);
											vanclView.setPositionBitmap(i,
													bitmap);
											flag = true;
										}
										if (!flag) {
											SendXml.sendDownLoadImg(ListIcon,
													url, Body_Vancel.this,
													activity, i);
											// Blocks until DownImageBackInterface calls notify;
											// the loop then moves on to the next item.
											lock.wait();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

						}
						// The view is kept here, as backMethod may drop the field before the post runs.
						final HotGoodsView v = vanclView;
						if(v!=null){
							v.post(new Runnable() {
								
								@Override
								public void run() {
									v.invalidate();
								}
							});
						}
					}
				});
				thread.start();
			}
			// The list is passed along so ClickItem can map a clicked index to its VanclItem.
			if(vanclView!=null)
				vanclView.setOnClickItemLinstener(this,list);
		}else{
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	
	@Override
	public void show() {
		if (view == null) {
			if (file == null) {
				// The cache directory is a fixed folder with dirName as a subfolder, created on
				// first show().
				file = new FileManager(".BizTwitter_package247" + File.separator
						+ dirName);
				file.createDir(".BizTwitter_package247" + File.separator + dirName);
			}

			view = activity.getLayoutInflater()
					.inflate(R.layout.body_vancel, null);
			name = (TextView) view.findViewById(R.id.text);
			vanclView = (HotGoodsView) view.findViewById(R.id.vancl_view);
			// Selection changes reach OnSelect, which updates the name label.
			vanclView.setOnSelectItemLinstener(this);
		}
		tagGroup.setVisibility(View.VISIBLE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	/**
	 * Monitor shared by the loader thread, which waits on it, and the download callback, which
	 * notifies it.
	 */
	private Object lock = new Object();

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String type,
			String picPath) {
		// Notifies before checking the bitmap, so a download that returns no bitmap still releases
		// the waiting thread.
		if (lock != null) {
			synchronized (lock) {
				lock.notify();
			}
		}

		if (bitmap != null && type.equals(ListIcon) && file != null
				&& vanclView != null) {
			// The image is scaled before it is saved, so the cached copy already has the carousel
			// size, and cache hits in the loader load it with no rescaling.
			if (Tool.VanclScale() != null)
				bitmap = Tool.ResizeImage_Vancl(bitmap, Tool.VanclScale()[0],
						Tool.VanclScale()[1]);
			file.SaveFile(file.getFileName(picPath), bitmap);
			vanclView.setPositionBitmap(id, bitmap);
			vanclView.invalidate();
		}
	}

	@Override
	public void OnSelect(int index) {
		// Ignores indexes past the name array and positions without a name.
		if (texts != null && index < texts.length && texts[index] != null)
			name.setText(texts[index]);
	}
	
	private void noOtherPageStyle(String title){
		super.removeAllView_Map();
		View view=activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView)view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout)headParentView).removeAllViews();
		((RelativeLayout)headParentView).addView(view);
	}
	
	/**
	 * Same flow as in the text list: pick a solid or titled page, show it and request its content,
	 * or fall back to a plain title header with the unknown-style dialog.
	 */
	private void createOtherPage(String style_id,String id,String title){
		if(Factory_Page.isSolid(style_id))
			page_other = Factory_Page.createPage_Solid(style_id);
		else {
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity,
					R.string.loading);
			SendXml.sendStyleXmlCommand(null, GlobalAttribute.url,
					this, id, style_id, activity, "", p);
		} else {
			noOtherPageStyle(title);
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		
		super.tagGroup.addPage(page_other);
	}

	@Override
	public void ClickItem(Object obj, int index) {
		// obj is the VanclList passed to setOnClickItemLinstener, and index is the clicked
		// carousel position.
		if(obj!=null){
			VanclList vanclList=(VanclList)obj;
			VanclItem item=vanclList.getVanclItem().get(index);
			
			createOtherPage(item.getItem_style_id(),item.getId(),item.getName());
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();

		// The reply is handed to the page made by the most recent createOtherPage call.
		if(obj!=null&&!(obj instanceof ErrorCode))
			page_other.setBaseEntity((BaseEntity) obj);

		MyProgressDialog.closeProgressDialog();
	}

	@Override
	public View getView() {
		return view;
	}
}
