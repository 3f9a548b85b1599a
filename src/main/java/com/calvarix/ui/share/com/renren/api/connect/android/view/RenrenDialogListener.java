/*
 * Callback contract for page events, each given a URL: begin, start, a load error with its code
 * and description, and finish.
 */
package com.calvarix.ui.share.com.renren.api.connect.android.view;

public interface RenrenDialogListener {
	public static final int ACTION_UNPROCCESS  = 0;
	public static final int ACTION_PROCCESSED = 1;
	public static final int ACTION_DIALOG_PROCCESS = 2;
	
	public int onPageBegin(String url);
	public boolean onPageStart(String url);
	public void onReceivedError(int errorCode,String description,String failingUrl);
	public void onPageFinished(String url);
}
