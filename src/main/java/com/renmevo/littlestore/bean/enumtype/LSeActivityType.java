/*
 * Business activity kinds, each with a display name and a sparse integer code. They cover initial
 * registration, balance changes, capital, transfers, receipts and payments, fixed assets,
 * purchases and sales with returns, stock adjustments and sales orders. find resolves a code to
 * its constant and falls back to eActNone, while getName resolves it to the name or to null. Both
 * scan values() in declaration order.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeActivityType implements Serializable {

	eActNone("None", 0),//None

	/**
	 * Codes are grouped by range: 1–5 are initial registrations, 11–14 balance increases, 15–18
	 * balance decreases and 21–23 capital.
	 */
	eActChuShiDengJiZhangHu("初始登记账户", 1), // 初始登记账户
	eActChuShiDengJiGuDingZiChan("初始登记固定资产", 2), // 初始登记固定资产
	eActChuShiDengJiShangPin("初始登记商品", 3), // 初始登记商品
	eActChuShiDengJiJieDai("初始登记借贷", 4), // 初始登记借贷
	eActHuiYuanChuZhiChuShiZengJian("会员储值初始增减", 5),

	eActYuEZengJiaZhangHu("余额增加账户", 11), // 余额增加账户
	eActYuEZengJiaGuDingZiChan("余额增加固定资产", 12), // 余额增加固定资产
	eActYuEZengJiaShangPin("余额增加商品", 13), // 余额增加商品
	eActYuEZengJiaJieDai("余额增加借贷", 14), // 余额增加借贷

	eActYuEJianShaoZhangHu("余额减少账户", 15), // 余额减少账户
	eActYuEJianShaoGuDingZiChan("余额减少固定资产", 16), // 余额减少固定资产
	eActYuEJianShaoShangPin("余额减少商品", 17), // 余额减少商品
	eActYuEJianShaoJieDai("余额减少借贷", 18), // 余额减少借贷

	eActGuBenZengJia("股本增加", 21),
	eActGuBenJianShao("股本减少", 22),
	eActFenHong("分红", 23),
	
	eActZhuanZhang("转账", 31), // 转账
	eActShouKuan("收款", 41), // 收款
	eActZhiKuan("支款", 42), // 支款

	eActGuDingZiChanGouZhi("固定资产购置",51), // 固定资产购置
	eActGuDingZiChanChuShou("固定资产出售",52), // 固定资产出售
	eActGuDingZiChanZheJiu("固定资产折旧*",53), // 固定资产折旧

	// 采购与销售，以及退货
	eActCaiGou("采购", 61), // 采购
	eActXiaoShou("销售", 62), // 销售
	eActCaiGouTuiHuo("采购退货", 63), // 采购退货
	eActXiaoShouTuiHuo("销售退货", 64), // 销售退货

	eActShouRu("收入", 71), // 收入
	eActZhiChu("支出", 81), // 支出
	
	eActFenTanFeiYong("分摊费用*", 82),//分摊费用

	
	/**
	 * Codes here jump to 10001, 10011 and 10012, far above the rest. Lookups still work because
	 * they compare each code exactly rather than relying on position.
	 */
	eActDiaoBo("调拨", 10001), // 调拨
	
	eActGoodsToCombine("组装", 10011), // 商品组装
	eActGoodsToSplit("拆卸", 10012), // 商品拆卸
	
	/**
	 * Codes 110–115 are declared out of numeric order (112 and 113 come before 110 and 111). Every
	 * code in this enum is distinct, so find and getName still return the single matching
	 * constant.
	 */
	eActAdjustGoodsQuantityUp("盘盈", 112), // 商品盘盈
	eActAdjustGoodsQuantityDown("盘亏", 113), // 商品盘亏
	eActAdjustGoodsCostUp("价格调高", 110), // 商品成本调高
	eActAdjustGoodsCostDown("价格调低", 111), // 商品成本调低
	eActAdjustDebitCreditUp("应付核销", 114), // 应付核销
	eActAdjustDebitCreditDown("应收核销", 115), // 应收核销
	
	eActPreSellOrder("销售订单", 20014), // 销售订单

	;
	
    private String name;
    private int index;

    // 构造方法
    private LSeActivityType(String name, int index) {
        this.name = name;
        this.index = index;
    }
    
    // 根据索引查找枚举，找不到时返回 eActNone
    public static LSeActivityType find(int index) {
    	// An unknown code yields eActNone rather than null. For example, find(7) returns eActNone
    	// while getName(7) returns null, so find(0) and find of an unknown code give the same
    	// result.
    	for (LSeActivityType l : LSeActivityType.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	return LSeActivityType.eActNone;
    }

    // 普通方法
    public static String getName(int index) {
        for (LSeActivityType c : LSeActivityType.values()) {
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

};
