/*
 * Runnable that moves goods costing onto the BizManager flag and reports the result to
 * LSChangeAlgorithmEditFragment's handler. If the flag is already on, it reports success at once.
 * Otherwise it turns the flag on and recalculates the cached goods, turning the flag back off if
 * any step fails. Message 1 means success and message 2 means failure, which are the two codes
 * ChangeAlgorithmHandler acts on.
 */
package com.renmevo.littlestore.ui.option;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.cache.GoodsCache;

import java.util.ArrayList;

class AlgorithmChangeChecker implements Runnable {

    final LSChangeAlgorithmEditFragment fragment;

    AlgorithmChangeChecker(LSChangeAlgorithmEditFragment lschangealgorithmeditfragment) {
        fragment = lschangealgorithmeditfragment;
    }

    @Override
    public void run() {
        boolean flag;
        // When the flag is already on, nothing is recalculated and the result is success.
        if (BizManager.getInstance().isFlagOn()) {
            flag = true;
        } else {
            flag = BizManager.getInstance().turnFlagOn();
            if (flag) {
                ArrayList arraylist = new ArrayList();
                // The cache contents are copied into a local list, so the loop walks this copy and
                // not the cache's own collection.
                arraylist.addAll(GoodsCache.getInstance().getItems());
                // recalculate every goods; stop at the first failure
                for (Object obj : arraylist) {
                    if (obj instanceof LSGoods) {
                        // Each entry is looked up again by its ID. Entries that are not LSGoods,
                        // or whose lookup returns null, are skipped and leave flag as it was.
                        LSGoods lsgoods = BizManager.getInstance().getGoodsBiz()
                                .getGoods(Integer.valueOf(((LSGoods) obj).getID()));
                        if (lsgoods != null) {
                            // A null return from recalculateCost counts as success. Any non-null
                            // return marks failure, and the break below ends the loop.
                            if (BizManager.getInstance().getGoodsBiz().recalculateCost(lsgoods) == null) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                    }
                    if (!flag) break;
                }
            }
        }
        // Any failure turns the flag back off, including turnFlagOn itself returning false.
        if (!flag) {
            BizManager.getInstance().turnFlagOff();
        }
        if (flag) {
            fragment.handler.sendEmptyMessage(1);
        } else {
            fragment.handler.sendEmptyMessage(2);
        }
    }
}
