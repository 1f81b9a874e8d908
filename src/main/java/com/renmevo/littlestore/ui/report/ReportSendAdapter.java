/*
 * List adapter that shows queued report requests as cells with an icon, a title and a period line,
 * each chosen by the request's type and export format. The base adapter asks createHolder for a
 * ReportCellHolder, initHolder looks up its views, and bindView fills them for each position.
 * Delete buttons show only in the fragment's edit mode, and each one's listener removes its row's
 * request through the fragment's report store.
 */
package com.renmevo.littlestore.ui.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.NReportExportTitleFmt;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ReportSendAdapter extends BaseListAdapter {

    /**
     * Owning fragment: editMode is read from it on every bind, and delete listeners reach it
     * through this adapter.
     */
    protected LSReportSendFragment fragment;
    protected LSUIActivity activity;

    public ReportSendAdapter(LSReportSendFragment aFragment,
                             ArrayList objects) {
        super(aFragment.getActivity(), objects);

        this.fragment = aFragment;

        // The host activity must be an LSUIActivity, or this cast throws ClassCastException.
        this.activity = (LSUIActivity) aFragment.getActivity();
    }

    // UI内容生成
    @Override
    protected int getLayoutResId() {
        return R.layout.ls_report_send_cell;
    }

    protected int getIconResId(LSReportRequestItem req) {
        // Stays 0 for any type not listed below, so unlisted types return 0 rather than a drawable
        // id.
        int icon = 0;
        switch (req.getType()) {
            case kReportProfit: {
                icon = R.drawable.icon_profit_and_loss_report;
            }
            break;
            case kReportBalanceSheet: {
                icon = R.drawable.icon_liabilities_report;
            }
            break;
            case kReportIncome: {
                icon = R.drawable.icon_income_report;
            }
            break;
            case kReportFee: {
                icon = R.drawable.icon_expend_report;
            }
            break;
            case kReportGoodsSell: {
                icon = R.drawable.icon_goods_report;
            }
            break;
            // Both customer-sales variants share one icon; the paired cases below do the same for
            // debit/credit and stored-value member reports.
            case kReportGoodsSellWithCustomer:
            case kReportGoodsSellByCustomer: {
                icon = R.drawable.icon_report_goods_sales_by_user;
            }
            break;
            case kReportDebitCredit:
            case kReportDebitCreditDetails: {
                icon = R.drawable.icon_report_ar_and_ap;
            }
            break;
            case kReportGoodsStock: {
                icon = R.drawable.icon_report_goods_stocks;
            }
            break;
            case kReportStoredValueMember:
            case kReportStoredValueMemberDetails: {
                icon = R.drawable.icon_member_stored_value_report;
            }
            break;
            default:
                break;
        }

        return icon;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {

        // Assumes every list object is an LSReportRequestItem; any other type throws
        // ClassCastException.
        LSReportRequestItem req = (LSReportRequestItem) getItem(position);

        // The cast holds because createHolder in this class returns a ReportCellHolder.
        ReportCellHolder holder = (ReportCellHolder) this.holder;

        // 图标
        holder.ivIcon.setImageResource(getIconResId(req));
        // 标题
        holder.tvTitle.setText(getTitle(req));
        // 子标题
        holder.tvSubTitle.setText(getPeriodText(req));

        // 删除
        holder.btnDelete.setTag(position);
        // A new listener is built on each bind, so a recycled cell deletes the request it shows
        // now, not the one it was first bound to.
        holder.btnDelete.setOnClickListener(new ReportItemDeleteListener(this, req));

        // Read on every bind, so a change to editMode shows once the list is bound again.
        holder.btnDelete.setVisibility(fragment.editMode ? View.VISIBLE : View.GONE);

        // 显示报表名称
        if (req.getRname() == null || req.getRname().length() == 0) {
            holder.tvSubTitle1.setVisibility(View.GONE);
        } else {
            holder.tvSubTitle1.setVisibility(View.VISIBLE);
            holder.tvSubTitle1.setText(req.getRname());
        }
    }

    @Override
    protected void initHolder(View view) {
        // Base holder setup runs first, then the cell-specific views are looked up; these ids must
        // exist in ls_report_send_cell.
        super.initHolder(view);
        ReportCellHolder holder = (ReportCellHolder) this.holder;
        holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        holder.tvSubTitle1 = (TextView) view.findViewById(R.id.tvSubTitle1);
        holder.btnDelete = (ImageButton) view.findViewById(R.id.btnDelete);
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are never enabled, so the list does not treat them as clickable; the delete button
        // still handles its own clicks.
        return false;
    }

    @Override
    protected BaseListViewHolder createHolder() {
        return new ReportCellHolder(this);
    }

    protected String getTitle(LSReportRequestItem req) {
        // Unlisted types keep the empty string, leaving the title blank.
        String title = "";
        switch (req.getType()) {
            case kReportProfit:
                title = "损益表";
                break;
            case kReportBalanceSheet:
                title = "资产负债表";
                break;
            case kReportIncome:
                title = "收入明细表";
                break;
            case kReportFee:
                title = "费用明细表";
                break;
            case kReportGoodsSell:
                title = "商品销售明细表";
                break;
            case kReportGoodsSellByCustomer:
            case kReportGoodsSellWithCustomer:
                title = "客户销售统计表";
                break;
            case kReportDebitCredit:
            case kReportDebitCreditDetails:
                title = "应收应付统计表";
                break;
            case kReportGoodsStock:
                title = "商品库存统计表";
                break;
            case kReportStoredValueMember:
            case kReportStoredValueMemberDetails:
                title = "客户储值统计表";
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * Yearly and monthly export formats build the text from year() and month(); any other format
     * shows the begin and end strings with the year and month characters put in place.
     */
    protected String getPeriodText(LSReportRequestItem req) {
        StringBuilder periodText = new StringBuilder();
        // 时间
        if (req.getExportFormatType() == NReportExportTitleFmt.kReportTitleYear) {
            periodText.append(String.format("%d年", req.year()));
        } else if (req.getExportFormatType() == NReportExportTitleFmt.kReportTitleMonth) {
            periodText.append(String.format("%d年%d月", req.year(), req.month()));
        } else {
            // Expects getRbt and getRet in a YYYY-MM-DD shape with separators at index 4 and 7, so
            // YYYY-MM-DD becomes YYYY年MM月DD; a string shorter than 7 characters makes replace
            // throw.
            StringBuilder bt = new StringBuilder();
            bt.append(req.getRbt());
            bt.replace(4, 5, "年");
            bt.replace(7, 8, "月");
            String btStr = bt.toString();
            // The same builder is cleared and reused for the end string.
            bt.delete(0, bt.length());
            bt.append(req.getRet());
            bt.replace(4, 5, "年");
            bt.replace(7, 8, "月");
            String etStr = bt.toString();
            // Equal begin and end give a single-day label; otherwise both ends are joined with a
            // dash, each with the day character appended.
            if (!btStr.equals(etStr)) {
                periodText.append(String.format("%s日-%s日", btStr, etStr));
            } else {
                periodText.append(String.format("%s日", btStr));
            }
        }

        return periodText.toString();
    }
}
