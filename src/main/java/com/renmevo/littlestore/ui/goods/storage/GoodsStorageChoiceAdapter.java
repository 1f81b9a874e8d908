/*
 * Lists storages with a numeric field per storage, where the user enters how much of a goods goes
 * into each storage. Each row's `EditText` is tagged with the storage ID. `QuantityTextWatcher`
 * writes edits back through the fragment's `setStockQuantity`. `BlankQuantityResetListener`
 * restores zero on a blank field, and `SelectAllOnTouchListener` handles touches. The initial
 * value of each field comes from the fragment's `selectedStocks`.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.storage.StorageListAdapter;

import java.util.ArrayList;

class GoodsStorageChoiceAdapter extends StorageListAdapter {

    final LSGoodsStorageChoiceListFragment fragment;

    GoodsStorageChoiceAdapter(LSGoodsStorageChoiceListFragment fragment, Context context, ArrayList groups) {
        super(context, groups);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_storage_goods_number_value_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View itemView, ViewGroup parent) {
        LSStorage record = (LSStorage) getChild(groupPosition, childPosition);
        // Valid only because `getChildView` creates a `StorageChoiceViewHolder` before calling
        // `bindChildView`.
        StorageChoiceViewHolder choiceHolder = (StorageChoiceViewHolder) holder;
        choiceHolder.tvTitle.setText(record.getName());

        // The tag is the storage ID that `QuantityTextWatcher` reads to know which stock entry to
        // update.
        choiceHolder.editText.setTag(record.getID());

        choiceHolder.editText.setSelectAllOnFocus(true);

        // The watcher is attached before `setText` below, so its text-change callbacks also see
        // the initial value written into the field.
        choiceHolder.editText.addTextChangedListener(new QuantityTextWatcher(this, choiceHolder));
        choiceHolder.editText.setOnFocusChangeListener(new BlankQuantityResetListener(this));
        choiceHolder.editText.setOnTouchListener(new SelectAllOnTouchListener(this, choiceHolder));

        // Defaults to zero when no selected stock matches this storage; if several match, the last
        // one wins.
        double number = 0;
        for (LSInvoicingStock s : (ArrayList<LSInvoicingStock>) fragment.selectedStocks) {
            if (s.getStorageID() == record.getID()) {
                number = s.getQuantity();
            }
        }
        choiceHolder.editText.setText(AppHelper.formatShortDecimal(number));
    }

    @Override
    protected void initHolder(View rowView) {
        StorageChoiceViewHolder choiceHolder = (StorageChoiceViewHolder) holder;

        choiceHolder.tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
        choiceHolder.tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
        choiceHolder.ivArrow = (ImageView) rowView.findViewById(R.id.ivArrow);
        choiceHolder.editText = (EditText) rowView.findViewById(R.id.etNumber);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int resId = getChildLayoutResId(groupPosition, childPosition);
        // A new row is inflated on every call and `convertView` is ignored, so each row gets its
        // own fresh holder and listeners.
        View rowView = inflater.inflate(resId, null);

        //构造ViewHolder对象
        holder = new StorageChoiceViewHolder(fragment);
        initHolder(rowView);

        // The background resource is chosen from the row position by `getCellBackground`.
        int bgResId = getCellBackground(groupPosition, childPosition, rowView);
        rowView.setBackgroundDrawable(context.getResources().getDrawable(bgResId));

        //更新列表行绑定
        bindChildView(groupPosition, childPosition, isLastChild, rowView, parent);
        // `afterBind` runs after every child binding.
        afterBind();

        return rowView;
    }
}
