/*
 * Treats any non-empty Sina authorization reply as success.
 */
package com.calvarix.ui.share.api.parse.auth;

import com.calvarix.ui.share.api.result.ShareAuthorizeResult;

public class SinaAuthParse extends AuthParse {
    public SinaAuthParse(int TAG) {
        super(TAG);
    }

    @Override
    public ShareAuthorizeResult parseResult(String content) {
        ShareAuthorizeResult result = new ShareAuthorizeResult();
        result.setWeiboTag(TAG);
        // Only null or "" fail; the text is not inspected further, so any non-empty content,
        // whatever it holds, counts as success.
        if (content == null || content.length() == 0) {
            result.setErrorCode(ShareAuthorizeResult.ERRCODE_FAIL);
        } else {
            result.setErrorCode(ShareAuthorizeResult.ERRCODE_SUCCESS);
        }
        return result;
    }
}
