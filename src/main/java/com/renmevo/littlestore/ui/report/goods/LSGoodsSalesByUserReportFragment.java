/*
 * Turns the per-user goods sales statistics held in extraItems into two display groups for the
 * report list. getDataList reads the sub-type button to choose between the sales amount and gross
 * profit with margin. It then converts each statistic, whether a goods item or a year-month item,
 * into a report row. Every row except the last goes into the first group, and the last row goes
 * into a second group flagged as the total.
 */
package com.renmevo.littlestore.ui.report.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

//按用户的销售统计表
public class LSGoodsSalesByUserReportFragment extends LSReportFragment {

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
            // 0 selects the sales figure and 1 the profit figure; for year-month items the value
            // is also the index into their data list.
            int type = subTypeButton.isSelected() ? 0 : 1;
            LSUITransComplexItem item = null;
            item = new LSUITransComplexItem();
            ArrayList elements = new ArrayList();
            item.setElements(elements);
            list.add(item);
            // The second group holds only the final extra item and is flagged as the total row, so
            // the first group must stay at index 0 and this one at index 1.
            item = new LSUITransComplexItem();
            item.setIsTotal(true);
            elements = new ArrayList();
            item.setElements(elements);
            list.add(item);
            int nItems = extraItems.size();
            for(int i = 0; i < nItems; i++) {
                Object t = extraItems.get(i);
                LSUITransComplexItem items = (LSUITransComplexItem)list.get(0);
                LSUIReportItem element = null;
                element = new LSUIReportItem();
                if( t instanceof LSStatItemForGoods) {
                    LSStatItemForGoods goods = (LSStatItemForGoods)t;
                    element.setTitle(goods.getName());
                    // When the income flag is set, the row gets no content line; in the profit
                    // view it also gets no value, and only the sales view fills its value.
                    if(!goods.isIncomeUsed()) {
                        // With version "A" the line starts with "A /", followed by the formatted
                        // quantity, the unit, " * " and the formatted average price; a null or
                        // empty version drops that prefix.
                        String content = String.format("%s%s%s * %s", (goods.getVersion() != null && goods.getVersion().length() != 0) ?
                                String.format("%s /", goods.getVersion()) : "",
                                AppHelper.formatDecimal(goods.getQuantity()), goods.getUnit(), AppHelper.formatMoney(goods.getAverage()));
                        element.setContent(content);
                    }
                    if(type == 1) {
                        if( !goods.isIncomeUsed()) {
                            // A margin of 0.25 is shown as "25.00%" after the formatted profit.
                            String value = String.format("%s / %.2f%%", AppHelper.formatMoney(goods.getGrossProfit()), goods.getGrossMargin() * 100);
                            element.setValue(value);
                        }
                    }
                    else {
                        String value = AppHelper.formatMoney(goods.getTotalAmount());
                        element.setValue(value);
                    }
                } else {
                    LSStatItemForYM ym = (LSStatItemForYM)t;
                    element.setTitle(ym.getTitle());
                    element.setContent(ym.getVersion());
                    // In the profit view, index 1 holds the profit and index 2 the margin, so
                    // datas needs three entries there; the sales view reads only index 0.
                    String value = AppHelper.formatMoney(ym.getDatas().get(type));
                    element.setValue(value);
                    if(type == 1) {
                        value = String.format("%s / %.2f%%", element.getValue(), ym.getDatas().get(type + 1) * 100);
                        element.setValue(value);
                    }
                }
                if( i < nItems - 1 ) {
                    items.getElements().add(element);
                }
                else {
                    // The total row shows no content line, only its title and value.
                    element.setContent("");
                    items = (LSUITransComplexItem)list.get(1);
                    items.getElements().add(element);
                }
            }
        }
        return list;
    }

    @Override
    protected String getHeaderTitle() {
        return super.getHeaderTitle();
    }
}
