/*
 * Accounting subject kinds. Three top-level classes have single-digit codes: 1 profit and loss, 2
 * assets and liabilities, 3 equity. Each class is followed by its subjects, whose codes begin with
 * the class digit. find and getName map a code to the constant or name by scanning values(),
 * returning null when nothing matches.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeSubjectType implements Serializable {

	eSubSunyi("损益类", 1), // one base

	/**
	 * Profit and loss subjects use five-digit codes of the form 1xx00, stepping by 100 per
	 * subject.
	 */
	eSubShouru("收入", 10100), // 10100
	eSubZhichu("支出", 10200), // 10200
	eSubShangpinxiaoshoushouru("商品销售收入", 10300), // 10300
	eSubShangpinxiaoshouchengben("商品销售成本", 10400), // 10400
	eSubFeiyong("费用", 10500), // 10500
	eSubGudingzichanxiaoshoushouru("固定资产销售收入", 10600), // 10600
	eSubGudingzichanxiaoshouchengben("固定资产销售成本", 10700), // 10700
	eSubGudingzichanqingli("固定资产清理", 10800), // 10800

	eSubTiaoJiaYingKui("调价盈亏", 11000),	//11000
	eSubPanDianYingKui("盘点盈亏", 11100),	//11100
	eSubJieDaiYingKui("借贷盈亏", 11200),	//11200
	
	eSubGouXiaoZheKou("购销折扣", 11300),//11300
	
	
	eSubZichanfuzhai("资产负债类", 2), // one base

	eSubXianjin("现金", 20100), // 20100
	eSubYinhang("银行", 20200), // 20200
	eSubGudingzichan("固定资产", 20300), // 20300
	/**
	 * Child subjects add a small number to the parent code, e.g. 20301 under 20300, and 20601 and
	 * 20602 under 20600.
	 */
	eSubGudingzichanzhejiu("固定资产折旧", 20301), // 20301
	eSubKucun("库存", 20400), // 20400
	eSubDaitanfeiyong("待摊费用", 20500), // 20500
	eSubZhaiquanzhaiwu("债权债务", 20600), // 20600
	eSubXinyongka("信用卡", 20601), // 20601
	eSubYufukuan("预付款", 20602), // 20602

	eSubQuanyi("权益类", 3), // one base

	/**
	 * Equity subjects use seven-digit codes, so code width differs between classes and a class
	 * cannot be read from a code by one fixed division.
	 */
	eSubGudongquanyi("股东权益", 3010000), // 3010000
	eSubGubenzengjia("股本增加", 3010100), // 3010100
	eSubGubenjianshao("股本减少", 3010200), // 3010200
	
	eSubLirunfenpei("利润分配", 3010201),//3010201
	
	;

	private String name;
	private int index;

	// 构造方法
	private LSeSubjectType(String name, int index) {
		this.name = name;
		this.index = index;
	}

	// 根据索引查找枚举
	public static LSeSubjectType find(int index) {
		// Linear search; find(2) returns eSubZichanfuzhai and find(20302) returns null.
		for (LSeSubjectType l : LSeSubjectType.values()) {
			if (l.getIndex() == index) {
				return l;
			}
		}
		return null;
	}

	// 普通方法
	public static String getName(int index) {
		for (LSeSubjectType c : LSeSubjectType.values()) {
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
	 * Rewrites the code on the shared constant, so find with the old code stops matching it for
	 * every caller.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

};
