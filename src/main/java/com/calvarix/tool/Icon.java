/*
 * Maps a menu icon key to the pair of drawables for its selected and unselected states.
 */
package com.calvarix.tool;

import com.calvarix.R;

/**
 * 菜单图标：图标编号对应 {选中图标, 未选中图标}
 */
public class Icon {

	/**
	 * Arrays KEYS and ICONS are parallel: KEYS[i] names the pair at ICONS[i], so both must grow
	 * together.
	 */
	private final static String[] KEYS = { "01", "02", "03", "04", "05" };
	private final static Integer[][] ICONS = { { R.drawable.icon01_selected, R.drawable.icon01_unselect },
			{ R.drawable.icon02_selected, R.drawable.icon02_unselect },
			{ R.drawable.icon03_selected, R.drawable.icon03_unselect },
			{ R.drawable.icon04_selected, R.drawable.icon04_unselect },
			{ R.drawable.icon05_selected, R.drawable.icon05_unselect } };

	/**
	 * 未知编号返回null
	 */
	public static Integer[] getIcons(String iconKey) {
		// Linear search over five keys. For example, "03" matches at i = 2 and returns the icon03
		// pair.
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i].equals(iconKey)) {
				return ICONS[i];
			}
		}
		// This is also reached for a null key, because KEYS[i].equals(null) is false.
		return null;
	}
}
