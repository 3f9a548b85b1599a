package com.calvarix.parser.style_parser_1_1.coupon;

/**
 * 优惠券的分店：名称、地址、电话和坐标
 */
public class ShopItem {

	private String name = null;
	private String address = null;
	private String tel = null;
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
}
