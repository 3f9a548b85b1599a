/*
 * Carries the About Us reply as four strings: year, name, web and logo. Each is null until
 * AboutUsParser sets it, and extending BaseEntity lets a parser return it as its result.
 */
package com.calvarix.parser.about_us;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 功能描述: 关于我们结果实体类
 */
public class AboutUs extends BaseEntity {

	private String year = null;
	private String name = null;
	private String web = null;
	private String logo = null;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
