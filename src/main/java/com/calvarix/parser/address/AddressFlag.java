/*
 * Holds one shipping address plus editing state. add marks adding rather than modifying, currentId
 * is the server id, count is the number of addresses the user has, and the other strings are the
 * contact fields. AddressParser fills the contact fields, currentId and isDefault from each item.
 * add and count stay false and 0 unless a caller sets them.
 */
package com.calvarix.parser.address;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 收货地址：地址列表的一行，也是打开地址编辑页（62）时交给它的添加/修改标记
 * isDefault对应服务器的is_default，"0"为默认地址
 */
public class AddressFlag extends BaseEntity {

	private boolean add = false;
	private String currentId = null;
	private String person = null;
	private String address = null;
	private String post = null;
	private String tel = null;
	private String mail = null;
	private int count = 0; // 用户已有的地址数
	private boolean isDefault = false;

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public String getCurrentId() {
		return currentId;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
