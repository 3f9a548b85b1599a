/*
 * Maps a Tencent authorization status string to an authorization error code.
 */
package com.calvarix.ui.share.api.parse.auth;

import com.calvarix.ui.share.api.result.ShareAuthorizeResult;

public class TecentAuthParse extends AuthParse {

    public TecentAuthParse(int TAG) {
        super(TAG);
    }

    @Override
    public ShareAuthorizeResult parseResult(String content) {
        ShareAuthorizeResult r = new ShareAuthorizeResult();
        r.setWeiboTag(TAG);
        // Matching is exact on the whole string, so "0" succeeds, "1" to "3" give request,
        // verification and access-token failure, and anything else, including " 0" or "00",
        // becomes ERRCODE_FAIL.
        if (content.equals("0")) {
            r.setErrorCode(ShareAuthorizeResult.ERRCODE_SUCCESS);
        } else if (content.equals("1")) {
            r.setErrorCode(ShareAuthorizeResult.ERRCODE_REQUESTFAIL);
        } else if (content.equals("2")) {
            r.setErrorCode(ShareAuthorizeResult.ERRCODE_VERIFICATEFAIL);
        } else if (content.equals("3")) {
            r.setErrorCode(ShareAuthorizeResult.ERRCODE_ACCESSFAIL);
        } else {
            r.setErrorCode(ShareAuthorizeResult.ERRCODE_FAIL);
        }
        return r;
    }
}
