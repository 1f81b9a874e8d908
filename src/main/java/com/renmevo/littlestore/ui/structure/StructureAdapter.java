/*
 * Base adapter for trading-partner lists. It uses a title-only cell and fills the title with the
 * structure's name after the selectable base has bound the row.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class StructureAdapter extends SelectableExpandableAdapter {
    /**
     * Set by subclasses whose rows carry a subtitle, as MemberChoiceAdapter does.
     */
    protected boolean hasSubTitle; // 单元格带副标题（会员选择）
    public StructureAdapter(Context context, ArrayList arraylist) {
        super(context, arraylist);
    }

    @Override
    protected int getChildLayoutResId(int i, int j) {
        return R.layout.ls_only_title_cell;
    }

    @Override
    protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
        super.bindChildView(i, j, flag, view, viewgroup);
        LSStructure structure = (LSStructure) getChild(i, j);
        holder.tvTitle.setText(structure.getName());
    }

}
