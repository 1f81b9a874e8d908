/*
 * Edits one goods line of a transfer order and saves nothing itself. Quantity and storage are held
 * in editRecord. Saving or deleting rewrites the detail list passed in through data and returns it
 * to the caller in a result intent. initDatas decides between editing an existing record and
 * starting from a chosen goods item, and isEditMode reads the same "value" entry to pick the
 * title. Lines are matched in the list by ID, and new lines take temporary IDs from the order
 * editor's shared counter.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsFlittingDetailEditFragment
        extends LSEditFragment
{
    protected LSGoods goods;
    protected LSStorage storage;
    /**
     * editRecord holds the values being edited. originalRecord is either the record passed in or a
     * placeholder with ID -1, and its ID is what locates the line in the list.
     */
    protected LSStorageQuantityRecord editRecord;
    protected LSStorageQuantityRecord originalRecord;

    @Override
    protected String addRecord()
    {
        ArrayList list = null;
        if (data != null)
        {
            if (data instanceof HashMap)
            {
                HashMap dict = (HashMap) data;
                list = (ArrayList) dict.get("list");
                if (list == null)
                {
                    return "请传入列表对象";
                }

                // A match means an existing line is being edited; no match appends the record as a
                // new line.
                int index = -1;
                for (int j = 0; j < list.size(); j++)
                {
                    LSStorageQuantityRecord h = (LSStorageQuantityRecord) list.get(j);
                    if (h.getID() == originalRecord.getID())
                    {
                        index = j;
                        break;
                    }
                }

                if (index >= 0)
                {
                    LSStorageQuantityRecord oldValue = (LSStorageQuantityRecord) list.get(index);
                    // Inserting at index before removing the old entry puts the edited record in
                    // the slot the original held, so editing the second of three lines keeps it
                    // second.
                    list.add(index, editRecord);
                    list.remove(oldValue);
                } else
                {
                    // A new line takes the shared counter's value, which is then decremented; with
                    // the counter at -100, the first new line gets -100 and the next gets -101.
                    editRecord.setID(LSGoodsFlittingOrderEditFragment.nextTempId);
                    LSGoodsFlittingOrderEditFragment.nextTempId--;
                    list.add(editRecord);
                }
            }
        }

        // Without a map in data, the result still carries a list, but an empty one.
        if (list == null)
        {
            list = new ArrayList();
        }

        HashMap dict = new HashMap();
        dict.put("value", editRecord);
        dict.put("list", list);

        // The result map holds the edited record under "value" and the updated list under "list",
        // and it goes back under the "result_data" extra.
        resultData = dict;

        Intent dataIntent = new Intent();
        dataIntent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, dataIntent);

        // Null means success; the early returns above give message strings instead.
        return null;
    }

    @Override
    protected void onCellCreated(LSEditTableViewCell cell)
    {
        int cid = cell.getId();
        switch (cid)
        {
            // The price cell is always hidden in this editor.
            case R.id.priceCell:
            {
                cell.setVisibility(View.GONE);
            }
            break;
            case R.id.storageCell:
            {
                // The storage choice is shown only when activation is on and more than one storage
                // exists; otherwise the storage set in initDatas stays.
                boolean showStorage = ActivationManager.getInstance()
                        .isActivated() && !bizApp.getStorageBiz().hasSingleStorage();
                cell.setVisibility(showStorage ? View.VISIBLE : View.GONE);
            }
            break;
        }
    }

    @Override
    protected String validate()
    {
        // A quantity of zero or below fails, while 0.5 passes.
        if (editRecord.getQuantity() <= 0)
        {
            return "请输入正确的数量";
        }

        return null;
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell)
    {
        int cid = cell.getId();
        switch (cid)
        {
            case R.id.nameCell:
                ((LSEditGoodsCell) cell).setGoods(goods);
                break;
            case R.id.numCell:
                ((LSEditNumberInputCell) cell).setUnit(goods.getUnit());
                ((LSEditNumberInputCell) cell).setNumber(editRecord.getQuantity());
                break;
            case R.id.storageCell:
                ((LSEditGoodsStorageChoiceCell) cell).setStorageId(editRecord.getStorageID());
                ((LSEditGoodsStorageChoiceCell) cell).setGoodsId(editRecord.getGoodsID());
                break;
        }
    }

    @Override
    protected String updateRecord()
    {
        // Updating reuses addRecord, which already replaces a line found by ID.
        return addRecord();
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell)
    {
        int cid = cell.getId();
        switch (cid)
        {
            case R.id.numCell:
            {
                editRecord.setQuantity(((LSEditNumberInputCell) cell).getNumber());
            }
            break;
            case R.id.storageCell:
            {
                editRecord.setStorageID(((LSEditGoodsStorageChoiceCell) cell).getStorageId());
                // Changing storage reloads the goods' stock for the new storage and redraws the
                // name cell.
                refreshStockCount();
            }
            break;
        }
    }

    @Override
    protected String deleteRecord()
    {
        ArrayList list = null;

        if (data != null)
        {
            if (data instanceof HashMap)
            {
                HashMap dict = (HashMap) data;

                list = (ArrayList) dict.get("list");
                if (list == null)
                {
                    return "请传入列表对象";
                }

                LSStorageQuantityRecord oldValue = null;
                // The line is looked up by the original record's ID. If it is absent, the delete
                // returns a message and the list is left unchanged.
                for (LSStorageQuantityRecord h : (ArrayList<LSStorageQuantityRecord>) list)
                {
                    if (h.getID() == originalRecord.getID())
                    {
                        oldValue = h;
                        break;
                    }
                }

                if (oldValue == null)
                {
                    return "未找到货品明细";
                }

                list.remove(oldValue);
            }
        }

        if (list == null)
        {
            list = new ArrayList();
        }

        HashMap dict = new HashMap();
        // The deleted record is still returned under "value", alongside the shortened list.
        dict.put("value", editRecord);
        dict.put("list", list);

        resultData = dict;

        Intent dataIntent = new Intent();
        dataIntent.putExtra("result_data", resultData);
        activity.setResult(Activity.RESULT_OK, dataIntent);

        return null;
    }

    /**
     * True only when data is a map whose "value" is a stock record, meaning an existing line; a
     * goods value means a new line.
     */
    protected boolean isEditMode()
    {
        if (data != null)
        {
            if (data instanceof HashMap)
            {
                HashMap dict = (HashMap) data;
                Object oValue = dict.get("value");

                return oValue != null && oValue instanceof LSStorageQuantityRecord;
            }
        }

        return false;
    }

    @Override
    public String getNavBarTitle()
    {
        return isEditMode() ? "修改货品明细"
                : "填写货品明细";
    }

    @Override
    public int getViewResId()
    {
        return R.layout.ls_goods_detail_flitting_edit;
    }

    @Override
    public void initDatas()
    {
        super.initDatas();

        // editRecord is a separate object, and an existing line's fields are copied into it, so
        // the passed-in record is left alone until addRecord swaps it out of the list.
        editRecord = new LSStorageQuantityRecord();

        originalRecord = new LSStorageQuantityRecord();
        // addRecord and deleteRecord compare against this ID of -1 when no existing line was
        // passed in.
        originalRecord.setID(-1);
        originalRecord.setGoodsID(-1);

        if (data != null && data instanceof HashMap)
        {
            HashMap dict = (HashMap) data;
            Object oValue = dict.get("value");
            if (oValue != null
                    && oValue instanceof LSStorageQuantityRecord)
            {
                originalRecord = (LSStorageQuantityRecord) oValue;
                goods = (LSGoods) bizApp.getGoodsBiz().loadById(originalRecord.getGoodsID());

                // Copy
                editRecord.setID(originalRecord.getID());
                editRecord.setGoodsID(originalRecord.getGoodsID());
                editRecord.setQuantity(originalRecord.getQuantity());
                editRecord.setStorageID(originalRecord.getStorageID());
            } else if (oValue != null
                    && oValue instanceof LSGoods)
            {
                goods = (LSGoods) oValue;

                // A new line starts with ID 0, quantity 1 and the default storage, and its stock
                // is then loaded for that storage.
                editRecord.setID(0);
                editRecord.setGoodsID(goods.getID());
                editRecord.setQuantity(1.0);
                storage = bizApp.getStorageBiz().getDefaultStorage();
                editRecord.setStorageID(storage.getID());
                refreshStockCount();
            }
        } else
        {
            // With no map, only the quantity default of 1 is set.
            editRecord.setQuantity(1.0);
        }
    }

    public void refreshStockCount()
    {
        // Stock is looked up for this goods item in editRecord's storage and written onto the
        // goods object, so the storage ID must be set before this is called.
        goods.setStockCount(bizApp.getTransactionBiz().getGoodsQuantity(
                goods.getID(), editRecord.getStorageID()));

        refreshCell((LSEditGoodsCell) view.findViewById(R.id.nameCell));
    }

}
