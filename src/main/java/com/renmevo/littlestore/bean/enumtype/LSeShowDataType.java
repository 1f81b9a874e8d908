/*
 * Chart data kinds with integer codes: kNone is -1, line charts use 0–4, and pie charts use 11–13,
 * 21–23 and 31–32. getIndex exposes the code; there is no lookup from code back to constant.
 */
package com.renmevo.littlestore.bean.enumtype;

//图表标识类别
public enum LSeShowDataType {

	kNone(-1),

	// 折线图
	kChangeIncomeAndFee(0), // 收支
	kChangeSellAndGross(1), // 销售毛利
	kChangeSellProfit(2), // 销售利润
	kChangeIncome(3), // 收入
	kChangeExpenses(4), // 支出

	// 饼状图
	kPieIncome(11), kPieFee(12), kPieSell(13),

	kPieJXCStore(21), kPieJXCPurchase(22), kPieJXCSell(23),

	kPieShouldReveivable(31), kPieShouldPayable(32);

	private int nCode;

	private LSeShowDataType(int nCode) {
		this.nCode = nCode;
	}

	public int getIndex() {
		return nCode;
	}

}
