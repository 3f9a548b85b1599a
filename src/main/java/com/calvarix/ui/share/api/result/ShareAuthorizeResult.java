/*
 * Holds an authorization outcome: the platform tag and one of the ERRCODE values set by an
 * AuthParse subclass.
 */
package com.calvarix.ui.share.api.result;

public final class ShareAuthorizeResult {
    public static final int ERRCODE_SUCCESS = 1;// 成功
    public static final int ERRCODE_FAIL = 2;// 失败
    public static final int ERRCODE_REQUESTFAIL = 3;// 请求失败
    public static final int ERRCODE_VERIFICATEFAIL = 4;// 验证失败
    public static final int ERRCODE_ACCESSFAIL = 5;// 获取AccessToken失败

    /**
     * Both fields keep their defaults until set; errorCode 0 matches no ERRCODE constant, yet a
     * Renren reply with no "false" flag can return it.
     */
    private int tag = 100;
    private int errorCode = 0;// 错误编号

    public int getWeiboTag() {
        return tag;
    }

    public void setWeiboTag(int tag) {
        this.tag = tag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
