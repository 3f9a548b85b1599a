/*
 * Turns a Renren share reply into a ShareWeiboResult, treating "true", "yes" or "1" (any case) as
 * success and refining failures by numeric error code.
 */
package com.calvarix.ui.share.api.parse.share;

import com.calvarix.ui.share.api.result.ShareWeiboResult;

public final class RenrenResultParse extends ShareParse {

    public RenrenResultParse(int TAG) {
        super(TAG);
    }

    @Override
    public ShareWeiboResult parseResult(String content) {
        ShareWeiboResult result = new ShareWeiboResult(TAG);
        // Failure is set first, so any reply that is not a recognised number stays ERRCODE_FAIL;
        // e.g. "-4" strips to "4", passes isNum, parses back to -4 and becomes
        // ERRCODE_UNKNOW_ACCESSTOKEN.
        if (!content.equalsIgnoreCase("true") && !content.equalsIgnoreCase("yes")
                && !content.equalsIgnoreCase("1")) {
            result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
            // error codes are negative, so the sign is skipped for the digit check
            if (isNum(content.startsWith("-") ? content.substring(1) : content)) {
                int errorCode = Integer.parseInt(content);
                parseErrorCode(errorCode, result);
            }
        } else {
            result.setErrCode(ShareWeiboResult.ERRCODE_SUCCESS);
        }
        return result;
    }

    /**
     * Codes other than -1 to -4, -7 and -8, such as -5 or positive values, match no case and leave
     * ERRCODE_FAIL in place.
     */
    private void parseErrorCode(int code, ShareWeiboResult result) {
        switch (code) {
            case -2:
            case -3:
            case -1:
                result.setErrCode(ShareWeiboResult.ERRCODE_PARAMS);
                break;
            case -4:
                result.setErrCode(ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN);
                break;
            case -7:
            case -8:
                result.setErrCode(ShareWeiboResult.ERRCODE_OAUTH);
                break;
        }
    }
}
