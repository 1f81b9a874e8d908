package com.renmevo.littlestore.biz.pro.verfication;

/*
 * 高级功能的校验类型: 定期校验, 购买前的支付状态校验, 订单信息(价格)获取
 * */
public enum LSProPayCheckType {
    /**
     * ActivationManager sends ORDER_INFO_GET to getOrderPrice and the other two types to
     * checkPayState.
     */
    REGULAR, BUY, ORDER_INFO_GET
}
