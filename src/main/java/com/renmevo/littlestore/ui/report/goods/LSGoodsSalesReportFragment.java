/*
 * Builds the goods sales detail list from goods statistics, grouping consecutive entries that
 * share a group ID into one section each. Every entry becomes a row with its name, a version and
 * quantity line, and either its sales amount or its gross profit with margin, depending on the
 * sub-type button. After all rows are placed, the final section is flagged as the total, so
 * whichever group comes last is rendered as the total.
 */
package com.renmevo.littlestore.ui.report.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

//商品销售明细表
public class LSGoodsSalesReportFragment extends LSReportFragment {

    @Override
    protected void initControls() {
        super.initControls();
        titleView.setText("项目");
    }

    @Override
    protected String getSubTypeText() {
        boolean bSell = subTypeButton.isSelected();
        return bSell ? "销售额" : "毛利 / 毛利率";
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList list = new ArrayList();
        if (extraItems != null && extraItems.size() > 0) {
            // Here a selected button maps to 1, the sales amount, and an unselected one to 0,
            // profit and margin.
            int type = subTypeButton.isSelected() ? 1 : 0;
            LSUITransComplexItem item = null;
            // Starting at -1 makes the first entry open a section unless its own group ID is -1;
            // entries that arrive before any section exists are skipped by the null check below.
            int preID = -1;
            int nItems = extraItems.size();
            for(int i = 0; i < nItems; i++) {
                LSStatItemForGoods goods = (LSStatItemForGoods)extraItems.get(i);
                // Only a change from the previous entry's group starts a new section, so entries
                // of one group must arrive next to each other; group ID 7 gives the title
                // "title-7".
                if( goods.getGroupID() != preID ) {
                    item = new LSUITransComplexItem();
                    String title = String.format("title-%d", goods.getGroupID());
                    item.setTitle(title);
                    ArrayList elements = new ArrayList();
                    item.setElements(elements);
                    list.add(item);
                    preID = goods.getGroupID();
                }
                if( item != null){
                    LSUIReportItem element = new LSUIReportItem();
                    element.setTitle(goods.getName());
                    // A null version leaves the content empty, while an empty version only drops
                    // the "version / " prefix.
                    if( goods.getVersion() != null ) {
                        String content;
                        if(goods.getVersion().length() > 0) {
                            content = String.format("%s / %s%s * %s", goods.getVersion(), AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(goods.getQuantity())),
                                    goods.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(goods.getAverage(), goods.getQuantity(), goods.getTotalAmount())));
                            element.setContent(content);
                        }
                        else {
                            content = String.format("%s%s * %s", AppHelper.formatDecimal(DoubleUtils.normalizeNearZero(goods.getQuantity())),
                                    goods.getUnit(), AppHelper.formatMoney(DoubleUtils.selectValue(goods.getAverage(), goods.getQuantity(), goods.getTotalAmount())));
                            element.setContent(content);
                        }
                    }
                    else
                        element.setContent("");

                    String value;
                    if(type == 0) {
                        // A margin of 0.125 shows as "12.50%" after the formatted profit.
                        String info = String.format("%.2f%%", goods.getGrossMargin() * 100);
                        value = String.format("%s / %s", AppHelper.formatMoney(goods.getGrossProfit()), info);
                        element.setValue(value);
                    }
                    else {
                        value = AppHelper.formatMoney(DoubleUtils.normalizeNearZero(goods.getTotalAmount()));
                        element.setValue(value);
                    }
                    item.getElements().add(element);
                }
            }
            Object object = list.get(list.size() - 1);
            if( object != null && object instanceof LSUITransComplexItem ) {
                item = (LSUITransComplexItem)object;
                item.setIsTotal(true);
            }
        }
        return list;
    }

    @Override
    protected String getHeaderTitle() {
        return "明细";
    }
}
