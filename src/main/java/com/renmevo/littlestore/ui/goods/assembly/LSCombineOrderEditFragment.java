/*
 * Combine version of the order editor: it fixes the type in its constructor and saves the record
 * through the goods-parts biz layer. A null or empty message from the save means success and marks
 * the activity RESULT_OK.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Intent;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

public class LSCombineOrderEditFragment extends LSBaseCombineSplitOrderEditFragment {

    public LSCombineOrderEditFragment() {

        super();

        // The type is set in the constructor, so it is in place before initDatas and the cost
        // logic run.
        type = LSeActivityType.eActGoodsToCombine;
    }

    @Override
    protected String addRecord() {

        String result = this.bizApp.getGoodsPartsBiz().addGoodsPartsRecord(orderRecord);
        // A non-empty string is an error message; it is returned unchanged and no OK result is
        // set.
        if (result == null || result.isEmpty() == true) {

            Intent intent = new Intent();

            activity.setResult(activity.RESULT_OK, intent);
        }

        return result;
    }

    @Override
    public String getNavBarTitle() {

        // autoFocus picks the new-order title or the edit title.
        return autoFocus? "新增组装单" : "修改组装单";
    }

}
