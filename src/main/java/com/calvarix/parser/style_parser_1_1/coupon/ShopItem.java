/*
 * Holds one branch shop. CouponInfoParser fills name, address, tel and coordinates, while id and
 * distance stay null on that path. getPosition packs the shop into a one-point Position.
 */
package com.calvarix.parser.style_parser_1_1.coupon;

import com.calvarix.parser.position.Position;

/**
 * 分店：编号、名称、地址、电话、坐标和距离（优惠券详情里的分店没有编号和距离）
 */
public class ShopItem {

	private String id = null;
	private String distance = null;
	private String name = null;
	private String address = null;
	private String tel = null;
	/**
	 * Coordinates are kept as text and passed to Position unparsed.
	 */
	private String latitude = null;
	private String longitude = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * 分店在地图上的位置，打开分店详情或地图时使用
	 */
	public Position getPosition() {
		// Builds a fresh Position on each call with one entry per vector, so index 0 of latitude,
		// longitude and name describes this shop; null fields are added as null.
		Position position = new Position();
		position.addLatitude(latitude);
		position.addLongitude(longitude);
		position.addName(name);
		return position;
	}
}
