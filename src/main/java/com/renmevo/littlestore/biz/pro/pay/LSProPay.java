/*
 * Charges an order synchronously through ProPayService: pay stores the new listener, signals
 * start, then hands back the service's result code, all on channel 1.
 */
package com.renmevo.littlestore.biz.pro.pay;

/*
 * 高级功能订单的支付, 结果经 LSProPayListener 返回
 * */
public class LSProPay {
    public static final int PAY_CHANNEL = 1;

    protected LSProPayListener listener;

    public LSProPay(LSProPayListener listener) {
        this.listener = listener;
    }

    public void pay(LSProOrder order, LSProPayListener listener) {
        this.listener = listener;
        listener.onPayStart(PAY_CHANNEL);
        listener.onPayResult(PAY_CHANNEL, ProPayService.pay(order));
    }
}
