/*
 * Keeps references to the standard views of a list cell. findViews looks up each one by its shared
 * id, so any view the cell's layout lacks stays null and callers must check before using it.
 */
package com.renmevo.littlestore.ui.common.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;

/**
 * 列表单元格的视图，按单元格布局的通用id取得
 */
public class BaseListViewHolder {
    public TextView tvTitle;
    public TextView tvSubTitle;
    public TextView tvValue;
    public TextView tvValue1;
    public TextView tvValue2;
    public TextView tvAmount;
    public TextView tvDate;
    public ImageView ivIcon;
    public ImageView ivArrow;

    public BaseListViewHolder() {
    }

    public void findViews(View cell) {
        tvTitle = (TextView) cell.findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) cell.findViewById(R.id.tvSubTitle);
        tvValue = (TextView) cell.findViewById(R.id.tvValue);
        tvValue1 = (TextView) cell.findViewById(R.id.tvValue1);
        tvValue2 = (TextView) cell.findViewById(R.id.tvValue2);
        tvAmount = (TextView) cell.findViewById(R.id.tvAmount);
        tvDate = (TextView) cell.findViewById(R.id.tvDate);
        ivIcon = (ImageView) cell.findViewById(R.id.ivIcon);
        ivArrow = (ImageView) cell.findViewById(R.id.ivArrow);

        // the right-hand text of a row is tvValue in some cells and tvAmount in others
        tvValue = tvValue == null ? tvAmount : tvValue;
        // Runs after tvValue has been filled in. A cell with only tvAmount ends up with both
        // fields pointing at it, and the reverse also holds. When both views exist they stay
        // separate, and when neither exists both stay null.
        tvAmount = tvAmount == null ? tvValue : tvAmount;
    }
}
