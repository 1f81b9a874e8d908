/*
 * Backs an edit screen for one line item that pairs a goods entry with a quantity, a price and an
 * amount, and writes the result into a list handed in by the caller. initDatas fills editItem from
 * the incoming "value", which is an existing item, a chosen LSTagGoods or neither. onCellChanged
 * writes cell input into editItem and recomputes the amount, and refreshCell pushes editItem back
 * into the cells. addRecord, updateRecord and deleteRecord change the caller's "list" in place and
 * return it with editItem as the activity result under "result_data". Each of these returns null
 * on success and a message string otherwise.
 */
package com.renmevo.littlestore.ui.profit;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceGoodsItemCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSPriceTagEditFragment extends LSEditFragment {

    /**
     * After initDatas only its ID is read, to find the list entry to replace or delete; all field
     * edits go to editItem.
     */
    protected LSTagForPriceItem originalItem;

    /**
     * Working copy changed by the cells; it is what addRecord puts into the list and what every
     * result returns under "value".
     */
    protected LSTagForPriceItem editItem;

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {

        // Each branch writes one cell's value into editItem and then redraws the dependent cell
        // through refreshCell, so that cell shows the new state.
        switch (cell.getId()) {
            case R.id.nameCell: {
                LSEditPriceGoodsItemCell priceCell = (LSEditPriceGoodsItemCell)cell;
                LSTagGoods tagGoods = priceCell.getTagGoods();
                // Both the goods ID and its unit are copied so editItem matches the picked goods;
                // the price cell is then refreshed from editItem.
                editItem.setTagGoodsID(tagGoods.getID());
                editItem.setTagGoodsUnit(tagGoods.getUnit());

                LSEditTableViewCell priceInputCell = (LSEditTableViewCell)view.findViewById(R.id.priceCell);
                refreshCell(priceInputCell);
            } break;
            case R.id.numCell: {
                editItem.setQuantity(((LSEditNumberInputCell)cell).getNumber());
                // The amount is recomputed whenever quantity or price changes, e.g. quantity 3 and
                // price 2.5 give 7.5, and totalPriceCell is then refreshed to show it.
                editItem.setAmount(editItem.getQuantity() * editItem.getPrice());

                LSEditTableViewCell amountInputCell = (LSEditTableViewCell)view.findViewById(R.id.totalPriceCell);
                refreshCell(amountInputCell);
            }
            break;
            case R.id.priceCell: {
                // Same recomputation as the quantity branch, now driven by the new price.
                editItem.setPrice(((LSEditPriceInputCell)cell).getPrice());
                editItem.setAmount(editItem.getQuantity() * editItem.getPrice());

                LSEditTableViewCell amountInputCell = (LSEditTableViewCell)view.findViewById(R.id.totalPriceCell);
                refreshCell(amountInputCell);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {

        // Reads only from editItem, so calling it after any change to editItem keeps the cell in
        // step.
        switch (cell.getId()) {
            case R.id.nameCell: {
                LSEditPriceGoodsItemCell priceCell = (LSEditPriceGoodsItemCell)cell;
                priceCell.setTagGoodsId(editItem.getTagGoodsID());
            }
            break;
            case R.id.numCell: {
                LSEditNumberInputCell numCell = (LSEditNumberInputCell)cell;
                numCell.setNumber(editItem.getQuantity());
            }
            break;
            case R.id.priceCell: {
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell)cell;
                priceCell.setPrice(editItem.getPrice());
            }
            break;
            case R.id.totalPriceCell: {
                // The total cell is disabled on every refresh, so the amount changes only through
                // the quantity and price branches of onCellChanged.
                cell.setEnabled(false);
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell)cell;
                priceCell.setPrice(editItem.getAmount());
            }
            break;
            default:
                break;
        }

    }

    @Override
    public String validate() {

        // Quantity must be strictly positive, so 0 is rejected. A price of 0 passes and only a
        // negative price is rejected, and null means the item is valid.
        if (editItem.getQuantity() <= 0.0) {
            return "请输入正确的物品数量";
        }

        if (editItem.getPrice() < 0.0) {
            return "单价不能小于零";
        }

        return null;

    }

    @Override
    public String addRecord() {

        ArrayList list = null;

        // The list is changed only when data is a HashMap with a "list" entry; that entry must be
        // an ArrayList of LSTagForPriceItem for the casts below to hold.
        if (data != null && data instanceof HashMap) {

            list = (ArrayList)((HashMap)data).get("list");

            if (list == null) {
                return "请传入列表对象";
            }

            // -1 means no entry shares originalItem's ID, which sends the item down the new-entry
            // branch.
            int originalIndex = -1;

            for (int k = 0; k < list.size(); k++) {
                LSTagForPriceItem tmpItem = (LSTagForPriceItem)list.get(k);
                if (tmpItem.getID() == originalItem.getID()) {
                    originalIndex = k;
                    break;
                }
            }

            if (originalIndex >= 0) {
                // Adding at the found index shifts the old entry one place later, and
                // List.remove(Object) then deletes the first element equal to it. With identity
                // equality, [A, B, C] with B matched becomes [A, E, B, C] and then [A, E, C].
                Object removeObj = list.get(originalIndex);
                list.add(originalIndex, editItem);
                list.remove(removeObj);
            } else {
                // new items get temporary negative ids
                editItem.setID(LSProfitEditFragment.tempItemId);
                // The shared counter is decremented after use so the next new item gets a
                // different ID, e.g. two adds in a row get n and then n-1.
                LSProfitEditFragment.tempItemId -= 1;

                list.add(editItem);
            }

        }

        // With no usable input list, the result still carries a non-null, empty list.
        if (list == null) {
            list = new ArrayList();
        }

        HashMap outputData = new HashMap();
        outputData.put("value", editItem);
        outputData.put("list", list);

        // The same map is kept in resultData and sent as the "result_data" extra with RESULT_OK,
        // so the caller reads back both the item and the changed list.
        resultData = outputData;

        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, intent);

        return null;

    }

    @Override
    protected String updateRecord() {
        // Edits and additions share one path, and addRecord tells them apart by whether
        // originalItem's ID is found in the list.
        return addRecord();
    }

    @Override
    public String deleteRecord() {

        ArrayList list = null;

        if (data != null && data instanceof HashMap) {

            list = (ArrayList)((HashMap)data).get("list");

            if (list == null) {
                return "请传入列表对象";
            }

            LSTagForPriceItem targetItem = null;

            // Matches by ID as addRecord does, and only the first match is removed.
            for (Object tmpObj : list) {
                LSTagForPriceItem tmpItem = (LSTagForPriceItem)tmpObj;
                if (tmpItem.getID() == originalItem.getID()) {
                    targetItem = tmpItem;
                    break;
                }
            }

            if (targetItem != null) {
                list.remove(targetItem);
            } else {

                // When no entry matches, the message depends on type and no activity result is
                // set.
                String deleteTips = null;

                if (type == LSeActivityType.eActShouRu) {
                    deleteTips = "未找到收入明细项目";
                } else if (type == LSeActivityType.eActZhiChu) {
                    deleteTips = "未找到费用明细项目";
                } else {
                    deleteTips = "未找到明细项目";
                }

                return deleteTips;

            }

        }

        if (list == null) {
            list = new ArrayList();
        }

        HashMap outputData = new HashMap();
        // The returned "value" is editItem, not the list's own instance that was just removed.
        outputData.put("value", editItem);
        outputData.put("list", list);

        resultData = outputData;

        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, intent);

        return null;

    }

    @Override
    public String getNavBarTitle() {

        // The default title is kept for any type other than the two checked below.
        String title = "填写明细";

        if (type == LSeActivityType.eActShouRu) {
            title = "填写收入明细";
        } else if (type == LSeActivityType.eActZhiChu) {
            title = "填写费用明细";
        }

        return title;

    }

    @Override
    public int getViewResId() {
        return R.layout.ls_price_tag_edit;
    }

    @Override
    public void initDatas() {

        super.initDatas();

        // editItem is always a fresh object separate from the incoming item, so cell edits leave
        // the caller's entry alone until addRecord swaps editItem in.
        editItem = new LSTagForPriceItem();

        originalItem = new LSTagForPriceItem();
        // With no incoming item, originalItem carries -1 IDs as placeholders.
        originalItem.setID(-1);
        originalItem.setTagGoodsID(-1);
        originalItem.setTransID(-1);

        if (data != null && data instanceof HashMap) {

            Object valueObj = ((HashMap)data).get("value");

            if (valueObj instanceof LSTagForPriceItem) {

                // Fields are copied one by one into editItem rather than sharing the object, so
                // leaving the screen without saving leaves the caller's item unchanged.
                originalItem = (LSTagForPriceItem)valueObj;

                editItem.setID(originalItem.getID());
                editItem.setTransID(originalItem.getTransID());
                editItem.setQuantity(originalItem.getQuantity());
                editItem.setPrice(originalItem.getPrice());
                editItem.setAmount(originalItem.getAmount());
                editItem.setTagGoodsID(originalItem.getTagGoodsID());
                editItem.setTagGoodsUnit(originalItem.getTagGoodsUnit());

            } else if (valueObj instanceof LSTagGoods) {

                // A chosen goods entry starts a new item with quantity 1 and price 0, while
                // originalItem keeps its -1 placeholder ID.
                LSTagGoods tagGoods = (LSTagGoods)valueObj;

                editItem.setTransID(0);
                editItem.setQuantity(1.0);
                editItem.setPrice(0.0);
                editItem.setTagGoodsID(tagGoods.getID());
                editItem.setTagGoodsUnit(tagGoods.getUnit());

            } else {
                // Any other value, including null, only sets the starting quantity to 1.
                editItem.setQuantity(1.0);
            }

        }

    }

}
