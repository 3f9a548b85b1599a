/*
 * Reads a Renren authorization reply made of two "@"-separated flags and maps it to an
 * authorization error code.
 */
package com.calvarix.ui.share.api.parse.auth;

import com.calvarix.ui.share.api.result.ShareAuthorizeResult;

public class RenrenAuthParse extends AuthParse {
    private final String renrenSplit = "@";

    public RenrenAuthParse(int TAG) {
        super(TAG);
    }

    @Override
    public ShareAuthorizeResult parseResult(String content) {
        ShareAuthorizeResult result = new ShareAuthorizeResult();
        result.setWeiboTag(TAG);
        // Both flags must be "true" (any case) for success; when both are "false", the later check
        // wins, so "false@false" gives ERRCODE_FAIL, and a pair with no "false", such as
        // "true@no", keeps the default code 0.
        String[] flags = content.split(renrenSplit);
        if (flags[0].equalsIgnoreCase("true") && flags[1].equalsIgnoreCase("true")) {
            result.setErrorCode(ShareAuthorizeResult.ERRCODE_SUCCESS);
        } else {
            if (flags[0].equalsIgnoreCase("false")) {
                result.setErrorCode(ShareAuthorizeResult.ERRCODE_ACCESSFAIL);
            }
            if (flags[1].equalsIgnoreCase("false")) {
                result.setErrorCode(ShareAuthorizeResult.ERRCODE_FAIL);
            }
        }
        return result;
    }

}
