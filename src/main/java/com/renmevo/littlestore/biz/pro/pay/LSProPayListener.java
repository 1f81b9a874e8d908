package com.renmevo.littlestore.biz.pro.pay;

/*
 * 支付回调, payChannel 1 的 result: 9000 成功, 8000 确认中, 其他为失败
 * */
public interface LSProPayListener {
    void onPayStart(int payChannel);

    void onPayResult(int payChannel, int result);

    /**
     * For payments started by LSProPay, payChannel equals LSProPay.PAY_CHANNEL.
     */
    void onPayError(int payChannel, int error, String errorString);
}
