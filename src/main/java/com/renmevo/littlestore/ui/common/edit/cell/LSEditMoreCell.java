/*
 * Placeholder cell for a collapsed form. A tap hides this cell and makes every other cell in a
 * supplied list visible.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

public class LSEditMoreCell extends LSEditTableViewCell {
    private ImageView moreIcon;
    /**
     * Raw list of LSEditTableViewCell set through setCells; it must be set before any click,
     * because onClick iterates it.
     */
    protected ArrayList cells;

    public LSEditMoreCell(Context context) {
        super(context);
    }

    public LSEditMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditMoreCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // Enables the cell and registers it as its own focus listener.
        this.setEnabled(true);
        this.setOnFocusChangeListener(this);
    }


    @Override
    protected void bindViews() {
        // Does not call super.bindViews, so only the icon is bound from this layout.
        moreIcon = (ImageView) this.findViewById(R.id.ivMore);
    }

    @Override
    protected int getViewResId() {
        return R.layout.ls_edit_more_cell;
    }


    @Override
    public void onClick(View v) {
        this.enableFocus();
        // Hide this cell and reveal all the other cells
        this.setVisibility(View.GONE);
        for (LSEditTableViewCell cell:(ArrayList<LSEditTableViewCell>)cells) {
            // Skips every LSEditMoreCell in the list, including this one, so none of them
            // reappear.
            if(!( cell instanceof LSEditMoreCell)) {
                cell.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTitle(String title) {

    }

    public void setCells(ArrayList cells) {
        this.cells = cells;
    }
}
