/*
 * How a counterpart record is applied, either as a counterparty unit (1) or as a stored-value
 * member (2), each with a display name. getName maps a code to its name by scanning values() and
 * returns null for any other code.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeStructureApplyType implements Serializable {

	eAppStructure("对方单位", 1),// 对方单位
	eAppMember("储值会员", 2),// 储值会员

	;

	private String name;
	private int index;

	// 构造方法
	LSeStructureApplyType(String name, int index) {
		this.name = name;
		this.index = index;
	}

	// 普通方法
	public static String getName(int index) {
		for (LSeStructureApplyType c : LSeStructureApplyType.values()) {
			if (c.getIndex() == index) {
				return c.name;
			}
		}
		return null;
	}

	// get set 方法
	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changes the code on the shared constant, so getName with the old code no longer finds it.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

};
