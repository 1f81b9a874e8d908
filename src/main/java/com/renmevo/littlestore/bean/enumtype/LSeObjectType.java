/*
 * Kinds of object a record can point to, with codes 0–6 and display names. find maps a code to its
 * constant with kObjNull as the fallback; getName maps it to the name or to null.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeObjectType implements Serializable {

	kObjNull("NULL", 0), // 空，无对象情况
	kObjAccount("账户对象", 1), // 账户对象
	kObjStructure("对方单位对象", 2), // 对方单位对象
	kObjCategory("收支分类对象", 3), // 收支分类对象
	kObjFixedPurchaseRecord("固定资产采购ID", 4), // 固定资产采购ID
	kObjGoods("商品", 5), // 商品
	kObjMember("储值会员", 6), // 储值会员

	;

	private String name;
	private int index;

	// 构造方法
	LSeObjectType(String name, int index) {
		this.name = name;
		this.index = index;
	}

	// 根据索引查找枚举，找不到时返回 kObjNull
	public static LSeObjectType find(int index) {
		for (LSeObjectType l : LSeObjectType.values()) {
			if (l.getIndex() == index) {
				return l;
			}
		}
		// Reached for any code outside 0–6, which makes find(9) return the same kObjNull as
		// find(0), while getName(9) returns null.
		return kObjNull;
	}

	// 普通方法
	public static String getName(int index) {
		for (LSeObjectType c : LSeObjectType.values()) {
			if (c.getIndex() == index) {
				return c.name;
			}
		}
		return null;
	}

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

}
