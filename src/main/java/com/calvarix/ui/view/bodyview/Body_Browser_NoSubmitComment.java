package com.calvarix.ui.view.bodyview;

/**
 * 网页页面，不带发表评论按钮（Body_Browser.show已隐藏标题栏的评论按钮）；
 * 公司网站（18）在show之后由WebInfo得到地址
 */
public class Body_Browser_NoSubmitComment extends Body_Browser {
}
