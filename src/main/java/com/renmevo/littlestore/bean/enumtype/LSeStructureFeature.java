/*
 * Counterpart feature, either male (1), female (2) or organisation (10), each with a display name.
 * getName resolves a code by linear scan and returns null otherwise; getName(3) is null because
 * codes jump from 2 to 10.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeStructureFeature implements Serializable {

	eGMale("男", 1),// 男
	eGFemale("女", 2),// 女
	eGStructure("机构", 10),// 机构

	;

	private String name;
	private int index;

	// 构造方法
	LSeStructureFeature(String name, int index) {
		this.name = name;
		this.index = index;
	}

	// 普通方法
	public static String getName(int index) {
		for (LSeStructureFeature c : LSeStructureFeature.values()) {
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

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

};
