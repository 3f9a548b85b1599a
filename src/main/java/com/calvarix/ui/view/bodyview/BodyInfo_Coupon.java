/*
 * Shows a coupon's details. show() inflates the layout once and caches the widgets. handle() then
 * takes a parsed CouponInfo and fills in the image, title and validity, remark, description,
 * collection button, comment count and branch list. Clicks on these widgets open child pages (map,
 * big picture, comment browser, branch list), dial a branch, toggle the full description, share,
 * or add and remove a local collection entry. Network replies come back through NetResultInterface
 * into handle(), and downloaded images come back through DownImageBackInterface. show() must run
 * before handle(), because the fill steps read the widgets it looks up.
 */
package com.calvarix.ui.view.bodyview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarix.R;
import com.calvarix.db.Database_AddCollection;
import com.calvarix.dialog.CommonDialog;
import com.calvarix.dialog.MyProgressDialog;
import com.calvarix.parser.comment.Comment;
import com.calvarix.parser.position.Position;
import com.calvarix.parser.style_parser_1_1.coupon.CouponInfo;
import com.calvarix.parser.style_parser_1_1.coupon.ShopItem;
import com.calvarix.parser.style_parser_1_1.moreshop.MoreShopList;
import com.calvarix.parser.style_parser_1_1.productinfo.ProductInfoBigPic;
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
 * 优惠券详情
 * @category 优惠券详情
 *
 */
public class BodyInfo_Coupon extends AbsBodyView implements DownLoadImageBackInterface,View.OnClickListener,NetResultInterface {
	private View view = null;
	/**
	 * Local image cache. show() creates it lazily and backMethod() sets it to null, so a download
	 * callback that arrives after leaving the page skips saving.
	 */
	private FileManager file = null; //图片处理
	/**
	 * Subdirectory name that show() appends to the cache root path.
	 */
	private final String dirName = "3002"; //缓存图片到sd卡
	private ImageView img = null; // 图片
	private TextView title = null; // 标题
	private TextView time = null; // 时间
	private TextView extraTime = null; // 时间
	private TextView remark = null; // 优惠方式
	private TextView detail_content = null;
	private TextView detail_content_all =  null;
	private View detailLayout = null;
	private Button collection = null;
	/**
	 * Tag sent with image download requests. DownImageBackInterface checks it to recognise this
	 * page's coupon picture.
	 */
	private String ItemImg = "ItemImg";
	private CouponInfo info = null;
	/**
	 * Branch-list page opened by createOtherPage; handle() forwards MoreShopList replies to it.
	 * OpenBody_Browser, createOtherPage_ShopBigPic and createOtherPage_Map use local variables
	 * with the same name instead, so they never set this field.
	 */
	private AbsPage page_other = null;
	
	@Override
	public void handle(BaseEntity baseEntity) {
		// Dispatches by entity type: a CouponInfo fills the whole page, a Comment opens its URL,
		// and a MoreShopList goes to the open branch-list page. Other types are ignored, and null
		// shows the unknown-style dialog.
		if(baseEntity!=null){
			if(baseEntity instanceof CouponInfo){
				info = (CouponInfo)baseEntity;
				handleCouponInfo();
			}else if(baseEntity instanceof Comment){ //评论信息
				Comment c = (Comment)baseEntity;
				handleComment(c);
			}else if(baseEntity instanceof MoreShopList){
				if(page_other!=null){
					page_other.setBaseEntity(baseEntity);
				}
			}
		}else{
			//样式解析错误
			CommonDialog.UnknowStyleDialog(activity,tagGroup);
		}
	}

	/**
	 * Fills each section from info. handleShop calls view.findViewById without a null check, so
	 * show() must already have inflated view.
	 */
	private void handleCouponInfo(){
		handleImg();
		handleTitleTime();
		handleContent(); //处理内容显示
		handleCollectionDB(); //收藏功能
		handleComment(); //评论功能
		handleShop(); //分店信息
	}
	
	/**
	 * 生成分店详情
	 * @param layout
	 */
	private void createShopItem(LinearLayout layout){
		// Inflates one body_branchxml row per branch and appends it to layout in list order.
		for(int i=0;i<info.getVec_shop().size();i++){
			ShopItem item = info.getVec_shop().get(i);
			//初始化分店详情子view layout对象
			View view = activity.getLayoutInflater().inflate(R.layout.body_branchxml, null);
			// 初始化名称
			TextView name = (TextView)view.findViewById(R.id.shop_name);
			name.setText(item.getName());
			TextView address = (TextView)view.findViewById(R.id.shop_address);
			// The Position tag carries the coordinates and name, so the address click can open a
			// map without looking the branch up again.
			Position position = new Position();
			position.addLatitude(item.getLatitude());
			position.addLongitude(item.getLongitude());
			position.addName(item.getName());
			address.setTag(position);
			address.setText(activity.getString(R.string.address)+item.getAddress());
			address.setOnClickListener(this);
			TextView tel = (TextView)view.findViewById(R.id.shop_tel);
			// The shop_tel click splits this text on ':' and dials the second segment. For
			// example, "Tel:12345" splits into ["Tel", "12345"] and 12345 is dialled.
			tel.setText(activity.getString(R.string.contact_tel)+item.getTel());
			tel.setOnClickListener(this);
			layout.addView(view);
		}
	}
	
	// 处理分店详情
	private void handleShop(){
		LinearLayout outLayout = (LinearLayout)view.findViewById(R.id.branchOutLayout);
		// An empty branch list hides the whole branch section, including its More button.
		if(info.getVec_shop().isEmpty()){
			//不存在分店
			outLayout.setVisibility(View.GONE);
		}else{
			outLayout.setVisibility(View.VISIBLE);
			LinearLayout innerLayout = (LinearLayout)view.findViewById(R.id.branchInnerLayout);
			//处理显示详情
			createShopItem(innerLayout);
			//处理更多
			Button moreShop = (Button)view.findViewById(R.id.branchMore);
			// The More button is shown only when shopMore is exactly "1". A null, empty or any
			// other value hides it.
			if(!Tool.isNull(info.getShopMore())){
				if(info.getShopMore().equals("1")){ //显示更多
					moreShop.setVisibility(View.VISIBLE);
					moreShop.setOnClickListener(this);
				}else{ //不显示更多
					moreShop.setVisibility(View.GONE);
				}
			}else{ //不显示更多
				moreShop.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 处理评论显示
	 */
	private void handleComment(){
		if(view != null){
			TextView commentText = (TextView)view.findViewById(R.id.commentText);
			// isComment is a global switch. When it is off, both the divider and the count text
			// are hidden, and the text gets no click listener.
			if(!GlobalAttribute.isComment){ //不显示评论
				view.findViewById(R.id.commentLine).setVisibility(View.GONE);
				commentText.setVisibility(View.GONE);
			}else{ //显示评论
				String text = "";
				// A missing count is shown as zero: text becomes the total string, then "0", then
				// the tiao string.
				if(!Tool.isNull(info.getCommentCount())){
					text = activity.getString(R.string.total)+info.getCommentCount()+activity.getString(R.string.tiao);
				}else{
					text = activity.getString(R.string.total)+"0"+activity.getString(R.string.tiao);
				}
				commentText.setText(activity.getString(R.string.commentTiaoNum)+text);
				commentText.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * 处理从本地数据库查出是否有相同的该条信息,分析需要显示的内容
	 */
	private void handleCollectionDB(){
		// The local database is checked each time the page fills, so the button label matches
		// entries saved earlier. The collection click later tests this label to decide whether to
		// save or delete.
		Database_AddCollection db = new Database_AddCollection(activity,null,null,3);
		if(db.isExistSameItem(info.getId())){ //存在相同条目
			if(collection!=null){
				collection.setText(R.string.cancel_collection);
			}
		}else{
			if(collection != null){
				collection.setText(R.string.collection);
			}
		}
	}
	
	/**
	 * 处理内容显示
	 */
	private void handleContent(){
		// With no text, the description block and its divider are hidden. Otherwise the short and
		// full TextViews get the same text, and toggleFullText switches which one is visible.
		if(Tool.isNull(info.getText())){
			if(detailLayout!=null){
				detailLayout.setVisibility(View.GONE);
			}
			if(view!=null){
				view.findViewById(R.id.detailLayoutLine).setVisibility(View.GONE);
			}
		}else{
			if(detail_content_all !=null){
				detail_content_all.setText((info.getText()));
			}
			if(detail_content != null ){
				detail_content.setText(info.getText());
			}
		}
		
	}
	private void handleTitleTime() {
		Tool.setShowOrUnShow(title, "", info.getName());
		// The validity line is start time, the coupon_toTime string and end time joined in that
		// order.
		Tool.setShowOrUnShow(time, 
				activity.getString(R.string.validity), 
				info.getStartTime()+activity.getString(R.string.coupon_toTime)+info.getEndTime());

		// extraTime always gets a null value here.
		Tool.setShowOrUnShow(extraTime,
				activity.getString(R.string.extraTime), 
				null);

		Tool.setShowOrUnShow(remark,
				activity.getString(R.string.otherInfo)+":", 
				info.getRemark());
		
	}
	
	private void handleImg(){
		// A cached copy is loaded when one exists. Otherwise, or if loading throws
		// FileNotFoundException, a download tagged ItemImg is requested, and its bitmap arrives in
		// DownImageBackInterface.
		if(!Tool.isNull(info.getImg())){ //解析图片
			String fileName = file.getFileName(info.getImg());
			if(file !=null && file.isFileExist(fileName)){
				try {
					img.setImageBitmap(file.loadFile(fileName, false));
					// The image becomes clickable only once a real bitmap is shown, so the
					// placeholder never opens the big-picture page.
					img.setOnClickListener(this);
				} catch (FileNotFoundException e) { //文件不存在
					//本地缓存无法载入则下载
					SendXml.sendDownLoadImg(ItemImg, info.getImg(),this,activity,0);
				}
				
			}else{
				SendXml.sendDownLoadImg(ItemImg, info.getImg(),this,activity,0);
			}
		}
	}
	/**
	 * 处理评论
	 * @param c 评论
	 */
	private void handleComment(Comment c){
		// A comment without a URL is ignored.
		if(!Tool.isNull(c.getUrl())){
			OpenBody_Browser(c.getUrl());
		}
	}
	/**
	 * 打开评论地址
	 * @param url 地址
	 */
	private void OpenBody_Browser(String url){
		// The factory's body for this id must be castable to both Body_Browser_SubmitComment and
		// Body_Browser. Passing is_chainStore "0" and the coupon id ties the submitted comment to
		// this coupon.
		AbsPage page_other  = Factory_Page.createPage_Solid(Factory_Body.id_Body_Browser_SubmitComment);
		page_other.setActivity(activity);
		page_other.setTagButtonGroup(tagGroup);
		page_other.setParentView(headParentView,bodyParentView);
		((Body_Browser_SubmitComment)page_other.getAbsBodyView()).setIs_chainStore("0"); //不包含分店传值
		//设置数据ID，便于提交评论
		((Body_Browser)page_other.getAbsBodyView()).setUrl(url);
		((Body_Browser)page_other.getAbsBodyView()).setDataId(info.getId());
		page_other.show();
		tagGroup.addPage(page_other);
	}
	@Override
	public void backMethod() {
		((RelativeLayout)bodyParentView).removeView(view);
		// Nulling file and img makes late download callbacks skip both saving and display. The
		// next show() re-inflates view and creates a new cache manager.
		file = null;
		view = null;
		img = null; // 图片
		title = null; // 标题
		time = null; // 时间
		extraTime = null; // 时间
		detail_content = null;
		detail_content_all = null;
		collection = null;
		page_other  = null;
		detailLayout = null;
		info = null;
	}

	@Override
	public void show() {
		// The layout is inflated only once. Later show() calls reuse the existing view, hide the
		// tab group and re-attach it.
		if(view == null){
			if(file == null){
				// The cache path is a fixed prefix, the platform separator and dirName. createDir
				// runs each time a new manager is built.
				file = new FileManager("BizTwitter_package247"+File.separator+dirName);
				file.createDir("BizTwitter_package247"+File.separator+dirName);
			}
			view = activity.getLayoutInflater().inflate(R.layout.body_info_counpon, null);
			showImgZone(); //图片
			showTitleTimeZone();//标题和时间
			showContent();// 展开和收起
			Button share = (Button)view.findViewById(R.id.share); //分享
			share.setOnClickListener(this);
			collection = (Button)view.findViewById(R.id.collection); //收藏
			collection.setOnClickListener(this);
		}
		// This page hides the tab button group and clears any map views before attaching its own
		// view.
		tagGroup.setVisibility(View.GONE);
		super.removeAllView_Map();
		((RelativeLayout)bodyParentView).addView(view);
	}

	/**
	 * 显示展开和收起
	 */
	private void showContent(){
		detail_content =(TextView)view.findViewById(R.id.detail_content_line2);
		detail_content.setOnClickListener(this); //展开
		detail_content_all = (TextView)view.findViewById(R.id.detail_content_all);// 折叠
		detail_content_all.setOnClickListener(this); //折叠
		detailLayout = view.findViewById(R.id.detailLayout);
	}
	private void showTitleTimeZone() {
		title = (TextView)view.findViewById(R.id.title); // 标题
		time = (TextView)view.findViewById(R.id.time); // 时间
		extraTime = (TextView)view.findViewById(R.id.extraTime);// 额外时间
		remark = (TextView)view.findViewById(R.id.remark); //优惠方式
	}

	private void showImgZone(){
		img = (ImageView)view.findViewById(R.id.img); // 图片
		// Placeholder until handleImg or a finished download supplies the real picture.
		img.setImageResource(R.drawable.pic_wait3);
	}

	@Override
	public void DownImageBackInterface(int id,Bitmap bitmap,String stype,String picPath) {
		// Only bitmaps tagged ItemImg are handled, and only while file is set. The bitmap is
		// scaled to screen size and saved under the name derived from picPath, so handleImg finds
		// it next time. It is then shown and made clickable.
		if(bitmap!=null){
			if(stype.equals(ItemImg)){
				if(file != null){ //将文件存入
					bitmap = Tool.ResizeImage(bitmap, GlobalAttribute.ScreenWidth,GlobalAttribute.ScreenHeight);
					file.SaveFile(file.getFileName(picPath), bitmap);
					if(img!=null){
						img.setImageBitmap(bitmap);
						img.setOnClickListener(this);
					}
				}
			}
		}
	}
	/**
	 * 展开或收起全文
	 */
	private void toggleFullText(){
		// If the full text is visible, collapse to the short view. Otherwise expand only when the
		// full text is non-empty; with empty text the short view stays.
		if(detail_content_all.getVisibility() == View.VISIBLE){ //全文显示状态,收起操作
			detail_content_all.setVisibility(View.GONE);
			detail_content.setVisibility(View.VISIBLE);
		}else{ //展开操作
			if(detail_content_all.getText().toString().length()>0){
				detail_content_all.setVisibility(View.VISIBLE);
				detail_content.setVisibility(View.GONE);
			}else{
				detail_content_all.setVisibility(View.GONE);
				detail_content.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 创建单张BigImg 图片
	 * @param style_id
	 * @param index 当前页码
	 * @param imgUrl
	 */
	private  void createOtherPage_ShopBigPic(String style_id,int index,String[] imgUrl){
		// The new page is shown first, then given a ProductInfoBigPic holding the URL array and
		// the start index.
		AbsPage page_other  = Factory_Page.createPage_Solid(style_id);
		if(page_other!=null && page_other.getAbsBodyView()!=null){
			ProductInfoBigPic info = new ProductInfoBigPic();
			info.setImgUrls(imgUrl);
			info.setIndex(index);
			page_other.setActivity(activity);
			page_other.setTagButtonGroup(tagGroup);
			page_other.setParentView(headParentView,bodyParentView);
			page_other.show();
			page_other.setBaseEntity(info);
		}else{
			// Falls back to a header with no title plus the unknown-style dialog.
			noOtherPageStyle(null);
			//样式解析错误
			CommonDialog.UnknowStyleDialog(activity,tagGroup);
		}
		tagGroup.addPage(page_other);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_address: //地址
			// Position tag attached to the address view in createShopItem.
			Position position = (Position)v.getTag();
			createOtherPage_Map(Factory_Body.id_Body_Map_Baidu_SingleFlag,activity.getString(R.string.map),position);
			break;
		case R.id.shop_tel: //电话
			String telText = ((TextView)v).getText().toString().trim();
			if(!Tool.isNull(telText)){
				String[] telParts = telText.split(":");
				AndroidUtil.callTelByDirect(activity, telParts[1]);
			}
			break;
		case R.id.img:
			// The big-picture page gets a one-element array holding the coupon image, opened at
			// index 0.
			String[] imgUrls = new String[1];
			imgUrls[0] = info.getImg();
			createOtherPage_ShopBigPic(Factory_Body.id_BodyInfo_ProductBigPic,0,imgUrls);
			break;
		case R.id.detail_content_line2: //折叠
		case R.id.detail_content_all:  //展开
				toggleFullText(); //显示是折叠显示还是展开
			break;
		case R.id.commentText: //评论
			if(info!=null){
				// Requests this coupon's comment list. The reply passes through NetResultInterface
				// to handle(), which hands the Comment to handleComment(Comment) to open its URL.
				SendXml.getCommentList(this,activity, info.getId(),"2");
				//导入进度条
				MyProgressDialog.showProgressDialog(activity, R.string.getCommenting);
			}
			break;
		case R.id.collection:
			if(info != null){
				Database_AddCollection db = new Database_AddCollection(activity,null,null,3);
				//收藏或者取消收藏
				String str = collection.getText().toString();
				if(str.equals(activity.getString(R.string.collection))){ //收藏
					collection.setText(R.string.cancel_collection);
					db.saveCollection(info.getId(), info.getSort());
					CommonDialog.CommonDialog(activity, activity.getString(R.string.collection_success));
				}else{
					collection.setText(R.string.collection);
					db.deleteCollection(info.getId());
					CommonDialog.CommonDialog(activity, activity.getString(R.string.cancelcollection_success));
				}
			}
			break;
		case R.id.share: //分享
			String imgurl = info.getImg();
			// Shares the cached image path only when the picture has already been saved locally;
			// otherwise an empty path is shared.
			if(Tool.isNull(imgurl)){
				CommonDialog.Share_WeiboDialog(activity,headParentView,bodyParentView,tagGroup,info.getName(),"");
			}else{ //判断是否存在缓存文件
				String imgName = file.getFileName(imgurl);
				if(file.isFileExist(imgName)){
					CommonDialog.Share_WeiboDialog(activity,headParentView,bodyParentView,tagGroup,info.getName(),file.getDirPath()+File.separator+imgName);
				}else{
					CommonDialog.Share_WeiboDialog(activity,headParentView,bodyParentView,tagGroup,info.getName(),"");
				}
			}

			break;
		case R.id.branchMore: //分店更多
			// The branch-list page is loaded by a request carrying the coupon id. The reply
			// returns here, and handle() forwards the MoreShopList to page_other.
			createOtherPage(Factory_Body.id_Body_ListView_ShopList,info.getId(),"");
			break;
		default:
			break;
		}
	
	}

	/**
	 * 创建其他页面
	 * @param style_id
	 * @param title
	 */
	private void createOtherPage_Map(String style_id,String title,Position position){
		AbsPage page_other = null;
		// Solid styles come with their own header; other styles get a Head_Text built from title.
		if(Factory_Page.isSolid(style_id)){
			page_other = Factory_Page.createPage_Solid(style_id);
		}else{
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if(page_other!=null && page_other.getAbsBodyView()!=null){
			page_other.setActivity(activity);
			page_other.setParentView(headParentView,bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			//添加扩展方法，便于后面页面设置属性（特指百度地图）
			if(page_other.getAbsBodyView() instanceof Body_Map_Baidu_SingleFlag){
				((Body_Map_Baidu_SingleFlag)page_other.getAbsBodyView()).setPosition(position);
			}
			// The position is set before show(), so the map body already has the coordinates when
			// it is displayed.
			page_other.show();
		}else{
			noOtherPageStyle(title);
			//样式解析错误
			CommonDialog.UnknowStyleDialog(activity,tagGroup);
		}
		tagGroup.addPage(page_other);
	}
	
	/**
	 * 对于不能解析的样式才调用
	 * @param title
	 */
	private void noOtherPageStyle(String title){
		// Clears map views and replaces the whole header with a head_text view showing title. A
		// null title gives empty text.
		super.removeAllView_Map();
		//只是在标题处显示Head_Text,隐藏所有地图
		View view = activity.getLayoutInflater().inflate(R.layout.head_text, null);
		((TextView)view.findViewById(R.id.textview)).setText(title);
		((RelativeLayout)headParentView).removeAllViews();
		((RelativeLayout)headParentView).addView(view);
	}
	
	private void createOtherPage(String style_id,String id,String title){
		if(Factory_Page.isSolid(style_id)){
			page_other  = Factory_Page.createPage_Solid(style_id);
		}else{
			AbsHeadView headView = new Head_Text(title);
			page_other = Factory_Page.createPage_UnSolid(headView, style_id);
		}
		if(page_other!=null && page_other.getAbsBodyView()!=null){
			page_other.setActivity(activity);
			page_other.setParentView(headParentView,bodyParentView);
			page_other.setTagButtonGroup(tagGroup);
			page_other.show();
			//设置等待进度条
			MyProgressDialog p = MyProgressDialog.showProgressDialog(activity, R.string.loading);
			//发送请求
			SendXml.sendStyleXmlCommand(null,GlobalAttribute.url, this,id,style_id,activity,"1",p);
		}else{
			noOtherPageStyle(title);
			//样式解析错误
			CommonDialog.UnknowStyleDialog(activity,tagGroup);
		}
		tagGroup.addPage(page_other);
	}
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void NetResultInterface(NetTask netTask) {
		Object obj = netTask.getResult();
		// Null and ErrorCode results skip handle(), but the progress dialog is closed in every
		// case.
		if(obj != null && !(obj instanceof ErrorCode)){
			BaseEntity base = (BaseEntity)obj;
			handle(base);
		}
		//关闭进度条
		MyProgressDialog.closeProgressDialog();
	}
}
