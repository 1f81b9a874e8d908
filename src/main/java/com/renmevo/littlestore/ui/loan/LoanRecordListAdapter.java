/*
 * Binds rows of the loan record group list to the ls_loan_list_cell layout without calling the
 * base binding, so only the title, sub-title and amount are written. The first group gets a blank
 * sub-title and amount, and the amount's sign depends on the fragment's objectType. getChildView
 * records the requested group before delegating to the base.
 */
package com.renmevo.littlestore.ui.loan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.list.adapter.PlainGroupAdapter;

import java.util.ArrayList;

class LoanRecordListAdapter extends PlainGroupAdapter {
    final LSLoanRecordListFragment fragment;

    public LoanRecordListAdapter(LSLoanRecordListFragment fragment,
                                 Context context, ArrayList records) {
        super(context, records);
        this.fragment = fragment;
    }

    /**
     * Holds the group position of the most recent getChildView call; it starts at 0 and is
     * overwritten on every child request.
     */
    int groupIndex = 0;

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_loan_list_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition,
                     boolean isLastChild, View view, ViewGroup viewGroup) {
        LSUITransListItemInDC item = (LSUITransListItemInDC) getChild(
                groupPosition, childPosition);
        holder.tvTitle.setText(item.getTitle());
        // the first group shows neither subtitle nor balance
        if (holder.tvSubTitle != null) {
            if (groupPosition == 0)
                holder.tvSubTitle.setText("");
            else {
                // A whitespace-only title01 counts as empty; the view is then collapsed and its
                // old text cleared.
                if (item.getTitle01() != null
                        && item.getTitle01().trim().length() > 0) {
                    holder.tvSubTitle.setVisibility(View.VISIBLE);
                    holder.tvSubTitle.setText(item.getTitle01());
                } else {
                    holder.tvSubTitle.setVisibility(View.GONE);
                    holder.tvSubTitle.setText("");
                }
            }
        }
        // Members show the signed balance and every other object type shows its magnitude. A
        // balance of -120.5 is formatted as 120.5 for non-members but stays -120.5 for kObjMember.
        if (groupPosition == 0)
            holder.tvAmount.setText("");
        else if (fragment.objectType == LSeObjectType.kObjMember)
            holder.tvAmount.setText(AppHelper.formatMoney(item.getBalance()));
        else
            holder.tvAmount.setText(AppHelper.formatMoney(Math.abs(item.getBalance())));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup viewGroup) {
        // Stored before delegating, so the value is already current for whatever the base does
        // with this row.
        groupIndex = groupPosition;
        return super.getChildView(groupPosition, childPosition, isLastChild,
                view, viewGroup);
    }
}
