/*
 * Product detail body. show builds the widgets once and handle fills them from a ProductInfo, so
 * the entity must arrive after show. Images come from a file cache under the directory named by
 * dirName, or are downloaded, and each download callback finds its ImageView by child index. The
 * remaining buttons open the comments, toggle a local favorite, add the product to the local cart,
 * push order confirmation with this single product, or open the share dialog. The comments request
 * comes back as a Comment through NetResultInterface and handle, which opens its url in a browser
 * page.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvarix.R;
import com.calvarix.db.Database_AddCollection;
import com.calvarix.db.Database_AddShopping;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.Comment;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfo;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfoBigPic;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;
import com.calvarix.parser.style_parser_1_1.shopping.ShoppingList;
import com.calvarix.tool.GlobalAttribute;
import com.calvarix.tool.SendXml;
import com.calvarix.tool.Tool;
import com.calvarix.ui.page.AbsPage;
import com.calvarix.ui.page.Factory_Page;

import java.io.File;
import java.io.FileNotFoundException;

import org.zalrorix.framework.entity.BaseEntity;
import org.zalrorix.framework.entity.ErrorCode;
import org.zalrorix.framework.net.DownLoadImageBackInterface;
import org.zalrorix.framework.net.NetResultInterface;
import org.zalrorix.framework.net.NetTask;
import org.zalrorix.framework.util.FileManager;

/**
 * 商品详情：图片（点击看大图）、价格、介绍、评论、分享和收藏，加入购物车或立即购买（确认订单53）
 */
public class BodyInfo_Product extends AbsBodyView implements DownLoadImageBackInterface, View.OnClickListener,
		NetResultInterface {

	private View view = null;
	private FileManager file = null; // 图片缓存
	/**
	 * The last path segment of the image cache directory.
	 */
	private final String dirName = "3001";
	/**
	 * The download type tag. Callbacks carrying any other type are ignored.
	 */
	private final String itemImg = "itemImg";
	/**
	 * Child i holds image i of info.getImgUrl(), because the download id and the click tag are
	 * both that index.
	 */
	private LinearLayout imgLayout = null; // 图片，按下标排列
	private TextView name = null;
	private TextView price = null;
	private TextView originalPrice = null;
	private TextView onSale = null;
	private TextView descr = null;
	private Button collection = null;
	private ProductInfo info = null;

	@Override
	public void handle(BaseEntity baseEntity) {
		// A null entity is treated as a style that could not be parsed.
		if (baseEntity != null) {
			if (baseEntity instanceof ProductInfo) {
				info = (ProductInfo) baseEntity;
				handleProductInfo();
			} else if (baseEntity instanceof Comment) { // 评论信息
				Comment c = (Comment) baseEntity;
				// An empty url from the comment reply leaves the product page as it is.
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
	private void handleProductInfo() {
		((TextView) headParentView.findViewById(R.id.textview)).setText(info.getName());
		// Images are laid out first, and each one may start a download whose callback needs
		// imgLayout and file.
		handleImg();
		Tool.setShowOrUnShow(name, "", info.getName());
		price.setText(activity.getString(R.string.shit) + info.getPrice());
		// 产品类型，1代表产品不打折
		if ("1".equals(info.getProduct_type())) {
			originalPrice.setVisibility(View.GONE);
			onSale.setVisibility(View.GONE);
		} else {
			originalPrice.setText(activity.getString(R.string.original_price) + activity.getString(R.string.shit)
					+ info.getOriginalPrice());
			// Tool.calculate_OnSale derives the discount figure from the original price and the
			// current price, and the zhe string is appended after it.
			onSale.setText(Tool.calculate_OnSale(info.getOriginalPrice(), info.getPrice())
					+ activity.getString(R.string.zhe));
		}
		Tool.setShowOrUnShow(descr, "", info.getDescr());
		handleCollectionDB();
		handleComment();
	}

	/**
	 * One picture per image url, the placeholder until it is loaded from the cache or downloaded.
	 */
	private void handleImg() {
		imgLayout.removeAllViews();
		// Square tiles one third of the screen wide. With ScreenWidth still 0 the tiles are 0 by
		// 0.
		int size = GlobalAttribute.ScreenWidth / 3;
		for (int i = 0; i < info.getImgUrl().size(); i++) {
			View item = activity.getLayoutInflater().inflate(R.layout.imageview, null);
			ImageView img = (ImageView) item.findViewById(R.id.img);
			img.setImageResource(R.drawable.pic_wait3);
			// The tag stores the index so that onClick can open the large view starting at this
			// picture.
			img.setTag(i);
			img.setOnClickListener(this);
			imgLayout.addView(item, new LinearLayout.LayoutParams(size, size));

			String url = info.getImgUrl().get(i);
			String fileName = file.getFileName(url);
			// A cached file is loaded from disk. If it disappears between the check and the load,
			// the image is downloaded instead.
			if (file.isFileExist(fileName)) {
				try {
					img.setImageBitmap(file.loadFile(fileName, false));
				} catch (FileNotFoundException e) {
					SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
				}
			} else {
				SendXml.sendDownLoadImg(itemImg, url, this, activity, i);
			}
		}
	}

	private void handleCollectionDB() {
		// The button text reflects whether the product is already in the local favorites, and
		// onClick later reads that text to decide which way to toggle.
		Database_AddCollection db = new Database_AddCollection(activity, null, null, 3);
		if (db.isExistSameItem(info.getId())) {
			collection.setText(R.string.cancel_collection);
		} else {
			collection.setText(R.string.collection);
		}
	}

	private void handleComment() {
		TextView commentText = (TextView) view.findViewById(R.id.commentText);
		if (!GlobalAttribute.isComment) { // 不显示评论
			commentText.setVisibility(View.GONE);
		} else {
			// A missing comment count is shown as 0.
			String count = Tool.isNull(info.getCommentCount()) ? "0" : info.getCommentCount();
			commentText.setText(activity.getString(R.string.commentTiaoNum) + activity.getString(R.string.total) + count
					+ activity.getString(R.string.tiao));
			// Clicking is wired only when comments are shown, so a hidden comment line never sends
			// a request.
			commentText.setOnClickListener(this);
		}
	}

	/**
	 * 打开评论地址
	 */
	private void OpenBody_Browser(String url) {
		// The comment page is a solid style, and its body view is cast to both the submit-comment
		// browser type and its Body_Browser base to pass the store flag, url and product id before
		// showing.
		AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_Body_Browser_SubmitComment);
		page_other.setActivity(activity);
		page_other.setTagButtonGroup(tagGroup);
		page_other.setParentView(headParentView, bodyParentView);
		((Body_Browser_SubmitComment) page_other.getAbsBodyView()).setIs_chainStore("0"); // 不包含分店传值
		((Body_Browser) page_other.getAbsBodyView()).setUrl(url);
		((Body_Browser) page_other.getAbsBodyView()).setDataId(info.getId());
		page_other.show();
		tagGroup.addPage(page_other);
	}

	/**
	 * 大图浏览，从第index张开始
	 */
	private void createOtherPage_BigPic(String style_id, int index, String[] imgUrl) {
		// The large-picture page receives the urls and the start index after show, following the
		// same order of steps as handle.
		AbsPage page_other = Factory_Page.createPage_Solid(style_id);
		if (page_other != null && page_other.getAbsBodyView() != null) {
			ProductInfoBigPic bigPic = new ProductInfoBigPic();
			bigPic.setImgUrls(imgUrl);
			bigPic.setIndex(index);
			page_other.setActivity(activity);
			page_other.setTagButtonGroup(tagGroup);
			page_other.setParentView(headParentView, bodyParentView);
			page_other.show();
			page_other.setBaseEntity(bigPic);
		} else {
			CommonDialog.UnknowStyleDialog(activity, tagGroup);
		}
		tagGroup.addPage(page_other);
	}

	@Override
	public void show() {
		if (view == null) {
			// The cache object is created once per view build and is set back to null in
			// backMethod.
			if (file == null) {
				file = new FileManager(".BizTwitter_package247" + File.separator + dirName);
				file.createDir(".BizTwitter_package247" + File.separator + dirName);
			}
			view = activity.getLayoutInflater().inflate(R.layout.body_info_product, null);
			imgLayout = (LinearLayout) view.findViewById(R.id.imgLayout);
			name = (TextView) view.findViewById(R.id.name);
			price = (TextView) view.findViewById(R.id.price);
			originalPrice = (TextView) view.findViewById(R.id.originalPrice);
			onSale = (TextView) view.findViewById(R.id.text_view_onSale);
			descr = (TextView) view.findViewById(R.id.descr);
			Button share = (Button) view.findViewById(R.id.share); // 分享
			share.setOnClickListener(this);
			collection = (Button) view.findViewById(R.id.collection); // 收藏
			collection.setOnClickListener(this);
			view.findViewById(R.id.addShopping).setOnClickListener(this);
			view.findViewById(R.id.buyNow).setOnClickListener(this);
		}
		// The bottom tab bar is hidden on this page, and the other bodies set it visible again
		// when they show.
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout) bodyParentView).addView(view);
	}

	@Override
	public void backMethod() {
		((RelativeLayout) bodyParentView).removeView(view);
		view = null;
		// A download that completes after this point finds file and imgLayout null and is dropped.
		file = null;
		imgLayout = null;
		name = null;
		price = null;
		originalPrice = null;
		onSale = null;
		descr = null;
		collection = null;
		info = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void DownImageBackInterface(int id, Bitmap bitmap, String stype, String picPath) {
		// The bitmap is saved under the name derived from its url, so the next handleImg finds it
		// in the cache.
		if (bitmap != null && stype.equals(itemImg) && file != null && imgLayout != null) {
			file.SaveFile(file.getFileName(picPath), bitmap);
			((ImageView) imgLayout.getChildAt(id).findViewById(R.id.img)).setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			// The tag is the image index, so tapping the third picture opens the large view at
			// index 2.
			createOtherPage_BigPic(Factory_Body.id_BodyInfo_ProductBigPic, (Integer) v.getTag(),
					info.getImgUrl().toArray(new String[0]));
			break;
		case R.id.commentText: // 评论
			if (info != null) {
				// Type "2" asks for product comments. The reply returns through
				// NetResultInterface, which closes this dialog.
				SendXml.getCommentList(this, activity, info.getId(), "2");
				MyProgressDialog.showProgressDialog(activity, R.string.getCommenting);
			}
			break;
		case R.id.collection:
			if (info != null) {
				Database_AddCollection db = new Database_AddCollection(activity, null, null, 3);
				// The toggle direction comes from the current button text, which
				// handleCollectionDB set from the database.
				if (collection.getText().toString().equals(activity.getString(R.string.collection))) { // 收藏
					collection.setText(R.string.cancel_collection);
					db.saveCollection(info.getId(), info.getSort());
					CommonDialog.CommonDialog(activity, activity.getString(R.string.collection_success));
				} else {
					collection.setText(R.string.collection);
					db.deleteCollection(info.getId());
					CommonDialog.CommonDialog(activity, activity.getString(R.string.cancelcollection_success));
				}
			}
			break;
		case R.id.addShopping:
			if (info != null) {
				new Database_AddShopping(activity, null, null, 3).saveShopping(info.getId(), info.getName(),
						info.getPrice());
				Toast.makeText(activity, R.string.addShoppingSuccess, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.buyNow:
			if (info != null) {
				// The product is wrapped in a one-item list and sent to the same confirmation page
				// that the cart uses.
				ShoppingItem item = new ShoppingItem();
				item.setId(info.getId());
				item.setName(info.getName());
				item.setPrice(info.getPrice());
				ShoppingList list = new ShoppingList();
				list.addShoppingItem(item);
				AbsPage page_other = Factory_Page.createPage_Solid(Factory_Body.id_BodyInfo_PayOrder);
				page_other.setActivity(activity);
				page_other.setTagButtonGroup(tagGroup);
				page_other.setParentView(headParentView, bodyParentView);
				// show comes before setBaseEntity because the confirmation body fills views that
				// its show creates.
				page_other.show();
				page_other.setBaseEntity(list);
				tagGroup.addPage(page_other);
			}
			break;
		case R.id.share: // 分享第一张图片（已缓存时）
			if (info != null) {
				String imgPath = "";
				// The share image path stays empty unless the first picture is already in the
				// cache.
				if (!info.getImgUrl().isEmpty() && file.isFileExist(file.getFileName(info.getImgUrl().get(0)))) {
					imgPath = file.getDirPath() + File.separator + file.getFileName(info.getImgUrl().get(0));
				}
				CommonDialog.Share_WeiboDialog(activity, headParentView, bodyParentView, tagGroup, info.getName(),
						imgPath);
			}
			break;
		}
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		if (obj != null && !(obj instanceof ErrorCode)) {
			// Null and ErrorCode results are skipped, and other results go to handle. The dialog
			// closes in both cases.
			handle((BaseEntity) obj);
		}
		MyProgressDialog.closeProgressDialog();
	}
}
