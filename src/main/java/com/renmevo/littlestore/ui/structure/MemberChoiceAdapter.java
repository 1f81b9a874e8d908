package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;

import java.util.ArrayList;

/**
 * Choice adapter for lists that mix trading partners and members. It uses a layout with a
 * subtitle. For member rows it adds a "储值会员" label and the formatted stored amount, and for other
 * rows it clears both.
 */
class MemberChoiceAdapter extends StructureChoiceAdapter {
    final LSSAlltructureMemberChoiceListFragment fragment5;

    MemberChoiceAdapter(
            LSSAlltructureMemberChoiceListFragment lsallstructurememberchoicelistfragment,
            Context context, ArrayList arraylist) {

        // The fragment is also passed up as an LSStructureChoiceListFragment, so this fragment
        // type must extend it.
        super(lsallstructurememberchoicelistfragment, context, arraylist);
        fragment5 = lsallstructurememberchoicelistfragment;
        // Makes the base StructureAdapter aware that rows in this list carry a subtitle.
        hasSubTitle = true;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        super.bindChildView(i, j, flag, view, viewgroup);
        LSStructure structure = (LSStructure) getChild(i, j);
        // Both branches set the subtitle and the value, so nothing shown earlier in the row is
        // left over.
        if (structure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex()) {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText("储值会员");
            holder.tvValue.setText(AppHelper.formatMoney(structure.getAmount()));
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
            holder.tvValue.setText("");
        }
    }

    @Override
    protected int getChildLayoutResId(int i, int j) {
        return R.layout.ls_list_sub_title_cell;
    }

}
