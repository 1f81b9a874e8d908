package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;

import java.util.ArrayList;

class MemberChoiceAdapter extends StructureChoiceAdapter {
    final LSSAlltructureMemberChoiceListFragment fragment5;

    MemberChoiceAdapter(
            LSSAlltructureMemberChoiceListFragment lsallstructurememberchoicelistfragment,
            Context context, ArrayList arraylist) {

        super(lsallstructurememberchoicelistfragment, context, arraylist);
        fragment5 = lsallstructurememberchoicelistfragment;
        hasSubTitle = true;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        super.bindChildView(i, j, flag, view, viewgroup);
        LSStructure structure = (LSStructure) getChild(i, j);
        if (structure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex()) {
            viewHolder.subTitleView.setVisibility(View.VISIBLE);
            viewHolder.subTitleView.setText("储值会员");
            viewHolder.valueView.setText(AppHelper.formatMoney(structure.getAmount()));
        } else {
            viewHolder.subTitleView.setVisibility(View.GONE);
            viewHolder.valueView.setText("");
        }
    }

    @Override
    protected int getLayoutResId(int i, int j) {
        return R.layout.ls_list_sub_title_cell;
    }

}
