/*
 * Builds profit and loss rows from extraItems, where each LSStatItemForYM holds a monthly and a
 * yearly figure. Consecutive entries with the same group ID share one complex item, and the last
 * group is flagged as the total. The state of the sub-type button chooses which figure is shown.
 * Outside switching mode, getSubTypeText also sets that button's state from the date bar format.
 */
package com.renmevo.littlestore.ui.report.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

public class LSProfitAndLossReportFrament extends LSReportFragment {

    @Override
    protected boolean isSubTypeSelectedByDefault() {
        return true;
    }

    @Override
    protected String getSubTypeText() {
        String title;
        if (switching) {
            // While switching, the label follows the button: selected means yearly, unselected
            // means monthly.
            title = subTypeButton.isSelected() ? "本年数" : "本月数";
        } else {
            // a yearly date bar only allows the yearly figures
            boolean isSelected = dateBarTitleFmt3 == LSeDateBarTitleFmt.kDateBarTitleYear;
            // A yearly format forces the button selected and disables it. Any other format
            // deselects it and re-enables it.
            subTypeButton.setSelected(isSelected);
            subTypeButton.setClickable(!isSelected);
            subTypeButton.setEnabled(!isSelected);
            title = isSelected ? "本年数" : "本月数";
        }

        return title;
    }

    @Override
    protected ArrayList getDataList() {
        final ArrayList records = new ArrayList();

        if (extraItems != null && extraItems.size() > 0) {
            // index 0 holds the monthly figure, index 1 the yearly one
            final int dataIndex = subTypeButton.isSelected() ? 1 : 0;
            int lastGroupId = -1;
            LSUITransComplexItem complexItem = null;
            for (int i = 0; i < extraItems.size(); i++) {
                LSStatItemForYM item = (LSStatItemForYM) extraItems.get(i);
                // Groups start at -1 and only consecutive entries with the same ID are merged, as
                // in the income report.
                if (item.getGroupID() != lastGroupId) {
                    complexItem = new LSUITransComplexItem();
                    complexItem.setTitle(String.format("title-%d", item.getGroupID()));
                    complexItem.setElements(new ArrayList());
                    records.add(complexItem);
                    lastGroupId = item.getGroupID();
                }

                if (complexItem != null) {
                    LSUIReportItem recordItem = new LSUIReportItem();
                    recordItem.setTitle(item.getTitle());
                    if (item.getLabel() != null && item.getLabel().length() > 0) {
                        // A non-empty label is prefixed, so label "A" and title "B" give "A · B".
                        recordItem.setTitle(String.format("%s · %s", item.getLabel(), recordItem.getTitle()));
                    }
                    if (item.getIsIndentation()) {
                        // The seven-space indent is added after the label, so an indented labelled
                        // row reads "       A · B".
                        recordItem.setTitle(String.format("       %s", recordItem.getTitle()));
                    }
                    recordItem.setValue(AppHelper.formatMoney((Double) item.getDatas().get(dataIndex)));
                    complexItem.getElements().add(recordItem);
                }
            }

            // The last complex item built is flagged as the total group.
            Object lastItem = records.get(records.size() - 1);
            if (lastItem != null && lastItem instanceof LSUITransComplexItem) {
                LSUITransComplexItem complexItem0 = (LSUITransComplexItem) lastItem;
                complexItem0.setIsTotal(true);
            }
        }

        return records;
    }
}
