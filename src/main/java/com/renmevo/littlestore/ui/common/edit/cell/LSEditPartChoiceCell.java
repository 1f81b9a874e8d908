/*
 * Sub-list cell that shows goods parts through PartChoiceAdapter and carries a shared
 * LSGoodsPartsRecord. Its chooser is LSPartsChoiceListFragment, opened with isModify false.
 * Tapping a listed item opens LSPartsDetailEditListFragment with isModify true and the same
 * request code. A result that arrives as a map with list and editAll keys sets the record's
 * edit-all flag and replaces the list.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.goods.assembly.LSPartsChoiceListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSPartsDetailEditListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditPartChoiceCell extends LSEditSubListCell {

	protected ArrayList goodsParts;
	/**
	 * Must be set through setGoodsPartsRecord before a map result arrives or getEditAll is called,
	 * since both dereference it.
	 */
	protected LSGoodsPartsRecord goodsPartsRecord;

	public LSEditPartChoiceCell(Context context) {
		super(context);
	}

	public LSEditPartChoiceCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSEditPartChoiceCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void applyResult(Object value) {

		super.applyResult(value);
		// super.applyResult sees every value first; only HashMap results are unpacked here.
		if (value != null && value instanceof HashMap) {
			HashMap sValue = (HashMap)value;
			ArrayList list = (ArrayList)sValue.get("list");
			this.goodsPartsRecord.setIsEditAllItem((Boolean)sValue.get("editAll"));
			setGoodsParts(list);
		}
	}


	@Override
	protected BaseListAdapter getAdapter() {
		// Builds a new adapter on each call, over the current goodsParts list.
		return new PartChoiceAdapter(this, activity, goodsParts);
	}

	public boolean getEditAll() {
		return this.goodsPartsRecord.isEditAllItem();
	}

	public ArrayList getGoodsParts() {
		return this.goodsParts;
	}

	@Override
	protected LSFragment getStartFragment() {
		HashMap params = new HashMap();
        LSPartsChoiceListFragment fragment = new LSPartsChoiceListFragment();
        params.put("goodsParts", goodsParts);
        params.put("goodsPartsRecord", goodsPartsRecord);
		// isPart true and isModify false are sent for the chooser; onItemClick sends isModify true
		// instead.
		params.put("isPart",true);
		params.put("isModify",false);
        fragment.setParams(params);
		return fragment;
	}

	@Override
	public int getStartFragmentRequestCode() {
		return 4113;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {


		super.onItemClick(parent, view, position, id);
		LSPartsDetailEditListFragment fragment = new LSPartsDetailEditListFragment();

		LSGoodsPart mParts = (LSGoodsPart)parent.getItemAtPosition(position);
		HashMap params = new HashMap();
		params.put("value",mParts);
		// The list is added only when present, so the detail fragment can get a map without a list
		// key.
		if (this.goodsParts!=null) {
			params.put("list",this.goodsParts);
		}
		params.put("goodsPartsRecord",this.goodsPartsRecord);
        params.put("isModify",true);
        // The part's ID goes to setParams along with the map.
        fragment.setParams(mParts.getPartID(), params);
		// Uses the same request code as the chooser.
		this.fragment.startActivityWithFragment(fragment, this.getStartFragmentRequestCode());



	}

	public void setGoodsParts(ArrayList goodsParts) {
		super.setList(goodsParts);
		this.goodsParts = goodsParts;
		// A null list is stored, but refreshList is skipped.
		if(this.goodsParts!=null){
			refreshList();
		}
	}

	public void setGoodsPartsRecord(LSGoodsPartsRecord goodsPartsRecord) {
		this.goodsPartsRecord = goodsPartsRecord;
	}
}
