/*
 * Checks whether an order key's stored invoicing transaction is compatible with a given
 * transaction ID, and gives a default message type of none that subclasses override.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.BaseBiz;

public class AdjustBase extends ActivityProcessor {
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Looks up the transaction ID stored for the order key. A stored 0 always passes. A positive
     * transId also passes on an exact match: stored 7 with transId 7 gives true, but with transId
     * 0 it gives false.
     */
    public boolean checkSubjectCompatible(String orderKey, Integer transId) {
        boolean result;

        result = false;
        do {
            Integer originTransId = InvoicingTransDao.getInstance()
                    .getTransIdByOrderKey(orderKey, BaseBiz.database);
            if (transId > 0) {
                result = (originTransId.intValue() == 0)
                        || (originTransId.intValue() == transId.intValue());
            } else {
                result = (originTransId.intValue() == 0);
            }
        } while (false);

        return result;
    }

    public LSeActivityType formatMessage() {
        return LSeActivityType.eActNone;
    }
}
