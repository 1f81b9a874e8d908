/*
 * Renders the goods stock report, where each row shows a goods item's stock quantity, unit price
 * and balance. getDataList puts every entry except the last into a first section. The final entry,
 * shown as title and balance only, goes into a second section flagged as the total. Version and
 * unit come from the goods cache rather than from the report entry. buildRequestItem packages the
 * report source, export format, storage and date range for export, reading values that the tab
 * fragment pushes in beforehand.
 */
package com.renmevo.littlestore.ui.report.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

//商品库存统计表
public class LSGoodsStocksReportFragment extends LSReportFragment {

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected boolean isSubTypeEnabled() {
        return false;
    }

    @Override
    protected String getSubTypeText() {
        return "库存金额";
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList list = new ArrayList();
        if(extraItems != null && extraItems.size() > 0) {
            LSUITransComplexItem item = null;
            item = new LSUITransComplexItem();
            ArrayList elements = new ArrayList();
            item.setElements(elements);
            list.add(item);
            item = new LSUITransComplexItem();
            item.setIsTotal(true);
            elements = new ArrayList();
            item.setElements(elements);
            list.add(item);
            int nItems = extraItems.size();
            LSUITransComplexItem items = (LSUITransComplexItem)list.get(0);
            for(int i = 0; i < nItems; i++) {
                LSUITransListItemInGoods goods = (LSUITransListItemInGoods)extraItems.get(i);
                LSUIReportItem element = new LSUIReportItem();
                if( i < nItems - 1 ) {
                    items = (LSUITransComplexItem)list.get(0);
                    element.setTitle(goods.getTitle());
                    String content;
                    // The cached goods record supplies version and unit, so the entry's ID has to
                    // be found in the cache for the row to be built.
                    LSGoods obj = GoodsCache.getInstance().findGoods(goods.getID());
                    // A non-empty version such as "B" puts "B / " before the quantity and unit; an
                    // empty version drops that prefix.
                    if(obj.getVersion().length() > 0) {
                        content = String.format("%s / %s%s * %s", obj.getVersion(), AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(goods.getQuantity())),
                                obj.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(goods.getPrice(), goods.getQuantity(), goods.getBalance())));
                        element.setContent(content);
                    }
                    else {
                        content = String.format("%s%s * %s", AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(goods.getQuantity())),
                                obj.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(goods.getPrice(), goods.getQuantity(), goods.getBalance())));
                        element.setContent(content);
                    }
                    String value = AppHelper.formatMoney(DoubleUtils.normalizeNearZero(goods.getBalance()));
                    element.setValue(value);
                    items.getElements().add(element);
                }
                else {
                    // The last entry is the total row: it has no content line and goes into the
                    // second section.
                    element.setTitle(goods.getTitle());
                    String value = AppHelper.formatMoney(DoubleUtils.normalizeNearZero(goods.getBalance()));
                    element.setValue(value);
                    items = (LSUITransComplexItem)list.get(1);
                    items.getElements().add(element);
                }
            }
        }
        return list;
    }

    @Override
    protected String getHeaderTitle() {
        return "货品";
    }

    @Override
    public LSReportRequestItem buildRequestItem() {
        LSReportRequestItem item = new LSReportRequestItem();
        item.setType(reportSource);
        LSeDateBarTitleFmt fmt = dateBarTitleFmt3;
        // The day format is exported as 2, and any other format uses its own index.
        item.setExportFormatType(fmt == LSeDateBarTitleFmt.kDateBarTitleDay ? 2 : fmt.getIndex());
        // tag must hold an LSStorage, which LSGoodsStocksReportTabFragment sets in
        // pushToFragments; its ID and name identify the storage in the export.
        LSStorage obj = (LSStorage)tag;
        item.setStructureId(obj.getID());
        item.setRname(obj.getName());
        // The dates are the range the tab pushes in; true marks the begin date and false the end
        // date.
        item.setDate(beginDate2, true);
        item.setDate(endDate2, false);
        return item;
    }
}
