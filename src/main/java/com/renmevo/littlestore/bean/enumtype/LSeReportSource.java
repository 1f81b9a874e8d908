/*
 * Report kinds keyed by an integer code. A constant can be looked up either by that code or by its
 * constant name, and both lookups return null when nothing matches.
 */
package com.renmevo.littlestore.bean.enumtype;

public enum LSeReportSource {
	
	kReportProfit(1),					//利润表
	kReportIncome(2),					//收入表
	kReportFee(4),						//费用表
	kReportGoodsSell(16),				//商品销售
	/**
	 * Codes run 1, 2, 4, 16, then 32–39 consecutively. find compares each code exactly, so 33
	 * resolves to kReportGoodsStock alone.
	 */
	kReportBalanceSheet(32),			//资产负债表
	kReportGoodsStock(33),				//主营商品库存
	kReportGoodsSellByCustomer(34),		//客户购销统计
	kReportGoodsSellWithCustomer(35),	//客户购销（分品类）
	kReportDebitCredit(36),				//应收应付统计表（按单位）
	kReportDebitCreditDetails(37),		//应收应付（按业务）
	kReportStoredValueMember(38),		//会员储值
	kReportStoredValueMemberDetails(39),		//会员储值统计（按业务）
	
	;
	
	private int nCode;
	
	private LSeReportSource(int nCode) {
		this.nCode = nCode;
	}
	
    // 根据索引查找枚举
    public static LSeReportSource find(int index) {
    	for (LSeReportSource l : LSeReportSource.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	return null;
    }

	// 根据枚举名查找枚举
	public static LSeReportSource find(String s) {
		LSeReportSource[] values = LSeReportSource.values();
		for (LSeReportSource f: values) {
			// Case-sensitive comparison against the constant name, e.g. "kReportFee" gives
			// kReportFee; a null argument falls through to null.
			if (f.toString().equals(s)) {
				return f;
			}
		}
		return null;
	}

	public int getIndex() {
		return nCode;
	}
	
}
