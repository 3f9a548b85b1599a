/*
 * Builds pages from style ids: Page_Solid pages by reflection from the class names in
 * Page_Solid.sureStyle, and other pages by pairing a given header with a body built for the id.
 * isSolid leaves its lookup in the static packetName, which createPage_Solid then uses instead of
 * its own id before clearing it.
 */
package com.calvarix.ui.page;

import com.calvarix.ui.view.headview.AbsHeadView;

public class Factory_Page {

	private static String packetName = null;

	private static String findPageClassName(String body_style_id) {
		String className = null;
		for (int i = 0; i < Page_Solid.sureStyle.length; i++) {
			if (Page_Solid.sureStyle[i][0].equals(body_style_id)) {
				className = Page_Solid.sureStyle[i][1];
				break;
			}
		}
		return className;
	}

	public static AbsPage createPage_UnSolid(AbsHeadView headView,
			String style_id) {
		Page_UnSolid page = new Page_UnSolid();
		page.setHead(headView);
		page.setBody(style_id);
		return page;
	}

	public static AbsPage createPage_Solid(String style_id) {
		try {
			if (packetName == null) {
				packetName = findPageClassName(style_id);
			}
			Class<?> classObj = Class.forName(packetName);
			Object obj = classObj.newInstance();
			return (Page_Solid) obj;
		} catch (Exception e) {
			// Unknown ids, failed class loads, failed instantiation and failed casts all return
			// null.
			return null;
		} finally {
			packetName = null;
		}
	}

	public static boolean isSolid(String style_id) {
		packetName = null;
		packetName = findPageClassName(style_id);
		return packetName != null;
	}

}
