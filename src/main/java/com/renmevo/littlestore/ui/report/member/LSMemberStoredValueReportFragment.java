/*
 * Turns the loaded extraItems into rows for the stored-value member report. Every entry except the
 * last becomes one row inside a single complex item. The last entry is expanded into one total
 * item per data value. The header and the sub-type label both depend on the ID of structure, and
 * the sub-type button is off and unselected.
 */
package com.renmevo.littlestore.ui.report.member;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.ui.report.LSReportFragment;

import java.util.ArrayList;

public class LSMemberStoredValueReportFragment extends LSReportFragment {

    @Override
    protected String getHeaderTitle() {
        // An ID of -1 or any positive ID gives the detail header, and every other ID gives the
        // member header. For example, ID 0 gives "储值会员", while -1 and 5 give "明细".
        return (structure.getID() == -1 || structure.getID() > 0) ? "明细" : "储值会员";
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
        // IDs of 0 or below, which includes -1, label the values as balances; positive IDs label
        // them as amounts. So ID -1 gets the detail header but the balance label.
        return structure.getID() <= 0 ? "余额" : "金额";
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList records = new ArrayList();

        // On a null or empty list nothing is added, and an empty list is returned.
        if (extraItems != null && extraItems.size() > 0) {
            LSUITransComplexItem complexItem = new LSUITransComplexItem();
            complexItem.setElements(new ArrayList());
            // the last entry holds the period totals and is listed separately below
            for (int i = 0; i < extraItems.size() - 1; i++) {
                // Each entry is either a transaction row or a stat row; any other type fails the
                // cast in the else branch with a ClassCastException.
                if (extraItems.get(i) instanceof LSUITransListItemInTrans) {
                    LSUITransListItemInTrans item = (LSUITransListItemInTrans) extraItems.get(i);
                    LSUIReportItem recordItem = new LSUIReportItem();
                    // A non-empty title is joined to title01 with "/ ", so "A" and "B" give "A /
                    // B". With an empty or null title01 the format still adds its space, giving "A
                    // ". A null or empty title is used as it is, and title01 is dropped.
                    recordItem.setTitle(item.getTitle() != null && item.getTitle().length() > 0 ?
                            String.format("%s %s", item.getTitle(), item.getTitle01() != null && item.getTitle01().length() > 0 ? "/ " + item.getTitle01() : "") :
                            item.getTitle());
                    recordItem.setContent(AppHelper.formatDate("yyyy年MM月dd日", item.getTransDate()));
                    // The amount is negated before formatting, so 12.5 is shown as -12.5.
                    recordItem.setValue(AppHelper.formatMoney(0 - item.getAmount()));
                    complexItem.getElements().add(recordItem);
                } else {
                    LSStatItemForYM item = (LSStatItemForYM) extraItems.get(i);
                    LSUIReportItem recordItem = new LSUIReportItem();
                    // Only the first data value is used, and it is unboxed from a Double. The same
                    // value feeds both buildTitle and the shown amount.
                    double summary = (Double) item.getDatas().get(0);
                    recordItem.setTitle(buildTitle(summary, item.getTitle()));
                    recordItem.setValue(AppHelper.formatMoney(summary));
                    complexItem.getElements().add(recordItem);
                }
            }
            records.add(complexItem);

            // The last entry must be an LSStatItemForYM, because the cast does not check its type.
            LSStatItemForYM summaryItem = (LSStatItemForYM) extraItems.get(extraItems.size() - 1);
            // Each data value becomes its own complex item, flagged as a total and holding exactly
            // one row.
            for (int i = 0; i < summaryItem.getDataCount(); i++) {
                complexItem = new LSUITransComplexItem();
                complexItem.setIsTotal(true);
                complexItem.setElements(new ArrayList());
                LSUIReportItem recordItem = new LSUIReportItem();
                // Data index to label: 1 period deposits, 2 of which bonus, 3 deposit refunds, 4
                // bonus returned, 5 period consumption, 6 closing balance. Index 0, and any index
                // above 6, falls to the opening-balance label.
                switch (i) {
                    case 1:
                        recordItem.setTitle("当期储值");
                        break;
                    case 2:
                        recordItem.setTitle("其中赠送");
                        break;
                    case 3:
                        recordItem.setTitle("当期储值退款");
                        break;
                    case 4:
                        recordItem.setTitle("其中赠送退回");
                        break;
                    case 5:
                        recordItem.setTitle("当期消耗");
                        break;
                    case 6:
                        recordItem.setTitle("期末余额");
                        break;
                    default:
                        recordItem.setTitle("期初余额");
                        break;
                }
                double summary = (Double) summaryItem.getDatas().get(i);
                recordItem.setTitle(buildTitle(summary, recordItem.getTitle()));
                recordItem.setValue(AppHelper.formatMoney(summary));
                complexItem.getElements().add(recordItem);
                records.add(complexItem);
            }
        }

        return records;
    }
}
