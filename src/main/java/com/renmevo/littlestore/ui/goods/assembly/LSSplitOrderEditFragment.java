/*
 * Disassembly order editor: the constructor sets split mode and the split activity type, and
 * saving hands the order record to the business layer.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

public class LSSplitOrderEditFragment extends LSBaseCombineSplitOrderEditFragment {

	public LSSplitOrderEditFragment() {
		split = true;
		type = LSeActivityType.eActGoodsToSplit;
	}
	
	@Override
	protected String addRecord() {
		
		String error = bizApp.getGoodsPartsBiz().addGoodsPartsRecord(orderRecord);
		// A null or empty error sets an OK result; any error text is returned unchanged.
		if (error == null || error.isEmpty()) {
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK , intent);
		}
		return error;
	}

	@Override
	public String getNavBarTitle() {
		// autoFocus selects the new-order title, otherwise the edit title.
		return autoFocus ?"新增拆卸单" : "修改拆卸单";
	}

}
