/*
 * Shows one branch store's details: a row of square thumbnails, title, remark, description, a
 * tappable address and phone, and a comment count. show() inflates the layout once and caches its
 * widgets, and handle() fills them from a ShopInfo, so handle() must come after show(). Each
 * thumbnail is loaded from a local file cache or downloaded, and DownImageBackInterface saves the
 * download and places it in the slot whose index went out with the request. A tap opens a
 * big-picture page, a map page, the dialer or a comment-list request, and that request's result
 * returns through NetResultInterface into handle() as a Comment, which opens the comment browser
 * page. backMethod() drops every widget and the data, so the next show() rebuilds them.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.Comment;
import com.calvarix.parser.position.Position;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfoBigPic;
import com.calvarix.parser.style_parser_1_1.shopinfo.ShopInfo;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;
import com.calvarix.ui.view.headview.AbsHeadView;
import com.calvarix.ui.view.headview.Head_Text;

import java.io.File;
import java.io.FileNotFoundException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.AndroidUtil;
import org.zalrorix.framework.util.FileManager;

/**
 * 分店详情：图片（点击看大图）、名称、简介、地址（点击看地图）、电话（点击拨打）和评论
 */
public class BodyInfo_Shop extends AbsBodyView implements DownLoadImageBackInterface, View.OnClickListener,
		NetResultInterface {

	private View view = null;
	/**
	 * Created lazily in show() and cleared in backMethod(); the download callback checks it for
	 * null, so an image arriving after the page is left is not saved.
	 */
	private FileManager file = null; // 图片缓存
	private final String dirName = "69";
	/**
	 * Type tag sent with every thumbnail download; DownImageBackInterface ignores results carrying
	 * any other tag.
	 */
	private final String itemImg = "itemImg";
	/**
	 * Child i holds the picture for image url i, and the download callback relies on this order to
	 * find its slot.
	 */
	private LinearLayout imgLayout = null; // 图片，按下标排列
	private TextView title = null;
	private TextView remark = null;
	private TextView descr = null;
	private TextView address = null;
	private TextView tel = null;
	/**
	 * Set by handle(); onClick returns at once while it is null, so taps before the data arrives
	 * do nothing.
	 */
	private ShopInfo info = null;

	@Override
	public void handle(BaseEntity baseEntity) {
		if (baseEntity != null) {
			if (baseEntity instanceof ShopInfo) {
				info = (ShopInfo) baseEntity;
				handleShopInfo();
			} else if (baseEntity instanceof Comment) { // 评论信息
				Comment c = (Comment) baseEntity;
				// A Comment leads somewhere only when it carries a url; otherwise nothing happens
				// here.
				if (!Tool.isNull(c.getUrl())) {
					OpenBody_Browser(c.getUrl());
				}
			}
		} else {
			// 样式解析错误
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
	}

	/**
	 * Runs after show(): every step reads widgets that show() looks up.
	 */
	private void handleShopInfo() {
		handleImg();
		Tool.setShowOrUnShow(title, "", info.getTitle());
		Tool.setShowOrUnShow(remark, "", info.getRemark());
		Tool.setShowOrUnShow(descr, "", info.getDescr());
		Tool.setShowOrUnShow(address, activity.getString(R.string.address), info.getAddress());
		Tool.setShowOrUnShow(tel, activity.getString(R.string.contact_tel), info.getTel());
		// Looked up from the cached view on each call, so view must already exist, which holds
		// only after show().
		TextView commentText = (TextView) view.findViewById(R.id.commentText);
		if (!GlobalAttribute.isComment) { // 不显示评论
			commentText.setVisibility(View.GONE);
		} else {
			// A missing count is shown as zero: a null count yields the label, the total text, "0"
			// and the unit joined together.
			String count = Tool.isNull(info.getComment_count()) ? "0" : info.getComment_count();
			commentText.setText(activity.getString(R.string.commentTiaoNum) + activity.getString(R.string.total) + count
					+ activity.getString(R.string.tiao));
			// The listener is set only when comments are enabled, so a hidden comment row never
			// sends the request.
			commentText.setOnClickListener(this);
		}
	}

	/**
	 * One picture per image url, the placeholder until it is loaded from the cache or downloaded.
	 */
	private void handleImg() {
		// Clears earlier thumbnails so a second handle() does not append to the first set and
		// child indexes again match url indexes.
		imgLayout.removeAllViews();
		// Each thumbnail is a square a third of the screen wide, e.g. a 720 px wide screen gives
		// 240 x 240 slots.
		int size = GlobalAttribute.ScreenWidth / 3;
		for (int i = 0; i < info.getImgUrl().size(); i++) {
			View item = activity.getLayoutInflater().inflate(R.layout.imageview, null);
			ImageView img = (ImageView) item.findViewById(R.id.img);
			img.setImageResource(R.drawable.pic_wait3);
			// The index tag is read back by onClick as the starting picture for the big-picture
			// page.
			img.setTag(i);
			img.setOnClickListener(this);
			imgLayout.addView(item, new LinearLayout.LayoutParams(size, size));

			String url = info.getImgUrl().get(i);
			String fileName = file.getFileName(url);
			// A cached file is shown directly; if loading it throws FileNotFoundException, the
			// picture is downloaded instead.
			if (file.isFileExist(fileName)) {
				try {
					img.setImageBitmap(file.loadFile(fileName, false));
				} catch (FileNotFoundException e) {
					SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
				}
			} else {
				// The index i goes out with the request and comes back as id in
				// DownImageBackInterface.
				SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
			}
		}
	}

	/**
	 * 打开评论地址
	 */
	private void OpenBody_Browser(String url) {
		// The comment page comes from a fixed style; its body is treated both as
		// Body_Browser_SubmitComment, marked "1" as a branch comment, and as Body_Browser, given
		// the url and this shop's id.
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_Body_Browser_SubmitComment);
		page_other.setActivity(activity);
		page_other.setTagButtonGroup(tagGroup);
		page_other.setParentView(headParentView, bodyParentView);
		((Body_Browser_SubmitComment) page_other.getAbsBodyView()).setIs_chainStore("1"); // 分店的评论
		((Body_Browser) page_other.getAbsBodyView()).setUrl(url);
		((Body_Browser) page_other.getAbsBodyView()).setDataId(info.getId());
		// The page is shown into the shared head and body parents before tagGroup registers it.
		page_other.show();
		tagGroup.addPage(page_other);
	}

	/**
	 * 大图浏览，从第index张开始
	 */
	private void createOtherPage_BigPic(String style_id, int index, String[] imgUrl) {
		AbsPage page_other = Factory_Page.createPage_Solid(style_id);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			// The viewer gets the full url array plus the tapped index, so tapping the third
			// thumbnail passes index 2 and opens on that picture.
			ProductInfoBigPic bigPic = new ProductInfoBigPic();
			bigPic.setImgUrls(imgUrl);
			bigPic.setIndex(index);
			page_other.setActivity(activity);
			page_other.setTagButtonGroup(tagGroup);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.show();
			// The entity is handed over after show(), the same order this class needs between
			// show() and handle().
			page_other.setBaseEntity(bigPic);
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	/**
	 * 地图页面，标出分店的位置
	 */
	private void createOtherPage_Map(String style_id, String title, Position position) {
		AbsPage page_other = null;
		// Solid styles bring their own header; otherwise a text header with the given title is
		// built.
		if (Factory_Page.isSolid(style_id)) {
			page_other = Factory_Page.createPage_Solid(style_id);
		} else {
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if (page_other != null && page_other.getAbsBodyView() != null) {
			page_other.setActivity(activity);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			// The position is passed only when the body really is the single-flag map.
			if (page_other.getAbsBodyView() instanceof Body_Map_Baidu_SingleFlag) {
				((Body_Map_Baidu_SingleFlag) page_other.getAbsBodyView()).setPosition(position);
			}
			page_other.show();
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void show() {
		// Widgets are inflated once and reused; backMethod() sets view to null, which forces a
		// fresh inflate here.
		if (view == null) {
			if (file == null) {
				// The cache folder is the fixed package folder plus dirName; it is set up again
				// after backMethod() has cleared file.
				file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
				file.createDir(".BizTwitter_package247" + File.separator + dirName);
			}
			view = activity.getLayoutInflater().inflate(R.layout.body_info_shop, null);
			imgLayout = (LinearLayout) view.findViewById(R.id.imgLayout);
			title = (TextView) view.findViewById(R.id.title);
			remark = (TextView) view.findViewById(R.id.remark);
			descr = (TextView) view.findViewById(R.id.descr);
			address = (TextView) view.findViewById(R.id.shop_address);
			address.setOnClickListener(this);
			tel = (TextView) view.findViewById(R.id.shop_tel);
			tel.setOnClickListener(this);
		}
		// 标题栏右边的按钮在分店详情里不用
		headParentView.findViewById(R.id.rightbutton).setVisibility(View.GONE);
		// The tag bar is hidden on this page, while the sign, company intro and contact pages make
		// it visible.
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		// With everything null, show() rebuilds the page, and later clicks and download callbacks
		// fall through their null checks.
		view = null;
		file = null;
		imgLayout = null;
		title = null;
		remark = null;
		descr = null;
		address = null;
		tel = null;
		info = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String picPath) {
		// Failed downloads, foreign tags and results arriving after backMethod() are all ignored.
		if (bitmap != null && stype.equals(itemImg) && file != null && imgLayout != null) {
			// Saved under the same name handleImg() looks up, so the next visit loads the picture
			// from disk; id selects the thumbnail slot.
			file.SaveFile(file.getFileName(picPath), bitmap);
			((ImageView) imgLayout.getChildAt(id).findViewById(R.id.img)).setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.img:
			// The tag holds the Integer index set in handleImg().
			createOtherPage_BigPic(Factory_Body.id_BodyInfo_ProductBigPic, (Integer) v.getTag(),
					info.getImgUrl().toArray(new String[0]));
			break;
		case R.id.shop_address: // 地址
			createOtherPage_Map(Factory_Body.id_Body_Map_Baidu_SingleFlag, activity.getString(R.string.map),
					info.getPosition());
			break;
		case R.id.shop_tel: // 电话
			AndroidUtil.callTelByDirect(activity, info.getTel());
			break;
		case R.id.commentText: // 评论
			// Asks for this shop's comment list with the type argument "2"; the progress dialog
			// opened next is closed in NetResultInterface.
			SendXml.getCommentList(this, activity, info.getId(), "2");
			MyProgressDialog.showProgressDialog(activity, R.string.getCommenting);
			break;
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null results and ErrorCode results are dropped without a message, and the progress
		// dialog closes in every case.
		if (obj != null && !(obj instanceof ErrorCode)) {
			handle((BaseEntity) obj);
		}
		MyProgressDialog.closeProgressDialog();
	}
}
