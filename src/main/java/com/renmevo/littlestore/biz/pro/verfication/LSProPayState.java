/*
 * Outcome of a pay check, each value holding a fixed int code from 0 to 2.
 */
package com.renmevo.littlestore.biz.pro.verfication;

/*
 * 支付状态校验的结果
 * */
public enum LSProPayState {
    NO_PAY(0), PAID(1), DEVICE_UNABLE(2);

    private final int code;

    LSProPayState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
