/*
 * Builds income or fee report rows from extraItems, each of which is an LSStatItemForYM.
 * Consecutive entries with the same group ID share one complex item titled "title-<id>", and each
 * entry adds a row with its first data value. The last group is flagged as the total.
 */
package com.renmevo.littlestore.ui.report.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

public class LSIncAndExpReportFragment extends LSReportFragment {

    @Override
    protected boolean isSubTypeEnabled() {
        return false;
    }

    @Override
    protected String getSubTypeText() {
        return "发生额";
    }

    @Override
    protected ArrayList getDataList() {
        final ArrayList records = new ArrayList();

        if (extraItems != null && extraItems.size() > 0) {

            // -1 is the starting value so that the first entry opens a group. If that first
            // entry's group ID is itself -1, complexItem stays null and entries are skipped until
            // the group ID changes.
            int lastGroupId = -1;
            LSUITransComplexItem complexItem = null;
            for (int i = 0; i < extraItems.size(); i++) {
                LSStatItemForYM item = (LSStatItemForYM) extraItems.get(i);
                // Only consecutive entries are merged, so group IDs 1, 1, 2, 1 produce three
                // complex items.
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
                    if (item.getIsIndentation()) {
                        // Indented entries get a four-space prefix.
                        recordItem.setTitle(String.format("    %s", recordItem.getTitle()));
                    }
                    // Only the first data value is shown, unboxed from a Double.
                    recordItem.setValue(AppHelper.formatMoney((Double) item.getDatas().get(0)));
                    complexItem.getElements().add(recordItem);
                }
            }

            // the last group is shown as the total
            Object lastItem = records.get(records.size() - 1);
            if (lastItem != null && lastItem instanceof LSUITransComplexItem) {
                LSUITransComplexItem complexItem0 = (LSUITransComplexItem) lastItem;
                complexItem0.setIsTotal(true);
            }
        }

        return records;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }
}
