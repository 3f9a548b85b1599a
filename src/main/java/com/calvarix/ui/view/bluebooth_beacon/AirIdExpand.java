package com.calvarix.ui.view.bluebooth_beacon;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * Wraps calls to the companion app: Bluetooth switching, the install check and download, and
 * starting its services.
 */
public class AirIdExpand {

	private static final String msPACKAGE = "net.selrenia.android.SAC_RESOLVE";
	private static final String msSAC_DOWNLOAD_PATH = "https://api.air-id.net/download/SAC_RESOLVE.apk";
	public static final String  BR_USER_ID_SERVICE = "net.selrenia.android.check_start",
								BR_EXP_RESOLVE_SERVICE = "net.selrenia.android.RESOLVE_EXP";

	/**
	 * Request code 0x1F, which is 31, declared as a byte.
	 */
	public static final byte REQUESR_SAC_SCAN = 0x1F;					// Intent request code 啟動掃描圖框
	
	private Activity moAT = null;		
	private String msAuthCode = null;	//net.selrenia.android.SAC_RESOLVE 模組 : ExtParaAuthCode	//權限碼
	private String msAppId = null;		//net.selrenia.android.SAC_RESOLVE 模組 : ExtParaAppID		//傳入iAir-ID商店時的APP_ID 
	private String msPasscode = null;  //net.selrenia.android.SAC_RESOLVE 模組 : ExtParaPasscode	//僅iAir-ID使用
	/**
	 * getDefaultAdapter returns null on a device without Bluetooth; the methods below then do
	 * nothing and report Bluetooth off.
	 */
	private BluetoothAdapter mBT = BluetoothAdapter.getDefaultAdapter();
	
	public AirIdExpand (Activity act,String sAuthCode, String sAppId,String sPasscode ){
		moAT = act;
		msAuthCode = sAuthCode;
		msAppId = sAppId;
		msPasscode = sPasscode;
	}
	
	public void StartBluetooth(){
		if (mBT != null && !mBT.isEnabled()){
			// enable() only starts switching Bluetooth on, so isEnabled() can still be false right
			// after this.
			mBT.enable();
		}
	}
	
	public void CloseBluetooth(){
		if (mBT != null && mBT.isEnabled()){
			mBT.disable();
		}
	}
	/**
	 * 取得手機藍牙狀態
	 * true-- 開啟
	 * false-- 關閉
	 */
	public boolean getBluetoothState(){
		return  mBT != null && mBT.isEnabled();
	}
	
	/**
	 * 判斷是否安裝iAir-ID app 
	 * @return  exist or not
	 */
	public boolean isExistPackage(){
			boolean rssult = false;
			List<PackageInfo> packs = moAT.getPackageManager().getInstalledPackages(0);
	        for (int i = 0, iSize = packs.size(); i< iSize; i++) {
	            PackageInfo p = packs.get(i);
	            // Matches only a non-system package that has a version name and is named
	            // msPACKAGE. The first match ends the loop.
	            if (( p.versionName != null ) && ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)&&(p.packageName.equals(msPACKAGE))) {
	            	rssult= true;
	            	break;
	    		}
	        }
	        return rssult;
	}
	
	/**
	 * 通知安裝
	 */
	public void InstallPackage(){
		// Opens the download link in whatever handles ACTION_VIEW for that uri, usually a browser.
		Uri uri= Uri.parse(msSAC_DOWNLOAD_PATH);
		Intent it= new Intent(Intent.ACTION_VIEW, uri);
		moAT.startActivity(it);
	}

	/**
	 * 啟動iAir-id  app return user_id service 
	 */
	public void startGetUserID(){
		Bundle b = new Bundle();
		// The service is matched by its action within the companion app's package (a service
		// intent must name its package). The RESOLVE extra tells the service which call this is.
		Intent intent = new Intent();
		intent.setAction("net.selrenia.android.get_user_id");
		intent.setPackage(msPACKAGE);
		b.putString("RESOLVE", "ExternalCall-GetUserID");
		intent.putExtras(b);
		moAT.startService(intent);
	}
	
	/**
	 * service resolve search
	 */
	public void startResolveSearch(  ){
		Bundle b = new Bundle();
		Intent i = new Intent();
		i.setAction("net.selrenia.android.exp_resolve");
		i.setPackage(msPACKAGE);
		b.putString("RESOLVE", "ExternalCall-RESOLVE");
		// The auth code, app id and passcode from the constructor are passed along, and any of
		// them may be null.
		b.putString("AUTH_CODE", msAuthCode);  
		b.putString("APP_ID", msAppId); 
		b.putString("PASSCODE", msPasscode);  
		i.putExtras(b);
		moAT.startService(i);
	}
	/**
	 * 程式升級
	 */
	public void startMainApp(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(moAT);  
	     builder.setTitle("Softer Update");  
	     builder.setMessage("Are you need to upgrade?");  
	     DialogInterface.OnClickListener  listener = new DialogInterface.OnClickListener () {  
	         public void  onClick (DialogInterface dialog, int  which) {  
	             switch  (which) {  
	             // BUTTON_POSITIVE and BUTTON_NEUTRAL are the Yes and No buttons below.
	             case  DialogInterface.BUTTON_POSITIVE:  
	            	 // The scan opens after three seconds, without holding the UI thread meanwhile.
	            	 new Handler().postDelayed(new Runnable() {
	            		 public void run() {
	            			 moAT.startActivity(new Intent("net.selrenia.android.SCAN"));
	            		 }
	            	 }, 3000);
	                 break ;   
	             case  DialogInterface.BUTTON_NEUTRAL:  
	                 break ;   
	             }  
	           }  
	         };  
	     builder.setPositiveButton("Yes" , listener);  
		  builder.setNeutralButton( "No" , listener);  
		  // Not cancelable, so the dialog closes only through one of its two buttons.
		  builder.setCancelable( false );  
		  builder.create(); //创建对象  
		  builder.show(); //显示对话框     //需升級
	}
}
