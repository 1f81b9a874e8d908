/*
 * Reports check-box changes back to the fragment of the owning GoodsMultiChoiceAdapter, using the
 * goods stored in the box's tag.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renmevo.littlestore.bean.LSGoods;

class GoodsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final GoodsMultiChoiceAdapter owner;
	
	GoodsCheckedChangeListener(GoodsMultiChoiceAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CheckBox checkBox = (CheckBox) buttonView;
		LSGoods goods = (LSGoods) checkBox.getTag();
		
		// A checked box calls toggleSelection and an unchecked one calls removeSelected, each with
		// the goods the adapter put in the tag while binding.
		if (checkBox.isChecked()) {
			this.owner.fragment.toggleSelection(goods);
		} else {
			this.owner.fragment.removeSelected(goods);
		}
	}
}
