/*
 * Edits the quantity of one assembly item of a parts record. initOtherDatas copies the passed part
 * into editPart, defaulting quantity to 1 and taking the stock count from the record's stock list,
 * while originalPart keeps the passed object, or ID -1 when none is passed. Edits go only to
 * editPart; confirm replaces the caller's list contents with it, and delete removes the entry
 * matching originalPart's ID, both reporting OK with a result map.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditProductCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsDetailEditFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 整件明细编辑界面
 */
public class LSProductDetailEditFragment extends LSGoodsDetailEditFragment {

	/**
	 * Stock entries for the record, used once to find editPart's stock count.
	 */
	protected ArrayList partsList;
	private LSGoodsPartsRecord partsRecord;
	private LSGoodsPart editPart;
	/**
	 * The part as passed in; its ID locates the entry to delete.
	 */
	private LSGoodsPart originalPart;

	@Override
	protected String addRecord() {
		ArrayList list = null;
		if (data != null && data instanceof HashMap) {
			list = (ArrayList) ((HashMap) data).get("list");
			if (list == null) {
				return "请传入列表对象";
			}
			// The caller's list is emptied and receives only editPart, so it ends with exactly one
			// entry.
			list.clear();
			list.add(editPart);
		}
		else {
			list = new ArrayList();
		}
		
		HashMap map = new HashMap();
		map.put("value", editPart);
		map.put("list", list);
		
		resultData = map;
		Intent intent = new Intent();
		intent.putExtra("result_data", resultData);
		activity.setResult(Activity.RESULT_OK , intent);
		return null;
	}

	@Override
	protected void onCellCreated(LSEditTableViewCell cell) {
		// Cells are told apart by view ID; the name cell gets the record.
		switch (cell.getId()) {
		//商品
		case R.id.nameCell:
			((LSEditProductCell)cell).setGoodsPartsRecord(partsRecord);
			break;
		default:
			break;
		}
	}

	@Override
	protected String validate() {
		// Quantity must be positive; null means valid.
		if (editPart.getQuantity() <= 0) {
			return "数量需大于0";
		}
		return null;
	}

	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		//商品
		case R.id.nameCell:
			((LSEditProductCell)cell).setProductValue(editPart);
			break;
		//数量
		case R.id.numCell:
			((LSEditNumberInputCell)cell).setUnit(editPart.getUnit());
			((LSEditNumberInputCell)cell).setNumber(editPart.getQuantity());
			break;
		default:
			break;
		}
	}

	@Override
	protected String updateRecord() {
		return addRecord();
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		//数量
		case R.id.numCell:
			editPart.setQuantity(((LSEditNumberInputCell)cell).getNumber());
			break;
		default:
			break;
		}
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates only the OK menu, without the parent's items.
        inflater.inflate(R.menu.ls_actionbar_menu_ok, menu);
	}

	@Override
	protected String deleteRecord() {
		ArrayList list = null;
		if (data != null && data instanceof HashMap) {
			list = (ArrayList)(((HashMap)data).get("list"));
			if (list == null) {
				return "请传入列表对象";
			}
			LSGoodsPart deletedPart = null;
			// Stops at the first entry whose ID matches originalPart; with ID -1 from no passed
			// part, the not-found message is returned unless an entry carries ID -1.
			Iterator it = list.iterator();
			while (it.hasNext()) {
				LSGoodsPart p = (LSGoodsPart) it.next();
				if (p.getPartID() == originalPart.getPartID()) {
					deletedPart = p;
					break;
				}
			}
			if (deletedPart == null) {
				return getNotFoundMessage();
			}
			list.remove(deletedPart);
		}
		else {
			list = new ArrayList();
		}

		HashMap map = new HashMap();
		map.put("value", editPart);
		// The remaining list is returned under goodsPartsList, a different key from addRecord's
		// list.
		map.put("goodsPartsList", list);
		resultData = map;

		Intent intent = new Intent();
		intent.putExtra("result_data", resultData);
		activity.setResult(Activity.RESULT_OK , intent);
		return null;
	}

	@Override
	protected String getNotFoundMessage() {
		return "未找到整件明细";
	}

	/**
	 * 界面标题
	 */
	@Override
	public String getNavBarTitle() {
		return "填写整件明细";
	}

	/**
	 * 界面资源id
	 */
	@Override
	public int getViewResId() {
		return R.layout.ls_assembly_detail_edit;
	}

	@Override
	public void initControls() {
		super.initControls();
	}

	@Override
	public void initOtherDatas() {

		// Both parts start non-null; originalPart's ID -1 marks that no part was passed.
		editPart = new LSGoodsPart();
		originalPart = new LSGoodsPart();
		originalPart.setPartID(-1);
		if (data != null) {

			if (data instanceof HashMap) {
				HashMap map = (HashMap) data;
				partsRecord = (LSGoodsPartsRecord)map.get("goodsPartsRecord");
				partsList = bizApp.getGoodsPartsBiz().getPartsWithStock(partsRecord, false);
				Object item = map.get("value");
				//编辑状态，从GoodsPart转到Product
				if (item != null && item instanceof LSGoodsPart) {
					originalPart = (LSGoodsPart)item;
					editPart.setPartID(originalPart.getPartID());
					editPart.setUnit(originalPart.getUnit());
					editPart.setCost(originalPart.getCost());
					editPart.setCosts(originalPart.getCosts());
					// Fields are copied, not shared, so edits leave originalPart unchanged;
					// quantity 0 or less becomes 1.
					editPart.setQuantity(originalPart.getQuantity() <= 0 ? 1 : originalPart.getQuantity());
					editPart.setName(originalPart.getName());
					editPart.setVersion(originalPart.getVersion());
					for (LSGoodsPart part : (ArrayList<LSGoodsPart>)partsList) {
						if (editPart.getPartID() == part.getPartID()) {
							editPart.setStockCount(part.getStockCount());
							break;
						}
					}
				}
			}

		}
	}
	
	/**
	 * Does nothing, so the stock count set in initOtherDatas is kept.
	 */
	@Override
	public void refreshStockCount() {
	}
	
	/**
	 * A passed part with quantity above 0 counts as editing; no part, or quantity 0 or less,
	 * counts as new.
	 */
	@Override
	protected boolean isEditing() {
		if (data != null && data instanceof HashMap) {
			HashMap map = (HashMap) data;
			Object item = map.get("value");
			if (item != null && item instanceof LSGoodsPart) {
				LSGoodsPart p = (LSGoodsPart) item;
				
				if (p.getQuantity() > 0) {
					return true;
				}
			}
		}
		return false;
	}
}
