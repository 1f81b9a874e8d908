/*
 * Edits a single goods record: refreshDatas either creates a new LSGoods (when autoFocus is set)
 * or loads one by id, refreshCell copies its fields into the form cells, and onCellChanged writes
 * each edited cell back into that same object. Quantity, unit cost and per-storage counts feed
 * calcCosts, which keeps the total cost equal to quantity times unit cost. The reference-price
 * cell opens a separate list screen whose result replaces the goods object. On save, addRecord
 * makes sure a new record carries at least one stock entry before handing off to the base class.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.biz.GoodsBiz;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageNumberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;

public class LSGoodsEditFragment extends LSEditFragment 
{
	/**
	 * The record being edited; initDatas and onActivityResult also assign it to bean, so the two
	 * point to the same object.
	 */
	protected LSGoods goods;	
	protected GoodsBiz goodsBiz;
	/**
	 * Static, so one value is shared by every instance; initDatas sets it to whether only one
	 * storage exists.
	 */
	protected static boolean basicEdition = false;
	//////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected String addRecord() 
	{
		// 没有库存明细时，用默认仓库生成一条
		if (goods.getOrderList() == null || goods.getOrderList().size() <= 0) 
		{			
			LSStorage defaultStorage = bizApp.getStorageBiz().getDefaultStorage();
			
			LSInvoicingStock order = new LSInvoicingStock();
			// The quantity comes from the stock count in the form, so the single entry and the
			// goods total agree, e.g. a count of 20 becomes one entry of 20 units in the default
			// storage.
			order.setQuantity(goods.getStockCount());
			order.setStorageID(defaultStorage.getID());

			ArrayList<LSInvoicingStock> list = new ArrayList<LSInvoicingStock>();
			list.add(order);
			goods.setOrderList(list);			
		}
		// Runs after the list is filled, so the list is in place before the base class saves.
		return super.addRecord();
	}

	@Override
	protected String updateRecord() {
		return super.updateRecord();
	}
	
	@Override
	public void onCellChanged(LSEditTableViewCell cell) 
	{
		// Each case casts the cell to the type matching its id, so a cell with one of these ids
		// but another type throws ClassCastException; ids not listed are ignored.
		int cellId = cell.getId();
		switch (cellId) 
		{
			case R.id.nameCell:
				LSEditTextInputCell nameCell = (LSEditTextInputCell)cell;
				goods.setName(nameCell.getStr());
				break;
			case R.id.unitCell:
				LSEditTextInputCell unitCell = (LSEditTextInputCell)cell;
				goods.setUnit(unitCell.getStr());
				break;
			case R.id.modelCell:
				LSEditTextInputCell versionCell = (LSEditTextInputCell)cell;
				goods.setVersion(versionCell.getStr());
				break;
			case R.id.refPriceCell:
				LSEditGoodsPriceInputCell priceCell = (LSEditGoodsPriceInputCell)cell;
				goods.setPrice(priceCell.getPrice());
				break;
			case R.id.initQuantityCell:			
				LSEditNumberInputCell qtyCell = (LSEditNumberInputCell)cell;
				goods.setStockCount(qtyCell.getNumber());
				// With more than one storage entry the individual quantities are left unchanged
				// and only the total moves.
				if (goods.getOrderList() != null && goods.getOrderList().size() == 1) {
					// 只有一间仓库的时候，初始数量=实际数量
					((LSInvoicingStock)goods.getOrderList().get(0)).setQuantity(goods.getStockCount());
				}
				// The total is recomputed after every change to quantity, unit cost or per-storage
				// counts.
				calcCosts();
				break;
			case R.id.avgPriceCell:
				LSEditPriceInputCell avgPriceCell = (LSEditPriceInputCell)cell;
				goods.setCost(avgPriceCell.getPrice());
				calcCosts();
				break;
			case R.id.gwNumberCell:
				LSEditGoodsStorageNumberChoiceCell storageNumberCell = (LSEditGoodsStorageNumberChoiceCell)cell;
				goods.setStockCount(storageNumberCell.getGoodsNumber());
				// The storage cell supplies both the total and the per-storage list, and its list
				// replaces the whole order list.
				goods.setOrderList(storageNumberCell.getOrderList());
				calcCosts();
				break;
				
		}
	}
	
	@Override
	public void onCellClicked(LSEditTableViewCell cell) 
	{
		int cellId = cell.getId();
		if (R.id.refPriceCell == cellId)
		{
			LSFragment fg = new LSGoodsRefPriceListFragment();
			fg.setParams(goods);
			// Request code 2103041 is matched in onActivityResult to take back the edited goods.
			this.startActivityWithFragment(fg, 2103041, LSUIActivity.class);
		}
	}
	
	/**
	 * Total cost is stock count times unit cost, e.g. 12 units at 3.5 give 42.0.
	 */
	protected void calcCosts() 
	{		
		double qty = goods.getStockCount();
		double price = goods.getCost();
		double totalCosts = qty * price;
		goods.setCosts(totalCosts);
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public String getNavBarTitle() {
		// autoFocus marks a new record: the title reads "add goods" when set and "edit goods"
		// otherwise.
		return autoFocus ? "新增货品" : "修改货品";
	}
	
	@Override
	public int getViewResId() {
		// The multi-storage layout is used only when more than one storage exists and activation
		// passes; otherwise the basic layout.
		if (!bizApp.getStorageBiz().hasSingleStorage() && ActivationManager.getInstance().isActivated())
			return R.layout.ls_goods_with_more_storage_edit;
		else
			return R.layout.ls_goods_edit;
	}
	
	@Override
	public void initDatas()
	{
		super.initDatas();
		// goodsBiz must be set before refreshDatas, which loads through it when editing an
		// existing record.
		bizService = goodsBiz = bizApp.getGoodsBiz();
		basicEdition = bizApp.getStorageBiz().hasSingleStorage();
		refreshDatas();
		// Set after refreshDatas so bean refers to the goods object just created or loaded.
		bean = goods;
	}
	
	@Override
	public void refreshDatas()
	{
		if (autoFocus)
		{
			goods = new LSGoods();
		}
		else
		{
			goods = (LSGoods)goodsBiz.loadById(id);
		}
	}
	
	@Override
	public void refreshCell(LSEditTableViewCell cell) 
	{
		int cellId = cell.getId();
		switch (cellId) 
		{
			case R.id.nameCell:
				LSEditTextInputCell nameCell = (LSEditTextInputCell)cell;
				nameCell.setStr(goods.getName());
				break;
			case R.id.unitCell:
				LSEditTextInputCell unitCell = (LSEditTextInputCell)cell;
				unitCell.setStr(goods.getUnit());
				break;
			case R.id.modelCell:
				LSEditTextInputCell versionCell = (LSEditTextInputCell)cell;
				versionCell.setStr(goods.getVersion());
				break;
			case R.id.refPriceCell:
				LSEditGoodsPriceInputCell priceCell = (LSEditGoodsPriceInputCell)cell;
				priceCell.setPrice(goods.getPrice());
				break;
			case R.id.initQuantityCell:				
				LSEditNumberInputCell qtyCell = (LSEditNumberInputCell)cell;
				qtyCell.setNumber(goods.getStockCount());
				break;
			case R.id.avgPriceCell:
				LSEditPriceInputCell avgPriceCell = (LSEditPriceInputCell)cell;
				avgPriceCell.setPrice(goods.getCost());
				break;
				
			case R.id.gwNumberCell:
				LSEditGoodsStorageNumberChoiceCell storageCell = (LSEditGoodsStorageNumberChoiceCell)cell;
				// Unlike the other cells, this one is filled from the per-storage list rather than
				// from the stock count.
				storageCell.setGoodsNumber(goods.getOrderList());
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) 
		{
			case 2103041:
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// The returned goods replaces the one being edited, and bean follows it;
					// results that are not OK are ignored.
					goods = (LSGoods)data.getSerializableExtra("result_data");
					bean = goods;
				}
				break;
			}
		}
	}

}
