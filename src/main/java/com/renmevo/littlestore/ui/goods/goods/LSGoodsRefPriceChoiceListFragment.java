/*
 * A picker form of the reference price list that returns the tapped row to the calling activity.
 * initDatas marks an LSGoodsRefPrice passed in as the selected item. When another screen returns a
 * goods item with this request code and RESULT_OK, that goods replaces the current one and the
 * list reloads.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;

import java.util.HashMap;

public class LSGoodsRefPriceChoiceListFragment extends LSGoodsRefPriceListFragment {

    @Override
    protected void initDatas() {
        super.initDatas();

        if (this.data != null && this.data instanceof LSGoodsRefPrice){
            this.selectedItem = (LSBaseBean) this.data;
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or that were not OK, are ignored.
		if (requestCode == this.requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				this.goods = (LSGoods) data.getSerializableExtra("result_data");
				this.loadData();
			}
		}
	}

    @Override
    public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        // The caller receives both the chosen price under "value" and the current goods under
        // "goods", wrapped in the "result_data" extra.
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("value", this.getChildItem(parent, childView, groupPosition, childPosition, id));
        result.put("goods", this.goods);
        intent.putExtra("result_data", result);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.finish();
        return true;
    }
}
