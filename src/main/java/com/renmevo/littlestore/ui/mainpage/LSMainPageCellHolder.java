/*
 * Holds the views of one main-page order row so the adapter can find them once and reuse them
 * through the row's tag.
 */
package com.renmevo.littlestore.ui.mainpage;

import android.widget.ImageView;

import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

public class LSMainPageCellHolder extends BaseListViewHolder {
    public ImageView colorImage;
    public ImageView moveImage;
}
