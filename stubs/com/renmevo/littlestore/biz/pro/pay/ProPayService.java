package com.renmevo.littlestore.biz.pro.pay;

/*
 * Stand-in for the outside payment service of the Pro order (pay channel 1, whose result codes are
 * 9000 paid, 8000 being confirmed, 6001 cancelled by the user). The real service is not served here:
 * this stand-in takes no money and answers every payment as cancelled by the user. Only a test's
 * own call may make it answer paid (paidForTest); nothing in the app sets it.
 */
class ProPayService {
    static final int PAID = 9000;
    static final int USER_CANCELLED = 6001;

    static boolean paidForTest;

    static int pay(LSProOrder order) {
        return paidForTest ? PAID : USER_CANCELLED;
    }
}
