/*
 * Goods picker for a transfer order. Tapping a goods row opens the transfer detail editor with
 * that goods item and the current detail list. A successful result from the editor is passed
 * straight back to this screen's caller before the screen finishes.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsChoiceListFragment;

import java.util.HashMap;

public class LSGoodsFlittingChoiceListFragment
        extends LSGoodsChoiceListFragment
{

    @Override
    public int getRequestCode()
    {
        // Request code used when starting the detail editor and checked again in onActivityResult.
        return 0x1313;
    }

    @Override
    protected void initDatas()
    {
        super.initDatas();

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id)
    {
        targetFragment = new LSGoodsFlittingDetailEditFragment();

        LSGoods goods = (LSGoods) getChildItem(parent, v, groupPosition, childPosition, id);

        HashMap dict = new HashMap();
        dict.put("value", goods);
        // The current list is forwarded only when present, so the editor can insert the new detail
        // into it.
        if (data != null)
        {
            dict.put("list", data);
        }
        targetFragment.setParams(0, dict);

        startActivityWithFragment(targetFragment, getRequestCode());

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK)
        {
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

}
