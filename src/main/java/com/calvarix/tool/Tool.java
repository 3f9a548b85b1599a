/*
 * Static helpers shared across the app: they filter and edit input fields, format prices,
 * discounts and decimals, and map server status codes to string resource ids. They also scale
 * bitmaps, look up layout sizes by screen size, and start other activities for payment, SMS and
 * web pages. Several helpers read or write shared static state in GlobalAttribute, such as the
 * login flag, phone number, message session and screen dimensions. Many of them return "", null or
 * -1 for blank input instead of throwing, and use isNull(String) for that check.
 */
package com.calvarix.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.calvarix.R;
import com.calvarix.db.LoginManager;
import com.calvarix.ui.view.bodyview.Factory_Body;
import com.dallanex.creditcard.android.DallanexActivity;

import java.io.File;
import java.math.BigDecimal;

public class Tool {
	/**
	 * Adds a watcher that undoes any edit producing a character in the checked range.
	 * beforeTextChanged records the trimmed text before each change, and afterTextChanged scans
	 * the new text and, on a hit, puts the recorded text back with the cursor at its end. A null
	 * EditText is ignored.
	 */
	public static void refuseChinese(EditText editext){
		if(editext!=null){
			editext.addTextChangedListener(new TextWatcher() {
				// State that belongs to one watcher, carried from beforeTextChanged to the
				// afterTextChanged of the same edit.
				String before = null;
				boolean isChinese = false;

				public void afterTextChanged(Editable s) {
					// The scan stops at the first match; e.g., typing one such character into
					// "abc" restores "abc". Because the recorded text is trimmed, leading or
					// trailing spaces are dropped on restore.
					for (int i = 0; i < s.length(); i++) {
						int n = s.charAt(i);
						// 判断是否是Chinese
						if (19968 <= n && n < 40623) {
							isChinese = true;
							break;
						}
					}
					if (isChinese) {
						// setText fires the watcher again. beforeTextChanged resets isChinese and
						// before, so the text to restore is kept here; it has no such character,
						// so this does not loop.
						String restore = before;
						editext.setText(restore);
						Selection.setSelection(editext.getEditableText(), restore
								.length());
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					before = s.toString().trim();
					isChinese = false;
				}

				public void onTextChanged(CharSequence s, int start, int before,int count) {
					
				}
			});
		}
	}
	/**
	 * Returns true only when all four results are non-blank and at least one lacks the substring
	 * "yes"; e.g., ("yes","no","yes","yes") gives true, while any blank argument gives false
	 * whatever the others hold.
	 */
	public static boolean isCheckResultException(String Delete_result,String Have_result,String Time_result,String Price_result){
		if(!Tool.isNull(Delete_result) && !Tool.isNull(Have_result) && !Tool.isNull(Time_result) && !Tool.isNull(Price_result)){
			 if(Delete_result.indexOf("yes")==-1 || Have_result.indexOf("yes")==-1 || Time_result.indexOf("yes")==-1 || Price_result.indexOf("yes")==-1){
				 return true;
			 }else{
				 return false;
			 }
		}
		return false;
	  }
	    /**
	     * Empties the folder and then deletes it. Any exception is printed and swallowed, and the
	     * result of delete is not checked, so the caller cannot tell whether it worked.
	     */
	    private static void delFolder(String folderPath) {
	        try {
	          delAllFile(folderPath); // 删除完里面所有内容
	          java.io.File myFilePath = new java.io.File(folderPath);
	          myFilePath.delete(); // 删除空文件夹
	        } catch (Exception e) {
	          System.out.println("删除文件夹操作出错");
	          e.printStackTrace();
	        }
	    }
	    /**
	     * Recursively removes the files and subfolders under path but keeps path itself; returns
	     * quietly when path is missing or is not a directory. The separator check avoids doubling
	     * the separator when path already ends with one.
	     */
	    public static void delAllFile(String path) {
	        File file = new File(path);
	        if (!file.exists() || !file.isDirectory()) {
	          return;
	        }
	        String[] tempList = file.list();
	        File temp = null;
	        for (int i = 0; i < tempList.length; i++) {
	          if (path.endsWith(File.separator)) {
	            temp = new File(path + tempList[i]);
	          }
	          else {
	            temp = new File(path + File.separator + tempList[i]);
	          }
	          if (temp.isFile()) {
	            temp.delete();
	          }
	          // A subfolder is emptied first and then removed through delFolder, which empties it
	          // again before deleting the folder itself.
	          if (temp.isDirectory()) {
	            delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
	            delFolder(path + "/" + tempList[i]);// 再删除空文件夹
	          }
	        }
	    }
	    /**
	         * 判断是我的中心还是登录，并且判断用户是否已登录
	         * @param style_id
	         * @param title
	         * @param activity
	         * @return
	         */
	        public static String[] adjustIsMyCenter(String style_id,String title,Activity activity){
	    		// Slot 0 holds the title to show and slot 1 the style id to open. When the
	    		// my-center id is requested while the user is not logged in, they become the
	    		// register string and the login id. style_id must not be null.
	    		String[] name_styleId=new String[2];
	    		if(style_id.equals(Factory_Body.id_BodyInfo_MyCenter)){
	    			if(!GlobalAttribute.isLoginSuccess){
	    				name_styleId[0]=activity.getString(R.string.register);
	    				name_styleId[1]=Factory_Body.id_BodyInfo_Login;
	    			}else{
	    				name_styleId[0]=title;
	    				name_styleId[1]=style_id;
	    			}
	    		}else{
	    			name_styleId[0]=title;
	    			name_styleId[1]=style_id;
	    		}
	    		return name_styleId;
	    	}
	    /**
	         * 启动UMPay支付
	         * @param token
	         * @param tradeNo
	         * @param payType 支付方式
	         * @param activity
	         */
	        public static void DallaNex(String token,String tradeNo,int payType,Activity activity){
	    		Intent intent=new Intent(activity,DallanexActivity.class);
	    		intent.putExtra("token", token);
	    		intent.putExtra("tradNo", tradeNo);
	    		intent.putExtra("payType", payType);
	    		// The result comes back to the calling activity's onActivityResult with request
	    		// code 88888. The extra keys, including "tradNo", must match what DallanexActivity
	    		// reads.
	    		activity.startActivityForResult(intent, 88888);
	    	}
	    	/**
	    	 * 注销登录
	    	 * @param activity
	    	 */
	    	public static void clearLoginInfo(Activity activity){
	    		// Resets the shared login state in GlobalAttribute, clears the stored login data
	    		// through LoginManager, leaves and drops any message session, and then shows a
	    		// toast.
	    		GlobalAttribute.isLoginSuccess=false;
	    		GlobalAttribute.tel=null;
	    		GlobalAttribute.isReadMsg=true;
	    		LoginManager loginManager=new LoginManager(activity, Context.MODE_PRIVATE);
	    		loginManager.clearLoginInfo();
	    		if(GlobalAttribute.msg!=null){
	    			GlobalAttribute.msg.leaveIM();
	    			GlobalAttribute.msg=null;
	    		}
	    		Toast.makeText(activity, R.string.loginOutSuccess, Toast.LENGTH_SHORT).show();
	    	}
	/**
	 * 关闭虚拟键盘
	 * @param edit
	 * @param context
	 */
	public static void closeKeyboard(EditText edit,Context context){
		if(edit!=null){
		//从系统服务中获得输入法管理器
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		//关闭已打开的输入法
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}
	/**
	 * 显示输入法
	 * @param edit
	 * @param context
	 */
	public static void showKeyboard(EditText edit,Context context){
		if(edit!=null){
		//从系统服务中获得输入法管理器
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		//显示输入法
		imm.showSoftInput(edit, 0);
		}
	}
	/**
	 * 获取两位小数点的值
	 * @param t
	 * @return
	 */
	public static float Save2Num(float t){
		// new BigDecimal(float) holds the exact binary value of the float, which is rounded half
		// up to two places and converted back to float. The result is the nearest float to that
		// two-place number; e.g., 3.14159f gives 3.14f.
		BigDecimal   b   =   new   BigDecimal(t);
		return b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
	}
	/**
	 * 解析字符符为:的相对于原始字符串
	 * 例如输入"相关新闻:",返回出"相关新闻:"
	 * 例如输入"首页",返回为空
	 * @param text
	 * @return
	 */
	public static String maohaoSplit(String text){
		// Returns the text before the first colon plus a colon; e.g., "a:b:c" gives "a:". Blank
		// text or text without a colon gives "".
		String s="";
		if(!Tool.isNull(text) && text.indexOf(":")!=-1){
			String[] sArray=text.split(":");
			s=sArray[0]+":";
		}
		return s;
	}
	/**
	 * 判断是否还有下页
	 * @param pageFlag
	 * @return
	 */
	public static boolean isExistNextPage(String pageFlag){
		// True when pageFlag contains "down" anywhere, e.g., "pagedown"; false for null or blank
		// input.
		if(Tool.isNull(pageFlag)){
			return false;
		}else{
			if(pageFlag.indexOf("down")!=-1){
				return true;
			}else{
				return false;
			}
		}
	}
	/**
	 * 将String转为GeoPoint
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static GeoPoint StringToGeoPoint(String lat,String lng){
		// Parses both strings as doubles, multiplies each by 1E6 and truncates toward zero; e.g.,
		// "1.5" gives 1500000. Returns null when either string is blank, while non-numeric text
		// throws NumberFormatException.
		GeoPoint point=null;
		if(!Tool.isNull(lat) && !Tool.isNull(lng)){
			double latD=Double.parseDouble(lat);
			double lngD=Double.parseDouble(lng);
			point=new GeoPoint((int)( latD* 1E6),(int)(lngD* 1E6));
		}
		return point;
	}
	/**
	 * 将0，1解析为是と否
	 * @param tel
	 * @return
	 */
	public static int parserTel(String tel){
		// Only "0" maps to yes; any other value, including "1", maps to no. A null argument throws
		// NullPointerException.
		if(tel.equals("0")){
			return R.string.yes;
		}else{
			return R.string.no;
		}
	}
	/**
	 * 解析送货时间
	 * @param time
	 * @return
	 */
	public static int parserSendTime(String time){
		// "1" and "2" pick their own strings; any other value falls through to send3.
		if(time.equals("1")){
			return R.string.send1;
		}else if(time.equals("2")){
			return R.string.send2;
		}else{
			return R.string.send3;
		}
	}
	/**
	 * 订单状态的解析
	 * @param order_state
	 * @return
	 */
	public static int parserOrderState(String order_state){
		// Codes "0" to "4" map to their states; any other value maps to the manager-cancelled
		// string.
		if(order_state.equals("0")){
			return R.string.orderstate_waitpay;
		}else if(order_state.equals("1")){
			return R.string.orderstate_waitok;
		}else if(order_state.equals("2")){
			return R.string.orderstate_sending;
		}else if(order_state.equals("3")){
			return R.string.orderstate_finish;
		}else if(order_state.equals("4")){
			return R.string.orderstate_userCancel;
		}else{
			return R.string.orderstate_managerCancel;
		}
	}
	/**
	 * 支付方式的解析 0是在线支付（已支付），1是在线支付（未支付），2是生活付款
	 * @param pay_way
	 * @return
	 */
	public static int parserPayWay(String pay_way){
		// Any code other than "0" or "1" also maps to lifePayed.
		if(pay_way.equals("0")){
			return R.string.onlinePayed;
		}else if(pay_way.equals("1")){
			return R.string.onlineUnPayed;
		}else{
			return R.string.lifePayed;
		}
	}
	/**
	 * CoverFlow比例适配
	 * @return
	 */
	public static int[] CoverFlowScale(){
		// Returns a two-element array chosen by the exact screen size held in GlobalAttribute. An
		// unlisted size gets {550,775} whether it is at least 720 wide or not, because both final
		// branches return the same array.
		if(GlobalAttribute.ScreenWidth==480 && GlobalAttribute.ScreenHeight==800){
			return new int[]{350,480};
		}else if(GlobalAttribute.ScreenWidth==320 && GlobalAttribute.ScreenHeight==480){
			return new int[]{220,300};
		}else if(GlobalAttribute.ScreenWidth==640 && GlobalAttribute.ScreenHeight==960){
			return new int[]{430,630};
		}else if(GlobalAttribute.ScreenWidth==540 && GlobalAttribute.ScreenHeight==960){
			return new int[]{410,610};
		}else if(GlobalAttribute.ScreenWidth==480 && GlobalAttribute.ScreenHeight==854){
			return new int[]{370,500};
		}else if(GlobalAttribute.ScreenWidth==240 && GlobalAttribute.ScreenHeight==320){
			return new int[]{145,180};
		}else if(GlobalAttribute.ScreenWidth>=720){
			return new int[]{550,775};
		}else{
			return new int[]{550,775};
		}
	}
	/**
	 * 凡客比例适配
	 * @return
	 */
	public static int[] VanclScale(){
		// Same lookup as CoverFlowScale with its own table; an unlisted size gets {500,705}.
		if(GlobalAttribute.ScreenWidth==480 && GlobalAttribute.ScreenHeight==800){
			return new int[]{330,465};
		}else if(GlobalAttribute.ScreenWidth==320 && GlobalAttribute.ScreenHeight==480){
			return new int[]{210,296};
		}else if(GlobalAttribute.ScreenWidth==640 && GlobalAttribute.ScreenHeight==960){
			return new int[]{380,535};
		}else if(GlobalAttribute.ScreenWidth==540 && GlobalAttribute.ScreenHeight==960){
			return new int[]{370,521};
		}else if(GlobalAttribute.ScreenWidth==480 && GlobalAttribute.ScreenHeight==854){
			return new int[]{330,465};
		}else if(GlobalAttribute.ScreenWidth==240 && GlobalAttribute.ScreenHeight==320){
			return new int[]{140,197};
		}else if(GlobalAttribute.ScreenWidth>=720){
			return new int[]{500,705};
		}else{
			return new int[]{500,705};
		}
	}
	/**
	 * px转dip(适配)
	 * @param value
	 * @return
	 */
	public static int pxTodip(int value){
		// Divides by 1.5 and adds 0.5 before truncating, which rounds to nearest for non-negative
		// input; e.g., 100 gives 66.67 + 0.5, so 67.
		int dip=(int)(value/1.5+0.5);
		return dip;
	}
	public static int getTextViewFontHeight(TextView textView){
		// Height is descent minus ascent, where ascent is negative, rounded up; e.g., ascent -11.2
		// and descent 2.9 give 14.1, so 15.
		Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
		return (int)Math.ceil(fm.descent - fm.ascent);

	}
	public static int getTextViewFontWidth(TextView textView){
		// Measures the trimmed text with the view's current paint and truncates the width to int.
		float length=textView.getPaint().measureText(textView.getText().toString().trim(), 0, textView.getText().toString().trim().length());
		return (int)length;
	}
	/**
	 * 计算折扣
	 * @param original_price
	 * @param now_price
	 * @return
	 */
	public static String calculate_OnSale(String original_price,String now_price){
		// Computes price / original * 10 and cuts the string to one digit after the point,
		// truncating rather than rounding. E.g., original "3" and now "2" give 6.6666665, so
		// "6.6". A result without a point keeps at most three characters, blank input gives "",
		// and non-numeric text throws.
		String str="";
		if(!isNull(original_price) && !isNull(now_price)){
			float original=Float.parseFloat(original_price);
			float price=Float.parseFloat(now_price);
			str=String.valueOf((price/original)*10);
			if(str.indexOf(".")!=-1){
				int pointIndex=str.indexOf(".");
				if(pointIndex+2<str.length()){
					str=str.substring(0, pointIndex+2);
				}
			}else{
				if(str.trim().length()>3){
					str=str.substring(0, 3);
				}
			}
		}
		return str;
	}
	/**
	 * 判断EditText是否为空
	 * @param edit
	 * @return
	 */
	public static boolean isNull(EditText edit){
		// A null field counts as empty, and so does whitespace-only text.
		if(edit!=null){
			return edit.getText().toString().trim().length()==0;
		}else{
			return true;
		}
	}
	/**
	 * 原价和现价的差
	 * @param original_price
	 * @param now_price
	 * @return
	 */
	public static String calculate_Save(String original_price,String now_price){
		// Returns the absolute difference in Float's string form; e.g., "100" and "85" give
		// "15.0". Blank input gives "", and non-numeric text throws.
		String s="";
		if(!isNull(original_price) && !isNull(now_price)){
			float original=Float.parseFloat(original_price);
			float price=Float.parseFloat(now_price);
			s=String.valueOf(Math.abs(original-price));
		}
		return s;
	}
	/**
	 * 图像等比例缩放
	 * @return
	 */
	 public static Bitmap ResizeImage(Bitmap bitmap,int toWidth,int toHeight){  
       // Scales only when the bitmap exceeds the target in either dimension; otherwise the same
       // object is returned. One factor is used for both axes, so the aspect ratio is kept.
       if(bitmap!=null && (bitmap.getWidth()>toWidth || bitmap.getHeight()>toHeight) ){
    	   Matrix matrix = new Matrix();
           float scaleWidht = ((float) toWidth / (float)bitmap.getWidth());  
           float scaleHeight = ((float) toHeight / (float)bitmap.getHeight());
           // Keeps the smaller of the two ratios so both sides fit the target; e.g., 800x600 into
           // 400x400 gives 0.5 and 0.667, so 0.5 and a 400x300 result.
           if (!(scaleHeight > scaleWidht)) { 
        	   scaleWidht=scaleHeight;
           }
           matrix.postScale(scaleWidht, scaleWidht);// 使用后乘
           Bitmap resizebitmap = Bitmap.createBitmap(bitmap, 0, 0,  
                 bitmap.getWidth(), bitmap.getHeight(), matrix, true);
           return resizebitmap;
       }else{
    	   return bitmap;
       }
   }
	 /**
		 * 凡客-图像等比例缩放
		 * @return
		 */
		 public static Bitmap ResizeImage_Vancl(Bitmap bitmap,int toWidth,int toHeight){  
	       // Unlike ResizeImage, it rescales any non-null bitmap, so smaller images are enlarged
	       // until one side meets the target, using the same smaller-ratio rule.
	       if(bitmap!=null){
	    	   Matrix matrix = new Matrix();
	           float scaleWidht = ((float) toWidth / (float)bitmap.getWidth());  
	           float scaleHeight = ((float) toHeight / (float)bitmap.getHeight());
	           if (!(scaleHeight > scaleWidht)) { 
	        	   scaleWidht=scaleHeight;
	           }
	           matrix.postScale(scaleWidht, scaleWidht);// 使用后乘
	           Bitmap resizebitmap = Bitmap.createBitmap(bitmap, 0, 0,  
	                 bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	           return resizebitmap;
	       }else{
	    	   return bitmap;
	       }
	   }
	 /**
	    * 判断字符串是否为null
	    * @param str
	    * @return
	    */
	 public static boolean isNull(String str){
	    	// Null, empty and whitespace-only strings all count as null; most of the helpers here
	    	// use it for their blank checks.
	    	if(str==null || str.trim().length()==0 ){
	    		return true;
	    	}
	    	return false;
	    }
	 /**
	    * 设置控件的文本
	    * @param textView
	    * @param title
	    * @param content
	    */
	   public static void setShowOrUnShow(TextView textView,String title,String content){
	    	// Blank content hides the view; otherwise the view shows title followed by content.
	    	// Visibility is never set back to VISIBLE here, so a view hidden by one call stays
	    	// hidden after a later call that has content.
	    	if(textView!=null){
	    		if(content==null || content.trim().length()==0 ){
	    			textView.setVisibility(View.GONE);
	    		}else{
	    			textView.setText(title+content);
	    		}
	    	}
	    }
	   /**
	    * 设置控件的文本
	    * @param button
	    * @param title
	    * @param content
	    */
	   public static void setShowOrUnShow(Button button,String title,String content){
	    	// Same rule as the TextView overload, applied to a Button.
	    	if(button!=null){
	    		if(content==null || content.trim().length()==0 ){
	    			button.setVisibility(View.GONE);
	    		}else{
	    			button.setText(title+content);
	    		}
	    	}
	    }
	   /**
	    * 将字符串转为int，非数字返回-1
	    * @param str
	    * @return
	    */
	   public static int StringToInt(String str){
		   // isNum lets only all-digit strings reach parseInt, so a sign or spaces give -1; e.g.,
		   // "-5" gives -1. A digit string too long for int still throws NumberFormatException.
		   if(isNum(str)){
			   return Integer.parseInt(str);
		   }else{
			   return -1;
		   }
	   }
	   /**
	    * 判断是否数字
	    * @param text
	    * @return
	    */
	   public static boolean isNum(String text){
		   // Each character must pass Character.isDigit, so spaces, signs and decimal points all
		   // fail; e.g., " 12" fails because the characters are checked untrimmed.
		   if(text==null || text.trim().length()==0 ){
			   return false;
		   }else{
			   boolean isOK=true;
			   char c[]=text.toCharArray();
			   for(int i=0;i<c.length;i++){
				   if(!Character.isDigit(c[i])){
					   isOK=false;
					   break;
				   }
			   }
			   return isOK;
		   }
	   }
	   public static void EditTextCursorPosition(EditText edit){
			 // Focuses the field and then puts the cursor after the last character.
			 edit.requestFocus();
			 edit.setSelection(edit.getText().toString().length());
		}
	   public static String getVersionName(Activity activity) {
		      String s=null;
		      try {
		         // Returns null when the package lookup throws NameNotFoundException.
		         PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		         s=pinfo.versionName;
		      } catch (PackageManager.NameNotFoundException e) {
		    	  
		      }
		      return s;
		   }
	/**
	 * 发送短信
	 * @param context
	 * @param number
	 * @param smsBody
	 */
	 public static void SendSMS(Context context,String number,String smsBody){
	  	// Appends the number to an smsto: URI and passes the body as the sms_body extra, so the
	  	// user's messaging app opens ready to send.
	  	Uri uri = Uri.parse("smsto:"+number);  
	    Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
	    it.putExtra("sms_body", smsBody);  
	    context.startActivity(it);
	 }
	 /**
	  * 启动网页
	  * @param webUrl
	  * @param context
	  */
	 public static void openBrowser(String webUrl,Context context) {
		      // The full-width colon "：" is replaced with ":" before the scheme is checked.
		     if (webUrl.indexOf("：") != -1) {
		         webUrl = webUrl.replaceAll("：", ":");
		      }
		      if (!webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
		         webUrl = "http://" + webUrl;
		      }
		      Uri uri = Uri.parse(webUrl);
		      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      context.startActivity(intent);
	 }
	  /**
	    * 判断网络是否可用
	    * @param context
	    * @return
	    */
	   public static boolean isNetWorkAvailable(Context context) {
		  // True when there is an active network that reports itself available; no actual
		  // connection is attempted.
		  ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo netWrokInfo = manager.getActiveNetworkInfo();
		  if(netWrokInfo != null && netWrokInfo.isAvailable()){
			  return true;
		  }else{
			  return false;
		  }
		}
	   public static Drawable BitmapToDrawable(Bitmap bitmap){
		   Drawable drawable=null;
		   if(bitmap!=null){
			   // A null bitmap gives null; otherwise the bitmap is wrapped in a BitmapDrawable.
			   drawable=new BitmapDrawable(bitmap);
		   }
		   return drawable;
	   }
	  	/**
		 * 获取颜色
		 * @param context
		 * @param colorId
		 * @return
		 */
		public static int getColor(Context context,int colorId){
			// Looks up the color value for a resource id through the context's Resources.
			return context.getResources().getColor(colorId);
		}
		public static TextView getLineView(Context context){
			TextView line=new TextView(context);
			// A full-width line 1 px high.
			line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			// The color is read through getColor from a drawable id, so that resource must resolve
			// to a plain color value.
			line.setBackgroundColor(Tool.getColor(context, R.drawable.divider_line));
			return line;
		}
}
