/*
 * Edits the quantity and, for a split record, the total value of each part of a parts record,
 * either for every part passed in or for one selected part. initOtherDatas reads the passed map,
 * fills partList, copies in stock counts and overlays values cached by an earlier cancel.
 * initOtherControls then builds four cells per part and fills them through onCellCreated and
 * refreshCell. Each cell edit is written to the part in partList, copied onto the record's parts
 * by syncPart and, when split, redrawn with new totals. Cancel caches partList; confirm returns
 * the list with the editAll flag and empties the cache.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tableview.indexpath.IndexPath;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.common.LSTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGroupCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditProductCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 零件明细编辑界面
 */
public class LSPartsDetailEditListFragment extends LSEditFragment {

	/**
	 * Totals labels, looked up only when the record is split, so updateTotals may run only in
	 * split mode.
	 */
	protected TextView assemblyAmountView;
	protected TextView componentsAmountView;
	protected TextView balanceView;
	protected LSGoodsPartsRecord partsRecord;
	/**
	 * Parts with stock counts from the business layer, used only to copy stock counts into
	 * partList by part ID.
	 */
	protected ArrayList stockList;
	protected boolean split;
	/**
	 * Key under which cancel stores partList and confirm stores an empty list; initOtherDatas
	 * reads it back to restore unsaved quantities and totals.
	 */
	private static String cacheKey = "GOODS_PARTS_LIST";
	/**
	 * The map's "value" entry; non-null means one part is edited, and addRecord then returns the
	 * record's whole parts list instead of partList.
	 */
	private Object selectedValue;
	protected LSGoodsPart editingPart;
	private SettingsStore tempCache;
	/**
	 * Parts shown on screen, one group of cells per entry; the row of each cell's IndexPath
	 * indexes into this list.
	 */
	private ArrayList partList;
	/**
	 * True when every passed part is edited, false for a single selected part; handed back to the
	 * caller with the list.
	 */
	protected boolean editAll;
	
	
	/**
	 * Recomputes totals, then redraws the name cell (section 1) of the same row so it shows the
	 * edited quantity or total.
	 */
	private void refreshProductCells(IndexPath path) {
		updateTotals();
		for (LSEditTableViewCell cell : (ArrayList<LSEditTableViewCell>) editCells) {
			IndexPath p = cell.getIndexPath();
			if (p.getRow() == path.getRow() && p.getSection() == 1) {
				refreshCell(cell);
			}
		}
	}
	
	/**
	 * Hides the spacer of the first part only, so the list does not start with an empty band;
	 * spacers between later parts stay visible.
	 */
	private void hideGroupCell(LSTableViewCell cell) {
		IndexPath p = cell.getIndexPath();
		if (p.getSection() == 0 && p.getRow() == 0) {
			cell.setVisibility(View.GONE);
		}
	}

	/**
	 * Assembly value is cost times quantity summed over the record's assembly; parts value sums
	 * each part's total where its quantity is positive; balance is their difference. Example: one
	 * assembly item at cost 10 with quantity 3 gives 30, parts with totals 12 (quantity 2) and 8
	 * (quantity 0) give 12, so the balance shows 18.
	 */
	private void updateTotals() {
		double ass = 0;
		for (LSGoodsPart part : (ArrayList<LSGoodsPart>) partsRecord.getAssembly()) {
			double costs = part.getCost();
			ass = ass + costs * part.getQuantity();
		}
		double parts = 0;
		for (LSGoodsPart part : (ArrayList<LSGoodsPart>) partsRecord.getParts()) {
			if(part.getQuantity() > 0){
				parts = parts + part.getCosts();
			}
		}
		assemblyAmountView.setText(AppHelper.formatMoney(ass));
		componentsAmountView.setText(AppHelper.formatMoney(parts));
		balanceView.setText(AppHelper.formatMoney(ass - parts));
	}

	@Override
	public void LSNavBarButtonOnClick(LSNavBar sender, View button) {
		
		// The button tag selects the action; only tag 0, cancel, is handled here.
		switch ((Integer) button.getTag()) {
		//取消
		case 0:
			// Keeps unsaved edits so the next opening of this screen restores them in
			// initOtherDatas; an empty list leaves the earlier cache untouched.
			if (partList.size() > 0) {
				tempCache.saveList(cacheKey, partList);
			}
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_CANCELED , intent);
			this.finish();
			break;
	
		default:
			break;
	
		}
	}

	@Override
	protected String addRecord() {
		
		if (partList == null) {
			return "请传入列表对象";
		}
		// In single-part mode partList holds just the edited part, so the record's full parts list
		// is returned; otherwise a copy of partList, whose entries are the same objects
		// initOtherDatas placed in the record.
		ArrayList list = new ArrayList(selectedValue == null? partList : partsRecord.getParts());
		
		Intent intent = new Intent();
		HashMap map = new HashMap();
		map.put("list", list);
		map.put("editAll", editAll);
		
		resultData = map;
		intent.putExtra("result_data", resultData);
		activity.setResult(Activity.RESULT_OK , intent);
		// Confirming empties the cancel cache so stale values are not restored on the next
		// opening.
		tempCache.saveList(cacheKey, new ArrayList());
		return null;
	}
	
	/**
	 * Copies quantity and total onto every record part with the same ID, keeping the record in
	 * step with partList even when the edited part is a different object.
	 */
	public void syncPart(LSGoodsPart part) {
		for (LSGoodsPart p : (ArrayList<LSGoodsPart>) partsRecord.getParts()) {
			if (p.getPartID() == part.getPartID()) {
				p.setQuantity(part.getQuantity());
				p.setCosts(part.getCosts());
			}
		}
	}
	
	@Override
	protected void onCellCreated(LSEditTableViewCell cell) {
		IndexPath indexPath = cell.getIndexPath();
		// Totals cells are hidden unless the record is split.
		if (!split && indexPath.getSection() == 3) {
			cell.setVisibility(View.GONE);
		}
		
		if ( indexPath.getSection() == 0 && indexPath.getSection() == 1) {
			cell.setEnabled(false);
		}
		
		// Name cells get the whole record, which they hold before refreshCell sets their part.
		switch (indexPath.getSection()) {
		//商品
		case 1:
			((LSEditProductCell)cell).setGoodsPartsRecord(partsRecord);
			break;
		default:
			break;
		}
	}

	@Override
	protected String validate() {
		int index = 0;
		// Walks a copy of partList; the first part with quantity 0 or less fails. The offset
		// treats editCells as three entries per part in the order added, so for the part at index
		// 2 it reads entry 7; the error is returned only when that entry is an input cell, which
		// then gets focus.
		for (LSGoodsPart part : new ArrayList<LSGoodsPart>(partList)) {
			if (part.getQuantity() <= 0) {
				int sum = 1;
				LSEditTableViewCell cell = (LSEditTableViewCell) editCells.get(index * 3  + sum);
				if(cell instanceof LSEditInputCell) {
					((LSEditInputCell)cell).focusAndShowKeyboardDelayed();
					return "零件数量必须大于0";
				}
			}
			index ++;
		}
		
		// All quantities positive yields an empty message.
		return "";
	}

	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		IndexPath indexPath = cell.getIndexPath();

		// The row is the part index and the section the kind of cell: 1 name, 2 quantity, 3 total.
		LSGoodsPart item = (LSGoodsPart) partList.get(indexPath.getRow());
		switch (indexPath.getSection()) {
		//商品
		case 1:
			((LSEditProductCell)cell).setPartValue(item);
			break;
		//数量
		case 2:
			((LSEditNumberInputCell)cell).setNumber(item.getQuantity());
			((LSEditNumberInputCell)cell).setUnit(item.getUnit());
			break;
		//总额
		case 3:
			((LSEditPriceInputCell)cell).setPrice(item.getCosts());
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
		IndexPath indexPath = cell.getIndexPath();

		LSGoodsPart part = (LSGoodsPart) partList.get(indexPath.getRow());
		switch (indexPath.getSection()) {
		//数量
		case 2:
			// Each edit is written to the part, copied onto the record and, when split, followed
			// by redrawn totals and name cell.
			part.setQuantity(((LSEditNumberInputCell)cell).getNumber());
			syncPart(part);
			if (split) {
				refreshProductCells(cell.getIndexPath());
			}
			break;
		//总额
		case 3:
			part.setCosts(((LSEditPriceInputCell)cell).getPrice());
			syncPart(part);
			if (split) {
				refreshProductCells(cell.getIndexPath());
			}
			break;
		default:
			break;
		}
		
		
	}

	@Override
	protected String deleteRecord() {
		if (partList == null) {
			return "请传入列表对象";
		}
		// Removes every record part carrying the edited part's ID; editingPart is assigned only in
		// single-part mode.
		boolean exists = false;
		Iterator it = partsRecord.getParts().iterator();
		while (it.hasNext()) {
			LSGoodsPart part = (LSGoodsPart) it.next();
			if (part.getPartID() == editingPart.getPartID()) {
				exists = true;
				it.remove();
			}
			
		}
		if (!exists) {
			return partNotFoundMessage();
		}
		// The result carries the removed part, the remaining record parts and editAll.
		HashMap map = new HashMap();
		map.put("value", editingPart);
		map.put("list", partsRecord.getParts());
		map.put("editAll", editAll);
		
		resultData = map;
		Intent intent = new Intent();
		intent.putExtra("result_data", resultData);
		activity.setResult(Activity.RESULT_OK , intent);
		
		return null;
	}

	protected String partNotFoundMessage() {
		return "未找到零件明细";
	}
	
	/**
	 * 界面标题
	 */
	@Override
	public String getNavBarTitle() {
		// Formatting without arguments returns the title as written.
		return String.format("填写零件明细");
	}

	/**
	 * 界面资源id
	 */
	@Override
	public int getViewResId() {
		return R.layout.ls_part_detail_edit;
	}
	
	@Override
	public boolean isFromSelector() {
		return true;
	}
	
	@Override
	public int getCellCount() {
		return 4;
	}

	@Override
	public int getSectionCount() {
		// Number of parts, used as the loop count when building cells.
		return partList.size();
	}


	@Override
	public void initControls() {
		super.initControls();
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
	}
	
	@Override
	public void initOtherControls() {
		// The totals panel is shown and filled only for a split record.
		LinearLayout partsLayout = (LinearLayout) view.findViewById(R.id.llGoodsPart);
		if (partsLayout != null) {
			if (split) {	
				assemblyAmountView = (TextView)partsLayout.findViewById(R.id.tvAssemblyAmount);
				componentsAmountView = (TextView)partsLayout.findViewById(R.id.tvComponentsAmount);
				balanceView = (TextView)partsLayout.findViewById(R.id.tvBalance);
				updateTotals();
				partsLayout.setVisibility(View.VISIBLE);	
			}
			else {
				partsLayout.setVisibility(View.GONE);
			}
		}
		// For each part adds, in order, a 20 dp spacer, a disabled name cell, a decimal quantity
		// input and a total input, with the cell kind as section and the part index as row.
		for (int i = 0; i < getSectionCount(); i ++) {
			LSEditGroupCell groupCell = new LSEditGroupCell(context);
			groupCell.setEnabled(false);
			groupCell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppHelper.dpToPx(getContext(), 20.0F)));
			groupCell.setIndexPath(new IndexPath(0, i));
			contentLayout.addView(groupCell);	
			
			LSEditProductCell nameCell = new LSEditProductCell(context);
			nameCell.setEnabled(false);
			nameCell.setTitle("名称");
			nameCell.setIndexPath(new IndexPath(1, i));
			contentLayout.addView(nameCell);
	
			LSEditNumberInputCell numCell = new LSEditNumberInputCell(context);
			numCell.setTitle("数量");
			numCell.getEtValue().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
			numCell.setIndexPath(new IndexPath(2, i));
			contentLayout.addView(numCell);
	
			LSEditPriceInputCell avgCell = new LSEditPriceInputCell(context);
			avgCell.setTitle("总额");
			avgCell.setIndexPath(new IndexPath(3, i));
			contentLayout.addView(avgCell);
		}
		
		// Registers cells in child order, so editCells holds part 0's edit cells first, which
		// validate's offset depends on.
		for (int i = 0; i < contentLayout.getChildCount(); i ++) {
			ViewGroup v = (ViewGroup) contentLayout.getChildAt(i);
			if (v instanceof LSTableViewCell) {
				LSTableViewCell cell = (LSTableViewCell) v;
				if (cell instanceof LSEditGroupCell) {
					cell.setIsGroupItem(true);
				}
				cells.add(cell);
				if (cell instanceof LSEditTableViewCell) {
					LSEditTableViewCell editCell = (LSEditTableViewCell) v;
					editCell.setDelegate(this);
					editCell.setFragment(this);
					editCells.add((LSEditTableViewCell) editCell);
				}
				
			}
		}
		
		// Runs after registration: sets backgrounds by section, hides the first spacer, then calls
		// onCellCreated before refreshCell so name cells hold the record before their part is
		// shown.
		for (int i = 0; i < contentLayout.getChildCount(); i ++) {
			ViewGroup v = (ViewGroup) contentLayout.getChildAt(i);
			if (v instanceof LSTableViewCell) {
				LSTableViewCell cell = (LSTableViewCell) v;
				int section = cell.getIndexPath().getSection();
				cell.getChildAt(0).setBackgroundResource(this.getCellBackground(section));
				if (cell instanceof LSEditGroupCell) {
					hideGroupCell(cell);
				}
				if (cell instanceof LSEditTableViewCell) {
					LSEditTableViewCell editCell = (LSEditTableViewCell) v;
					onCellCreated(editCell);
					refreshCell(editCell);
				}
				
			}
		}
		
		view.findViewById(R.id.svRoot).addOnLayoutChangeListener(this);
	}
	
	@Override
	public void initOtherDatas() {
		// 初始化缓存
		tempCache = new SettingsStore(context);
		
		if (data != null) {

			if (data instanceof HashMap) {
				HashMap map = (HashMap) data;
				if (map != null) {
					// The map supplies list, goodsPartsRecord and an optional value; stock counts
					// are fetched for the record.
					partList = (ArrayList) map.get("list");
					partsRecord = (LSGoodsPartsRecord)map.get("goodsPartsRecord");
					split = partsRecord.isSplit();
					stockList = bizApp.getGoodsPartsBiz().getPartsWithStock(partsRecord, true);
					selectedValue = map.get("value");
				}
				// Without a value every passed part is edited: the record's parts are replaced by
				// them, a quantity of 0 or less becomes 1 and, for a split record, a negative cost
				// becomes 0 (-3 gives 0, 5 stays 5).
				if (selectedValue == null) {
					if (partList != null && partList.size() > 0 ) {
						partsRecord.getParts().clear();
						for (LSGoodsPart part : (ArrayList<LSGoodsPart>)partList) {
							if (part.getQuantity() <= 0) {
								part.setQuantity(1);
							}
							if (split) {
								part.setCost(part.getCost() <= 0 ? 0 : part.getCost());
							}
							partsRecord.getParts().add(part);
						}
					}
					editAll = true;
				}else if (selectedValue != null && selectedValue instanceof LSGoodsPart) {
					// With a value only that part is edited, wrapped in a one-entry list.
					partList = new ArrayList();
					editingPart = (LSGoodsPart)selectedValue;
					partList.add(editingPart);
					editAll = false;
				}
				
			}
		}
		//获取库存
		for (LSGoodsPart part : (ArrayList<LSGoodsPart>)partList) {
			// Stock count comes from the first stock entry with the same part ID; parts with no
			// match keep their own.
			for (LSGoodsPart p : (ArrayList<LSGoodsPart>)stockList) {
				if (part.getPartID() == p.getPartID()) {
					part.setStockCount(p.getStockCount());
					break;
				}
			}
		}
		
		//获取零件信息缓存中的零件信息
		ArrayList tempPartList = (ArrayList) tempCache.loadList(cacheKey);
		// Cached values overwrite total and quantity of each part with a matching ID after the
		// defaults above, so restored values win.
		for (LSGoodsPart p : (ArrayList<LSGoodsPart>)tempPartList) {
			for (LSGoodsPart part : (ArrayList<LSGoodsPart>)partList) {
				if (part.getPartID() == p.getPartID()) {
					part.setCosts(p.getCosts());
					part.setQuantity(p.getQuantity());
				}
			}
		}
	}
}
