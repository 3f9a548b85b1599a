/*
 * Holds the Contact Us reply as ten strings: logo, name, web and wap addresses, mail, telephone,
 * fax, postal address, longitude and latitude. Each field is null until its setter runs, and each
 * getter returns the value unchanged, with no parsing or checking. The coordinates therefore stay
 * as text, and a caller that converts them must handle null or malformed values. Extending
 * BaseEntity lets it be returned as a parse result.
 */
package com.calvarix.parser.contact_us;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 联系我们结果实体类
 */
public class ContactUs extends BaseEntity {

	private String logo = null;
	private String name = null;
	private String web = null;
	private String wap = null;
	private String mail = null;
	private String tel = null;
	private String fax = null;
	private String address = null;
	private String longitude = null;
	private String latitude = null;

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public void setWap(String wap) {
		this.wap = wap;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getWeb() {
		return web;
	}

	public String getWap() {
		return wap;
	}

	public String getMail() {
		return mail;
	}

	public String getTel() {
		return tel;
	}

	public String getFax() {
		return fax;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
