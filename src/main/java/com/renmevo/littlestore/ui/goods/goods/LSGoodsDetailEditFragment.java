/*
 * Editor for one goods line of a transaction, held as an LSInvoicingStock. It opens with either an
 * existing line to edit or a goods to add, and keeps quantity, unit price and total cost
 * consistent as cells change. It checks the values by activity type, then on save or delete
 * updates the shared list passed in under list and returns value and list as result_data. All
 * edits go to a separate stock copy, so the caller's list changes only when a record is saved or
 * deleted. The unit price can also be chosen from reference prices, which come back through
 * onActivityResult.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsDetailEditFragment extends LSEditFragment
{
	protected LSStorage storage;
	protected LSGoods goods;
	/**
	 * Working copy changed by the cells; it is written into the caller's list only by addRecord.
	 */
	protected LSInvoicingStock stock;
	/**
	 * The line being edited, or a placeholder with ID -1 when adding; its ID is used to find the
	 * entry to replace or delete.
	 */
	protected LSInvoicingStock originalStock;
	
	/**
	 * Copied from type only when data carries a value; otherwise it stays eActNone, which hides
	 * the price icon.
	 */
	protected LSeActivityType activityType = LSeActivityType.eActNone;
	
	/**
	 * Sets the total cost to quantity times unit price, for example 3 at 2.5 gives 7.5, then
	 * redraws the costs cell. A zero price or zero quantity sets the total to exactly 0.
	 */
	private void recalcCosts()
	{
		if (stock.getPrice() == 0.0 || stock.getQuantity() == 0.0)
		{
			stock.setCosts(0.0);
		}
		else
		{
			stock.setCosts(stock.getQuantity() * stock.getPrice());
		}

		LSEditPriceInputCell cell = (LSEditPriceInputCell) view.findViewById(R.id.costsCell);
		refreshCell(cell);
	}
	
	/**
	 * Inverse of recalcCosts: derives the unit price from the total cost, for example 7.5 over 3
	 * gives 2.5. The zero check also avoids dividing by a zero quantity.
	 */
	private void recalcPrice()
	{
		if (stock.getCosts() == 0.0 || stock.getQuantity() == 0.0)
		{
			stock.setPrice(0.0);
		}
		else
		{
			stock.setPrice(stock.getCosts() / stock.getQuantity());
		}

		LSEditPriceInputCell cell = (LSEditPriceInputCell) view.findViewById(R.id.priceCell);
		refreshCell(cell);
	}
	
	@Override
	protected void onCellCreated(LSEditTableViewCell cell)
	{
		switch (cell.getId())
		{
		case R.id.priceCell:
			{
				LSEditGoodsPriceInputCell costPriceCell = (LSEditGoodsPriceInputCell) cell;

				// The price icon is shown only for the two sell types, the same types that take
				// their default price from the goods in initOtherDatas.
				if (activityType == LSeActivityType.eActXiaoShou
						|| activityType == LSeActivityType.eActPreSellOrder)
				{
					costPriceCell.getIvPirce().setVisibility(View.VISIBLE);
				}
				else
				{
					costPriceCell.getIvPirce().setVisibility(View.GONE);
				}
			}
			break;
			
		case R.id.storageCell:
			{
				// The storage picker appears only when activation is on and the storage layer does
				// not report a single storage; otherwise the storage chosen in initOtherDatas is
				// kept.
				if (ActivationManager.getInstance().isActivated() && !bizApp.getStorageBiz().hasSingleStorage())
				{
					cell.setVisibility(View.VISIBLE);
				}
				else
				{
					cell.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
	
	@Override
	protected String addRecord()
	{
		ArrayList list = null;
		// If data is not a map, no list is updated and an empty list is returned below.
		if (data != null && data instanceof HashMap)
		{
			list = (ArrayList) ((HashMap)data).get("list");
			
			if (list == null)
			{
				return "请传入列表对象";
			}
			
			int position = -1;
			Object obj = null;

			for (int i = 0; i < list.size(); i++)
			{
				LSInvoicingStock invoicingStock = (LSInvoicingStock) list.get(i);

				// Entries are matched by ID against originalStock, whose ID is -1 when adding a
				// new line.
				if (invoicingStock.getID() == originalStock.getID())
				{
					obj = invoicingStock;
					position = i;
					break;
				}
			}
			
			// oldPrice is set to the price being saved, in both the replace branch and the append
			// branch.
			stock.setOldPrice(stock.getPrice());
			
			if (position >= 0)
			{
				// insert new and remove original
				list.add(position, stock);
				list.remove(obj);
			}
			else
			{
				// append new record with a temporary id
				stock.setID(LSGoodsTransEditFragment.tempStockId);
				LSGoodsTransEditFragment.tempStockId--;
				list.add(stock);
			}
		}
		
		if (list == null)
		{
			list = new ArrayList();
		}
		
		HashMap<String, Object> routerParams = new HashMap<String, Object>();
		routerParams.put("value", stock);
		routerParams.put("list", list);
		// Returning null means no error; the error paths above return a message string instead and
		// leave the result unset.
		resultData = routerParams;
		
		Intent intent = new Intent();
		intent.putExtra("result_data", resultData);
		activity.setResult(Activity.RESULT_OK, intent);
		return null;
	}
	
	@Override
	public void onCellChanged(LSEditTableViewCell cell)
	{
		switch (cell.getId())
		{
		case R.id.priceCell:
			stock.setPrice(((LSEditGoodsPriceInputCell) cell).getPrice());
			// recalc costs
			recalcCosts();
			break;
			
		case R.id.numCell:
			stock.setQuantity(((LSEditNumberInputCell) cell).getNumber());
			// recalc costs
			recalcCosts();
			break;
			
		case R.id.storageCell:
			stock.setStorageID(((LSEditGoodsStorageChoiceCell) cell).getStorageId());
			refreshStockCount();
			break;
			
		case R.id.costsCell:
			// set cost
			stock.setCosts(((LSEditPriceInputCell) cell).getPrice());
			// recalc price
			recalcPrice();
			break;
		}
	}

	@Override
	protected String updateRecord() {
		// Saving an edit follows the same replace-or-append path as adding.
		return addRecord();
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.createOptionsMenu(menu, inflater);
	}

	@Override
	protected String deleteRecord()
	{
		ArrayList list = null;
		if (data != null && data instanceof HashMap)
		{
			list = (ArrayList) ((HashMap)data).get("list");
			
			if (list == null)
			{
				return "请传入列表对象";
			}
			
			Object obj = null;

			for (Object record : list)
			{
				LSInvoicingStock invoicingStock = (LSInvoicingStock)record;

				if (invoicingStock.getID() == originalStock.getID())
				{
					obj = invoicingStock;
					break;
				}
			}
			// Deleting a line that is not in the list returns the not-found message and sets no
			// result.
			if (obj == null)
			{
				return this.getNotFoundMessage();
			}
			
			list.remove(obj);
		}
		
		if (list == null)
		{
			list = new ArrayList();
		}
		
		HashMap<String, Object> routerParams = new HashMap<String, Object>();
		routerParams.put("value", stock);
		routerParams.put("list", list);
		resultData = routerParams;
		
		Intent intent = new Intent();
		intent.putExtra("result_data", resultData);
		activity.setResult(Activity.RESULT_OK, intent);
		return null;
	}
	
	protected String getNotFoundMessage()
	{
		return "未找到货品明细";
	}
	
	
	@Override
	protected String validate()
	{
		// For eActCaiGou, a zero quantity is allowed only with a positive price, and any other
		// quantity needs a price of zero or more. For example, quantity 0 at price 0 is rejected,
		// while quantity 2 at price 0 passes. Every other type needs a quantity above zero and a
		// non-negative price.
		if (type == LSeActivityType.eActCaiGou)
		{
			if (stock.getQuantity() < 0)
			{
				return "货品数量必须大于或等于0";
			}
			else if (stock.getQuantity() == 0)
			{
				if (stock.getPrice() <= 0)
				{
					return "单价必须大于0";
				}
			}
			else if (stock.getPrice() < 0)
			{
				return "单价必须大于或等于0";
			}
		}
		else
		{
			if (stock.getQuantity() <= 0)
			{
				return "请输入正确的数量";
			}
			
			if (stock.getPrice() < 0)
			{
				return "单价不能小于零";
			}
		}
		
		// The total is checked for every type because it can be typed into the costs cell
		// directly.
		if (stock.getCosts() < 0)
		{
			return "总额不能小于零";
		}
		
		return null;
	}

	@Override
	public void onCellClicked(LSEditTableViewCell cell)
	{
		if (R.id.priceCell == cell.getId())
		{
			LSGoodsRefPriceChoiceListFragment fragment = new LSGoodsRefPriceChoiceListFragment();
			fragment.setParams(goods);
			// The chosen reference price comes back to onActivityResult under request code
			// 2103041.
			startActivityWithFragment(fragment, 2103041, LSUIActivity.class);
		}
	}

	@Override
	public String getNavBarTitle()
	{
		return isEditing() ? "修改货品明细" : "填写货品明细";
	}

	@Override
	public int getViewResId()
	{
		return R.layout.ls_goods_detail_edit;
	}

	@Override
	public void initControls()
	{
		super.initControls();
	}

	@Override
	public void initDatas()
	{
		super.initDatas();
	}

	@Override
	protected void initOtherDatas()
	{
		// stock always starts as a fresh object, and originalStock starts as a placeholder with
		// IDs -1 so that addRecord finds no match when adding.
		stock = new LSInvoicingStock();
		
		originalStock = new LSInvoicingStock();
		originalStock.setID(-1);
		originalStock.setGoodsID(-1);
		originalStock.setTransID(-1);
		
		if (data != null && data instanceof HashMap)
		{
			Object obj = ((HashMap)data).get("value");
			
			if (obj != null && obj instanceof LSInvoicingStock)
			{
				// Editing: fields are copied into stock instead of editing the original object, so
				// leaving without saving does not change the caller's list. costs is rebuilt as
				// price times quantity instead of being copied.
				originalStock = (LSInvoicingStock) obj;
				goods = (LSGoods) bizApp.getGoodsBiz().getGoods(originalStock.getGoodsID());
				activityType = (LSeActivityType) type;
			
				stock.setID(originalStock.getID());
				stock.setGoodsID(originalStock.getGoodsID());
				stock.setStockDate(originalStock.getStockDate());
				stock.setTransID(originalStock.getTransID());
				
				stock.setQuantity(originalStock.getQuantity());
				stock.setPrice(originalStock.getPrice());
				stock.setDiscount(originalStock.getDiscount());
				stock.setStockCount(originalStock.getStockCount());
				stock.setCost(originalStock.getCost());
				stock.setCosts(originalStock.getPrice() * originalStock.getQuantity());
				stock.setStorageID(originalStock.getStorageID());
			}
			else if (obj != null && obj instanceof LSGoods)
			{
				goods = (LSGoods) obj;
				
				stock.setID(0);
				stock.setGoodsID(goods.getID());
				stock.setStockDate(null);
				stock.setTransID(0);
				
				stock.setQuantity(1.0);
				
				activityType = (LSeActivityType) type;
				
				//only is sell operation,can retrieve the new price from the goods it self
				if(activityType == LSeActivityType.eActXiaoShou
						|| activityType == LSeActivityType.eActPreSellOrder)
				{
					// Only sell operations take the goods' own price as the default; other types
					// start at 0.0, which gives a total of 0 until a price is entered.
					stock.setPrice(goods.getPrice());
				}
				else
				{
					stock.setPrice(0.0);
				}
				
				stock.setDiscount(1.0);
				
				stock.setStockCount(goods.getStockCount());
				stock.setCosts(stock.getQuantity() * stock.getPrice());

				// A new line starts in the default storage, and refreshStockCount loads the goods
				// quantity held in that storage.
				storage = bizApp.getStorageBiz().getDefaultStorage();
				stock.setStorageID(storage.getID());
				refreshStockCount();
			}
		}
		else
		{
			stock.setQuantity(1.0);
		}
		
		// The stock count shown in the name cell is the goods quantity held in this line's
		// storage.
		goods.setStockCount(bizApp.getTransactionBiz().getGoodsQuantity(stock.getGoodsID(), stock.getStorageID()));
	}
	
	@Override
	public void refreshCell(LSEditTableViewCell cell)
	{
		// Copies the current stock and goods values into one cell; the recalculation and result
		// handlers call it so derived values appear on screen.
		switch (cell.getId())
		{
		case R.id.nameCell:
			((LSEditGoodsCell) cell).setGoods(goods);
			break;
		case R.id.priceCell:
			((LSEditGoodsPriceInputCell) cell).setPrice(stock.getPrice());
			break;
		case R.id.numCell:
			{
				LSEditNumberInputCell numCell = (LSEditNumberInputCell) cell;
				numCell.setUnit(goods.getUnit());
				numCell.setNumber(stock.getQuantity());
			}
			break;
		case R.id.storageCell:
			((LSEditGoodsStorageChoiceCell) cell).setStorageId(stock.getStorageID());
			((LSEditGoodsStorageChoiceCell) cell).setGoodsId(stock.getGoodsID());
			break;
		case R.id.costsCell:
			((LSEditPriceInputCell) cell).setPrice(stock.getCosts());
			break;
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (requestCode == 2103041 && resultCode == Activity.RESULT_OK)
		{
			// The reference-price picker returns a map with the goods under goods and the chosen
			// LSGoodsRefPrice under value.
			HashMap<String, Object> routerParams = (HashMap<String, Object>) intent.getSerializableExtra("result_data");
			
			if (routerParams != null)
			{
				this.goods = (LSGoods) routerParams.get("goods");
				LSGoodsRefPrice refPrice = (LSGoodsRefPrice) routerParams.get("value");
				stock.setPrice(refPrice.getPrice());
				LSEditGoodsPriceInputCell cell = (LSEditGoodsPriceInputCell) view.findViewById(R.id.priceCell);
				refreshCell(cell);
				// The price cell is redrawn first, then the total is recomputed from the new price
				// and the current quantity.
				recalcCosts();
			}
		}
	}
	
	/**
	 * Reloads the goods quantity held in the line's current storage and redraws the name cell that
	 * shows it; runs when the storage cell changes and when a new line is set up.
	 */
	public void refreshStockCount()
	{
		goods.setStockCount(bizApp.getTransactionBiz().getGoodsQuantity(goods.getID(), stock.getStorageID()));
		LSEditGoodsCell cell = (LSEditGoodsCell) view.findViewById(R.id.nameCell);
		refreshCell(cell);
	}

	/**
	 * A line counts as being edited when data carries an existing LSInvoicingStock under value; a
	 * goods under value means a new line is being added.
	 */
	protected boolean isEditing()
	{
		if (data != null && data instanceof HashMap)
		{
			Object obj = ((HashMap)data).get("value");
			
			if (obj != null && obj instanceof LSInvoicingStock)
			{
				return true;
			}
		}
		
		return false;
	}
}
