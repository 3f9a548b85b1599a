/*
 * Parses a Sina share reply as JSON and maps its error_code to a ShareWeiboResult code. A reply
 * whose error_code is absent or null is success; otherwise the result is first set to ERRCODE_FAIL
 * and then refined by parseAuthContent when the code is all digits. Malformed JSON is logged and
 * also yields ERRCODE_FAIL.
 */
package com.calvarix.ui.share.api.parse.share;

import com.calvarix.ui.share.api.result.ShareWeiboResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class SinaResultParse extends ShareParse {
    /**
     * Sina error codes, grouped by the ShareWeiboResult code each maps to in parseAuthContent.
     */
    private final int SinaApi_Code_TokenTimeOut = 21315;
    private final int SinaApi_Code_IllegalToken1 = 21316;
    private final int SinaApi_Code_IllegalToken2 = 21317;
    private final int SinaApi_Code_IllegalToken3 = 21501;

    private final int SinaApi_Code_Params1 = 21305;
    private final int SinaApi_Code_Params2 = 20014;

    private final int SinaApi_Code_Oauth = 21306;

    private final int SinaApi_Code_ContentLength1 = 20012;
    private final int SinaApi_Code_ContentLength2 = 20013;

    private final int SinaApi_Code_RepeatContent = 20019;
    private final int SinaApi_Code_Frequently = 20016;

    private final int SinaApi_Code_Net1 = 10009;
    private final int SinaApi_Code_Net2 = 10010;
    private final int SinaApi_Code_Net3 = 10011;

    private final int SinaApi_Code_UnExist = 20101;
    private final int SinaApi_Code_IllegalAppKey = 21611;

    public SinaResultParse(int TAG) {
        super(TAG);
    }

    @Override
    public ShareWeiboResult parseResult(String content) {
        ShareWeiboResult result = new ShareWeiboResult(TAG);
        try {
            JSONObject json = new JSONObject(content);
            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case counts as success.
            if (!json.isNull("error_code")) {
                result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
                String codeStr = json.getString("error_code");
                // Codes that are not plain digits skip refinement and stay ERRCODE_FAIL.
                if (isNum(codeStr)) {
                    int code = Integer.parseInt(codeStr);
                    parseAuthContent(code, result);
                }
            } else {
                result.setErrCode(ShareWeiboResult.ERRCODE_SUCCESS);
            }
        } catch (JSONException e) {
            // The trace is only printed; callers see nothing beyond ERRCODE_FAIL.
            e.printStackTrace();
            result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
        }
        return result;
    }

    /**
     * Overwrites the preset ERRCODE_FAIL only for listed codes; e.g. {"error_code":21315} gives
     * ERRCODE_ACCESSTOKEN_EXPIRED, while an unlisted code such as 20003 falls to default and keeps
     * ERRCODE_FAIL.
     */
    private void parseAuthContent(int code, ShareWeiboResult result) {
        switch (code) {
            case SinaApi_Code_IllegalToken1:
            case SinaApi_Code_IllegalToken2:
            case SinaApi_Code_IllegalToken3:
                result.setErrCode(ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN);
                break;
            case SinaApi_Code_Params1:
            case SinaApi_Code_Params2:
            case SinaApi_Code_IllegalAppKey:
                result.setErrCode(ShareWeiboResult.ERRCODE_PARAMS);
                break;
            case SinaApi_Code_Oauth:
                result.setErrCode(ShareWeiboResult.ERRCODE_OAUTH);
                break;
            case SinaApi_Code_ContentLength1:
            case SinaApi_Code_ContentLength2:
                result.setErrCode(ShareWeiboResult.ERRCODE_CONTENTLENGTH);
                break;
            case SinaApi_Code_Frequently:
                result.setErrCode(ShareWeiboResult.ERRCODE_FREQUENTLY);
                break;
            case SinaApi_Code_RepeatContent:
                result.setErrCode(ShareWeiboResult.ERRCODE_REPEATCONTENT);
                break;
            case SinaApi_Code_Net1:
            case SinaApi_Code_Net2:
            case SinaApi_Code_Net3:
                result.setErrCode(ShareWeiboResult.ERRCODE_NET);
                break;
            case SinaApi_Code_UnExist:
                result.setErrCode(ShareWeiboResult.ERRCODE_DELETEDSOURCE);
                break;
            case SinaApi_Code_TokenTimeOut:
                result.setErrCode(ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED);
                break;
            default:
                break;
        }
    }
}
