package com.calvarix.ui.share.api.result;

/**
 * Outcome of a share request; the codes start at 10 so they never overlap the authorization codes
 * 1–5.
 */
public final class ShareWeiboResult {

    public static final int ERRCODE_SUCCESS = 10;// 成功
    public static final int ERRCODE_FAIL = 11;// 失败

    public static final int ERRCODE_ACCESSTOKEN_EXPIRED = 12;// 令牌过期，请重新登录授权
    public static final int ERRCODE_FUCKING = 13;// 您有过多的不雅记录，今天不允许再发表了
    public static final int ERRCODE_NOREQUEST = 14;// 您今天的请求次数达到最大限制
    public static final int ERRCODE_DELETEDRECORD = 15;// 不存在的记录
    public static final int ERRCODE_CONTENTLENGTH = 16;// 发表的内容长度过长
    public static final int ERRCODE_FUCKINGINFO = 17;// 发表的内容包含不雅文字
    public static final int ERRCODE_FREQUENTLY = 18;// 频繁发表广告
    public static final int ERRCODE_DELETEDSOURCE = 19;// 源微博已删除 or 原微博找不到
    public static final int ERRCODE_CHECKSOURCE = 20;// 访问应用无法转播该条微博
    public static final int ERRCODE_REPEATCONTENT = 21;// 重复发送同一条微博
    public static final int ERRCODE_REALNAME = 22;// 认证用户才能使用此功能
    public static final int ERRCODE_UNKNOW_ACCESSTOKEN = 23;// 未知的AccessToken
    public static final int ERRCODE_PARAMS = 24;// 参数问题
    public static final int ERRCODE_OAUTH = 25;// OAuth授权验证失败
    public static final int ERRCODE_NET = 26;// 系统错误／网络异常／服务暂不可用

    private int tag = 0;
    /**
     * -1 until a parser sets a code; a reply that cannot be parsed is set to ERRCODE_FAIL.
     */
    private int errCode = -1;// 错误编号

    public ShareWeiboResult(int TAG) {
        this.tag = TAG;
    }

    public int getWeiboTag() {
        return tag;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

}
