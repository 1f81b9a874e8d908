/*
 * Thirteen int constants, numbered 1 to 13 with no gaps or repeats, that tell which summary figure
 * must be recalculated once a document is saved; as compile-time constants their values are copied
 * into the code that uses them.
 */
package com.renmevo.littlestore.biz;

/*
 * 保存单据后需要刷新的统计种类
 * */
public class ActivityKinds {
    public static final int BALANCE = 1;        // 余额
    public static final int ACCOUNTS = 2;       // 账户
    public static final int ASSETS = 3;         // 资产
    public static final int CAPITAL = 4;        // 股本
    public static final int EXPENSES = 5;       // 费用
    public static final int PROFIT = 6;         // 利润
    public static final int SALES = 7;          // 销售
    public static final int GOODS = 8;          // 商品
    public static final int GOODS_COST = 9;     // 商品成本
    public static final int GOODS_STOCK = 10;   // 商品库存
    public static final int PAYABLES = 11;      // 应付
    public static final int RECEIVABLES = 12;   // 应收
    public static final int STRUCTURES = 13;    // 往来单位
}
