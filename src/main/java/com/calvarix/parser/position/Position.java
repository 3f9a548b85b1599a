/*
 * Stores map points as three parallel vectors. Callers must add latitude, longitude and name once
 * each per point so that index i of every vector describes the same point, as ShopItem.getPosition
 * does.
 */
package com.calvarix.parser.position;

import java.util.Vector;

/**
 * 地图上的点：纬度、经度和名称三个平行列表，同一下标为同一个点
 */
public class Position {

	private Vector<String> latitude = new Vector<String>();
	private Vector<String> longitude = new Vector<String>();
	private Vector<String> name = new Vector<String>();

	public Vector<String> getLatitude() {
		return latitude;
	}

	public void addLatitude(String value) {
		latitude.add(value);
	}

	public Vector<String> getLongitude() {
		return longitude;
	}

	public void addLongitude(String value) {
		longitude.add(value);
	}

	public Vector<String> getName() {
		return name;
	}

	public void addName(String value) {
		name.add(value);
	}
}
