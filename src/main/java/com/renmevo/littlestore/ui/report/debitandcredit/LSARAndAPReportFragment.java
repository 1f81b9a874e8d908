/*
 * Turns the prepared entries in extraItems into the grouped rows of the receivables and payables
 * report. getDataList first puts every leading entry into one detail group. A transaction entry
 * gives its title, date and absolute amount. A year-month stat entry gives a title from buildTitle
 * and the absolute value of its first figure. It then reads the trailing summary entries, whose
 * layout depends on structure: with an ID of 0 or less (all counterparts) the second-last entry
 * holds the receivable/payable figures and the last holds the stored-value balance. Otherwise the
 * single last entry is classified by how many figures it has. The summary becomes total rows for
 * opening, period and closing amounts, plus an optional stored-value balance row.
 */
package com.renmevo.littlestore.ui.report.debitandcredit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

public class LSARAndAPReportFragment extends LSReportFragment {

    private String withIndent(final String text) {
        // Indents by four spaces only in the all-counterparts view (ID 0 or less), so the total
        // rows sit under the heading row that getDataList adds first in that view.
        return String.format("%s%s", structure.getID() > 0 ? "" : "    ", text);
    }

    /**
     * Builds a total-flagged group holding a single title-only row, used as a section heading.
     */
    private LSUITransComplexItem newTotalItem(final String text) {
        final LSUITransComplexItem item = new LSUITransComplexItem();
        item.setIsTotal(true);
        item.setElements(new ArrayList());
        final LSUIReportItem reportItem = new LSUIReportItem();
        reportItem.setTitle(text);
        item.getElements().add(reportItem);
        return item;
    }

    @Override
    protected String formatValue(final double value) {
        // Picks the direction label by sign; zero counts as receivable, so formatValue(0.0)
        // returns the receivable label.
        return value >= 0.0 ? "应收" : "应付";
    }

    @Override
    protected ArrayList getDataList() {
        final ArrayList items = new ArrayList();
        if (extraItems == null || extraItems.size() <= 0) {
            return items;
        }

        LSUITransComplexItem complexItem = new LSUITransComplexItem();
        complexItem.setElements(new ArrayList());
        // The loop stops before the trailing summary entries: two of them when ID is 0 or less,
        // one otherwise. Example: 5 entries with ID 0 give detail rows for indices 0 to 2, while
        // indices 3 and 4 are read below.
        for (int i = 0; i < extraItems.size() - (structure.getID() <= 0 ? 2 : 1); ++i) {
            if (extraItems.get(i) instanceof LSUITransListItemInTrans) {
                final LSUITransListItemInTrans theTrans = (LSUITransListItemInTrans) extraItems.get(i);
                final LSUIReportItem reportItem = new LSUIReportItem();
                // The second title is appended after " / " only when it is non-blank, so "A" with
                // "B" gives "A / B", and "A" with "  " gives "A".
                reportItem.setTitle(String.format(theTrans.getTitle01() == null || theTrans.getTitle01().trim().length() <= 0 ? "%s" : "%s / %s", theTrans.getTitle(), theTrans.getTitle01()));
                reportItem.setContent(AppHelper.formatDate("yyyy年MM月dd日", theTrans.getTransDate()));
                reportItem.setValue(AppHelper.formatMoney(Math.abs(theTrans.getAmount())));
                complexItem.getElements().add(reportItem);
            }
            else {
                // Every detail entry that is not a transaction must be a year-month stat item, or
                // this cast throws.
                final LSStatItemForYM statItem = (LSStatItemForYM) extraItems.get(i);
                final LSUIReportItem reportItem2 = new LSUIReportItem();
                final double theAmount = (double) statItem.getDatas().get(0);
                // buildTitle gets the signed amount while the value column shows only its
                // magnitude.
                reportItem2.setTitle(buildTitle(theAmount, statItem.getTitle()));
                reportItem2.setValue(AppHelper.formatMoney(Math.abs(theAmount)));
                complexItem.getElements().add(reportItem2);
            }
        }
        // The detail group is added even if the loop produced no rows.
        items.add(complexItem);

        LSStatItemForYM statItemForYF = null;
        LSStatItemForYM statItemForBalance = null;
        if (structure.getID() <= 0) {
            statItemForYF = (LSStatItemForYM) extraItems.get(extraItems.size() - 2);
            // The stored-value balance is read only when the structure biz reports members;
            // otherwise the last entry is skipped by the loop and left unused.
            if (bizApp.getStructureBiz().hasMembers())
                statItemForBalance = (LSStatItemForYM) extraItems.get(extraItems.size() - 1);
        }
        else {
            statItemForYF = (LSStatItemForYM) extraItems.get(extraItems.size() - 1);
            // A single counterpart's last entry is classified by its figure count: 3 means
            // receivable/payable totals, 5 means a stored-value balance, and any other count gives
            // no summary rows.
            if (statItemForYF.getDatas().size() == 3) {
                statItemForBalance = null;
            }
            else if (statItemForYF.getDatas().size() == 5) {
                statItemForBalance = statItemForYF;
                statItemForYF = null;
            }
            else {
                statItemForYF = null;
                statItemForBalance = null;
            }
        }
        if (statItemForYF != null) {
            if (structure.getID() <= 0)
                items.add(newTotalItem("应收应付"));

            // order of rows: opening balance, period amount, closing balance
            final int[] indices = {0, 2, 1};
            // Six figures are treated as receivable/payable pairs, giving three rows. Any other
            // count gives one row per figure. The count must not exceed 3, the length of indices.
            int dataCount = statItemForYF.getDataCount() == 6 ? (statItemForYF.getDataCount() / 2) : statItemForYF.getDataCount();
            for (int i = 0; i < dataCount; ++i) {
                complexItem = new LSUITransComplexItem();
                complexItem.setIsTotal(true);
                complexItem.setTitle(structure.getID() > 0 ? "" : "应收应付");
                complexItem.setElements(new ArrayList());
                final LSUIReportItem reportItem3 = new LSUIReportItem();
                // Maps display row to figure slot: row 0 reads slot 0 (opening), row 1 reads slot
                // 2 (period) and row 2 reads slot 1 (closing), so figures are stored as opening,
                // closing, period.
                int index = indices[i];
                switch (index) {
                    case 1:
                        reportItem3.setTitle(withIndent("期末余额"));
                        break;

                    case 2:
                        reportItem3.setTitle(withIndent("期间发生"));
                        break;

                    default:
                        reportItem3.setTitle(withIndent("期初余额"));
                        break;
                }
                if (statItemForYF.getDataCount() == 6) {
                    // With paired figures, slot k uses positions 2k and 2k+1. For example, the
                    // period row (slot 2) reads positions 4 and 5.
                    final double theValue01 = (double) statItemForYF.getDatas().get(index * 2);
                    final double theValue02 = (double) statItemForYF.getDatas().get(index * 2 + 1);
                    reportItem3.setValue(String.format("应收 %s / 应付 %s", AppHelper.formatMoney(Math.abs(theValue01)), AppHelper.formatMoney(Math.abs(theValue02))));
                }
                else {
                    final double theValue = (double) statItemForYF.getDatas().get(index);
                    reportItem3.setTitle(reportItem3.getTitle());
                    // Example: -120 gives the payable label followed by the formatted 120.
                    reportItem3.setValue(String.format("%s  %s", formatValue(theValue), AppHelper.formatMoney(Math.abs(theValue))));
                }
                complexItem.getElements().add(reportItem3);
                items.add(complexItem);
            }
        }
        if (statItemForBalance != null) {
            complexItem = new LSUITransComplexItem();
            complexItem.setIsTotal(true);
            complexItem.setElements(new ArrayList());
            final LSUIReportItem reportItem4 = new LSUIReportItem();
            // The balance is always the last figure, such as position 4 when there are 5 figures.
            final int dataIndex = statItemForBalance.getDataCount() - 1;
            final double theValue2 = (double) statItemForBalance.getDatas().get(dataIndex);
            reportItem4.setTitle("储值余额");
            reportItem4.setValue(AppHelper.formatMoney(Math.abs(theValue2)));
            complexItem.getElements().add(reportItem4);
            items.add(complexItem);
        }
        return items;
    }

    @Override
    protected String getHeaderTitle() {
        // The header names the detail column when one counterpart is chosen and the counterpart
        // column otherwise.
        return structure.getID() > 0 ? "明细" : "对方";
    }

    @Override
    protected void initControls() {
        super.initControls();
        titleView.setText("项目");
    }

    @Override
    protected boolean isSubTypeSelectedByDefault() {
        return false;
    }

    @Override
    protected boolean isSubTypeEnabled() {
        return false;
    }

    @Override
    protected String getSubTypeText() {
        // Switches the sub-type label between balance (all counterparts) and amount incurred (one
        // counterpart).
        return structure.getID() <= 0 ? "余额" : "发生额";
    }

}
