/*
 * Edits a whole transfer order. refreshDatas either builds a new LSFlittingRecord or loads one by
 * ID. The cells read and write its order key, date, memo, in-storage and detail list, and saving
 * hands the record to the flitting service. initDatas must obtain the service before refreshDatas
 * runs, and it then exposes the record as the shared bean.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.biz.FlittingService;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsFlittingChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSGoodsFlittingOrderEditFragment
        extends LSTransEditFragment
{

    /**
     * Shared counter for temporary detail IDs, also used by the detail editor. Each user takes the
     * current value and then decrements it, and the shown code never raises it, so the IDs handed
     * out in one process differ from each other.
     */
    public static int nextTempId = -100;

    protected LSFlittingRecord flittingRecord;
    protected FlittingService orderBiz;

    @Override
    public void refreshCell(LSEditTableViewCell cell)
    {
        int cid = cell.getId();
        switch (cid)
        {
            case R.id.nameCell:
                ((LSEditTextInputCell) cell).setStr(flittingRecord.getOrderKey());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(flittingRecord.getCtime());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(flittingRecord.getMemo());
                break;
            case R.id.goodsWithFlittingListCell:
                ((LSEditGoodsFlittingChoiceCell) cell).setGoodsRecordList(flittingRecord.getDetailList());
                break;
            case R.id.storageCell:
                ((LSEditGoodsStorageChoiceCell) cell).setStorageId(flittingRecord.getInStorage());
                break;
        }
    }

    @Override
    protected String addRecord()
    {
        // Before saving, the stored ctime is replaced with mergeDateTime's result, and the
        // service's return value becomes this method's result.
        flittingRecord.setCtime(mergeDateTime(flittingRecord.getCtime()));

        return orderBiz.saveRecord(flittingRecord);
    }

    @Override
    protected String updateRecord()
    {
        // Add and update share one path, and saveRecord receives the record either way.
        return addRecord();
    }

    @Override
    public void refreshDatas()
    {
        if (isNewRecord())
        {
            flittingRecord = new LSFlittingRecord();
            flittingRecord.setOrderKey(orderBiz.generateFlittingNo());
            flittingRecord.setDetailList(new ArrayList());
            flittingRecord.setMemo("");
            // The inherited date field is kept equal to the record's ctime for both new and loaded
            // orders.
            date = new Date();
            flittingRecord.setCtime(date);
        } else
        {
            flittingRecord = (LSFlittingRecord) orderBiz.loadById(id);
            date = flittingRecord.getCtime();
            ArrayList list = flittingRecord.getDetailList();
            for (LSStorageQuantityRecord item : (ArrayList<LSStorageQuantityRecord>) list)
            {
                // Loaded details with ID 0 get distinct temporary IDs so the detail editor can
                // find and replace them by ID; two such lines with the counter at -100 become -100
                // and -101.
                if (item.getID() == 0)
                {
                    item.setID(nextTempId);
                    nextTempId--;
                }
            }
        }
    }

    @Override
    public void initDatas()
    {
        super.initDatas();

        // The service is stored both as the generic bizService and as orderBiz, and refreshDatas
        // below needs orderBiz to be set first.
        bizService = orderBiz = bizApp.getFlittingBiz();

        refreshDatas();

        bean = flittingRecord;
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell)
    {
        int cid = cell.getId();
        switch (cid)
        {
            case R.id.nameCell:
            {
                flittingRecord.setOrderKey(((LSEditTextInputCell) cell).getStr());
            }
            break;
            case R.id.dateCell:
            {
                flittingRecord.setCtime(((LSEditDateChoiceCell) cell).getDate());
            }
            break;
            case R.id.memoCell:
            {
                flittingRecord.setMemo(((LSEditMemoInputCell) cell).getMemo());
            }
            break;
            case R.id.goodsWithFlittingListCell:
            {
                flittingRecord.setDetailList(((LSEditGoodsFlittingChoiceCell) cell).getGoodsRecordList());
            }
            break;
            case R.id.storageCell:
                flittingRecord.setInStorage(((LSEditGoodsStorageChoiceCell) cell).getStorageId());
                break;
        }
    }

    @Override
    public int getViewResId()
    {
        return R.layout.ls_goods_order_flitting_edit;
    }
}
