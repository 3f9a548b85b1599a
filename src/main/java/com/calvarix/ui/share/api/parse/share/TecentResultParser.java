/*
 * Parses a Tencent share reply as JSON, reading both ret and errcode as strings. An errcode of 0
 * means success whatever ret holds; otherwise the result is ERRCODE_FAIL, refined by
 * parseShareContent when ret is 4 or by parseOauth when ret is 3. Any JSONException, such as a
 * missing key or malformed text, is logged and yields ERRCODE_FAIL.
 */
package com.calvarix.ui.share.api.parse.share;

import com.calvarix.ui.share.api.result.ShareWeiboResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class TecentResultParser extends ShareParse {

    private final int TecentApi_Code_Success = 0;

    /**
     * errcode values looked up when ret is 3, in parseOauth.
     */
    private final int TecentApi_Code_TokenTimeOut = 4;
    private final int TecentApi_Code_UnKnowToken = 3;
    private final int TecentApi_Code_Params = 7;
    private final int TecentApi_Code_ParamsLength = 11;
    private final int TecentApi_Code_Oauth1 = 5;
    private final int TecentApi_Code_Oauth2 = 6;

    /**
     * errcode values looked up when ret is 4, in parseShareContent; several share numbers with the
     * group above, which works because the two groups are never consulted for the same ret.
     */
    private final int TecentApi_Code_Fucking = 4;
    private final int TecentApi_Code_NoRequest = 5;
    private final int TecentApi_Code_DeletedRecord = 6;
    private final int TecentApi_Code_ContentLength = 8;
    private final int TecentApi_Code_FuckingInfo = 9;
    private final int TecentApi_Code_Frequently = 10;
    private final int TecentApi_Code_DeletedSource = 11;
    private final int TecentApi_Code_CheckSource = 12;
    private final int TecentApi_Code_RepeatContent = 13;
    private final int TecentApi_Code_RealName = 14;
    private final int TecentApi_Code_Net = 10;

    public TecentResultParser(int TAG) {
        super(TAG);

    }

    @Override
    public ShareWeiboResult parseResult(String content) {
        ShareWeiboResult result = new ShareWeiboResult(TAG);
        try {
            JSONObject json = new JSONObject(content);
            // Both keys are required and ret is read first; either one missing throws
            // JSONException before any code is set.
            int ret = Integer.parseInt(json.getString("ret"));
            int code = Integer.parseInt(json.getString("errcode"));
            if (code == TecentApi_Code_Success) {
                result.setErrCode(ShareWeiboResult.ERRCODE_SUCCESS);
            } else {
                result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
                // The ret selectors reuse constants whose values are 4 and 3, so ret 4 routes to
                // content codes and ret 3 to authorization codes; any other ret leaves
                // ERRCODE_FAIL.
                if (ret == TecentApi_Code_Fucking) {
                    parseShareContent(code, result);
                } else if (ret == TecentApi_Code_UnKnowToken) {
                    parseOauth(code, result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
        }
        return result;
    }

    /**
     * e.g. ret 3 with errcode 4 gives ERRCODE_ACCESSTOKEN_EXPIRED and errcode 10 gives
     * ERRCODE_NET; unlisted codes keep ERRCODE_FAIL.
     */
    private void parseOauth(int code, ShareWeiboResult result) {
        switch (code) {
            case TecentApi_Code_Oauth1:
            case TecentApi_Code_Oauth2:
                result.setErrCode(ShareWeiboResult.ERRCODE_OAUTH);
                break;
            case TecentApi_Code_Params:
            case TecentApi_Code_ParamsLength:
                result.setErrCode(ShareWeiboResult.ERRCODE_PARAMS);
                break;
            case TecentApi_Code_Net:
                result.setErrCode(ShareWeiboResult.ERRCODE_NET);
                break;
            case TecentApi_Code_UnKnowToken:
                result.setErrCode(ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN);
                break;
            case TecentApi_Code_TokenTimeOut:
                result.setErrCode(ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED);
                break;
        }
    }

    /**
     * e.g. ret 4 with errcode 13 gives ERRCODE_REPEATCONTENT; errcode 10 here means
     * ERRCODE_FREQUENTLY rather than ERRCODE_NET, and unlisted codes such as 7 keep ERRCODE_FAIL.
     */
    private void parseShareContent(int code, ShareWeiboResult result) {
        switch (code) {
            case TecentApi_Code_Fucking:
                result.setErrCode(ShareWeiboResult.ERRCODE_FUCKING);
                break;
            case TecentApi_Code_NoRequest:
                result.setErrCode(ShareWeiboResult.ERRCODE_NOREQUEST);
                break;
            case TecentApi_Code_DeletedRecord:
                result.setErrCode(ShareWeiboResult.ERRCODE_DELETEDRECORD);
                break;
            case TecentApi_Code_ContentLength:
                result.setErrCode(ShareWeiboResult.ERRCODE_CONTENTLENGTH);
                break;
            case TecentApi_Code_FuckingInfo:
                result.setErrCode(ShareWeiboResult.ERRCODE_FUCKINGINFO);
                break;
            case TecentApi_Code_Frequently:
                result.setErrCode(ShareWeiboResult.ERRCODE_FREQUENTLY);
                break;
            case TecentApi_Code_DeletedSource:
                result.setErrCode(ShareWeiboResult.ERRCODE_DELETEDSOURCE);
                break;
            case TecentApi_Code_CheckSource:
                result.setErrCode(ShareWeiboResult.ERRCODE_CHECKSOURCE);
                break;
            case TecentApi_Code_RepeatContent:
                result.setErrCode(ShareWeiboResult.ERRCODE_REPEATCONTENT);
                break;
            case TecentApi_Code_RealName:
                result.setErrCode(ShareWeiboResult.ERRCODE_REALNAME);
                break;
        }
    }
}
