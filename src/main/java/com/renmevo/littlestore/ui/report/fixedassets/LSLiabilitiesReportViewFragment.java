/*
 * Builds one side of the balance sheet from extraItems, whose entry at tabIndex is that side's
 * list of stat items. A fixed title table gives each side's row order. A title without a leading
 * space starts a new group, and an indented title joins the group before it. Each title takes the
 * next stat item in order. The sub-type button decides whether operator01 or operator02 is shown,
 * and the last group is flagged as the total.
 */
package com.renmevo.littlestore.ui.report.fixedassets;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

public class LSLiabilitiesReportViewFragment extends LSReportFragment {

    @Override
    protected ArrayList getDataList() {
        final ArrayList complexItems = new ArrayList();
        if (extraItems == null || extraItems.size() <= 0)
            return complexItems;

        final ArrayList statItems = (ArrayList) extraItems.get(tabIndex);
        // When selected, the sub-type button shows operator01 (labelled opening figures by
        // getSubTypeText); otherwise it shows operator02 (closing figures).
        final int operatorIndex = subTypeButton.isSelected() ? 0 : 1;
        String[][] titles = {
                // 资产
                {
                        "现金", "银行存款", "应收款", "存货", "待摊费用", "固定资产净值",
                        "    固定资产原值", "    固定资产折旧", "资产总计"
                },
                // 负债和权益
                {
                        "应付", "    应付款", "    储值余额", "股东权益", "    股本", "    未分配利润",
                        "负债与股东权益"
                }};
        final String[] theTitles = titles[tabIndex];
        // A stat list whose length differs from the title count yields an empty list rather than
        // misaligned rows.
        if (statItems.size() != theTitles.length)
            return complexItems;

        // titles starting with a space are sub rows of the preceding group
        LSUITransComplexItem complexItem = null;
        int j = 0;
        for (String title : theTitles) {
            // Example: "固定资产净值" opens a group, and the two indented titles after it join that
            // group, giving it three rows. Indented titles still consume stat items, so j stays
            // aligned with the titles.
            if (!" ".equals(title.substring(0, 1))) {
                complexItem = new LSUITransComplexItem();
                if (title != null)
                    complexItem.setTitle(title);
                complexItem.setElements(new ArrayList());
                complexItems.add(complexItem);
            }
            // complexItem could only be null if a side's first title were indented; neither table
            // starts that way.
            if (complexItem != null) {
                LSUIReportItem reportItem = new LSUIReportItem();
                reportItem.setTitle(title);
                final LSStatItemForUI statItem = (LSStatItemForUI) statItems.get(j++);
                reportItem.setValue(AppHelper.formatMoney(operatorIndex == 0 ? statItem.getOperator01()
                        : statItem.getOperator02()));
                complexItem.getElements().add(reportItem);
            }
        }
        // The last group holds only the closing total title, so only the grand-total row gets the
        // total flag.
        complexItem = (LSUITransComplexItem) complexItems.get(complexItems.size() - 1);
        if (complexItem != null)
            complexItem.setIsTotal(true);

        return complexItems;
    }

    @Override
    public String getNavBarTitle() {
        return tabIndex == 0 ? "资产" : "负债和权益";
    }

    @Override
    protected boolean isSubTypeSelectedByDefault() {
        return false;
    }

    @Override
    protected String getSubTypeText() {
        return subTypeButton.isSelected() ? "期初数" : "期末数";
    }

}
