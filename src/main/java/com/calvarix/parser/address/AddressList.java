/*
 * Wraps the Vector of parsed addresses; getAddress returns that same Vector, so changes made
 * through it change this list.
 */
package com.calvarix.parser.address;

import java.util.Vector;

import org.zalrorix.framework.entity.BaseEntity;

/**
 * 当前用户的收货地址列表
 */
public class AddressList extends BaseEntity {

	private Vector<AddressFlag> vec = new Vector<AddressFlag>();

	public void addAddress(AddressFlag address) {
		vec.add(address);
	}

	public Vector<AddressFlag> getAddress() {
		return vec;
	}
}
