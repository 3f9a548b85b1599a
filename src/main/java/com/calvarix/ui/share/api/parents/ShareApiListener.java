/*
 * Callbacks a share API makes to report share, authorize, unbind, cancel and error outcomes; the
 * int argument is a ShareApi TAG_ value.
 */
package com.calvarix.ui.share.api.parents;

import com.calvarix.ui.share.api.result.ShareAuthorizeResult;
import com.calvarix.ui.share.api.result.ShareWeiboResult;

/**
 * 分享结果处理回调接口
 * 
 */
public interface ShareApiListener {

	void OnCompleteWeiboShare(ShareWeiboResult shareResult);

	void OnCompleteAuthorize(ShareAuthorizeResult authResult);

	/**
	 * flag is Unbind_SUCCESS or Unbind_FAIL from ShareApi.
	 */
	void OnUnbind(int flag, int weiboTag);

	void OnCancel(int weiboTag);

	void OnError(String errMsg, int weiboTag);

}
