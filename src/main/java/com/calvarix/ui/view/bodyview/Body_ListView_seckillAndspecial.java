/*
 * Image, title and content list body that differs from its parent only in its dirName value.
 */
package com.calvarix.ui.view.bodyview;

/**
 * body部分的实现，秒杀与特价列表：图片、名称、活动说明、现价和原价
 */
public class Body_ListView_seckillAndspecial extends Body_ImgListView_TitleContent {

	public Body_ListView_seckillAndspecial() {
		dirName = "2009";
	}
}
