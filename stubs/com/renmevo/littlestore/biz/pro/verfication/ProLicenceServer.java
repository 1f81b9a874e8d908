package com.renmevo.littlestore.biz.pro.verfication;

import java.io.IOException;

/*
 * Stand-in for the outside licence / verification server of the Pro tier (not served here).
 * It always refuses: every payment-state check (REGULAR, BUY) answers NO_PAY, and it gives no
 * order price (ORDER_INFO_GET fails).
 */
class ProLicenceServer {
    static int checkPayState(LSProPayCheckType checkType) {
        return LSProPayState.NO_PAY.getCode();
    }

    static int getOrderPrice() throws IOException {
        throw new IOException("无法获取订单信息");
    }
}
