/*
 * Base list for stock-take order rows, backed by adjustList and drawn by TakeStockGoodsAdapter.
 * Each row has a read-only layout and an edit layout. A tap swaps the tapped row to its edit
 * layout, restores the previously selected row, and focuses the row's number field with the soft
 * keyboard. Layout-height changes are read as the keyboard showing or hiding; on hide, the number
 * field loses focus and the selected row goes back to its read-only layout. The list height can be
 * fixed to the sum of its row heights.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import com.velmefen.common.utils.AppHelper;

import java.util.ArrayList;

public class LSTakeStockOrderBaseListFragment extends LSListFragment implements View.OnLayoutChangeListener {

    /**
     * Edit and read-only layouts of the row tapped most recently in onItemClick.
     */
    protected ViewGroup clickedEditLayout;
    /**
     * Edit and read-only layouts of the previously selected row, looked up again each time that
     * row is restored.
     */
    protected ViewGroup editLayout;
    protected LSNoDataHintView noDataHintView;
    protected LinearLayout contentLayout;
    protected ViewGroup clickedRealLayout;
    protected ViewGroup realLayout;

    /**
     * Row view tapped last; onItemClick and onKeyboardVisibilityChanged swap its layouts back to
     * read-only.
     */
    protected View selectedView;
    protected LSTakeStockOrderEditFragment orderEditFragment;

    /**
     * Number field of the last tapped row with both layouts; null until such a tap happens.
     */
    protected EditText numberEdit = null;

    /**
     * Position of the last tapped row, or -1 before any tap.
     */
    protected int selectedPosition = -1;
    /**
     * Rows shown by the adapter. setAdjustList replaces this list, and updateDataHint checks it
     * for emptiness.
     */
    protected ArrayList adjustList = new ArrayList<>();

    @Override
    public LinearLayout.LayoutParams getLayoutParams(ListAdapter adapter) {
        LinearLayout.LayoutParams params;
        // Without an adapter, the list gets full width and zero height.
        if (null == adapter) {
            params = new LinearLayout.LayoutParams(-1, 0);
        } else {
            int totalHeight = 0;
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                // Each row is inflated fresh and measured with unspecified specs (0), so the sum
                // is the natural height; for example, three rows of 96px give 288px.
                View v = adapter.getView(i, null, null);
                v.measure(0, 0);
                totalHeight += v.getMeasuredHeight();
            }

            // -1 is MATCH_PARENT for the width.
            params = new LinearLayout.LayoutParams(-1, totalHeight);
        }

        return params;
    }

    protected void updateDataHint(LSDatasProcHintType type) {
        // The hint type is set first, but visibility depends only on the list, so a Loading hint
        // is visible only while adjustList is empty.
        noDataHintView.setDataHintView(type, "还没有数据");
        if (null != adjustList && adjustList.size() > 0) {
            // 有数据
            noDataHintView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            noDataHintView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void setOrderEditFragment(LSTakeStockOrderEditFragment orderEditFragment){
        this.orderEditFragment = orderEditFragment;
    }

    // 高度变化超过 150dp 为键盘弹出，变矮后恢复为键盘收起（同 LSEditFragment）
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // oldBottom - bottom is positive when the view got shorter. A 300dp shrink reports
        // visible, a 300dp growth gives -300 and reports hidden, and changes of 50dp or less are
        // ignored. A shrink between 51 and 150dp also reports hidden.
        int dp = AppHelper.pxToDp(activity, oldBottom - bottom);
        if (dp != 0 && Math.abs(dp) > 50) {
            onKeyboardVisibilityChanged(dp > 150);
        }
    }

    public void onKeyboardVisibilityChanged(boolean visible) {
        // Only the hide case acts; when the keyboard shows, nothing changes.
        if (null != numberEdit && !visible) {
            // Focusability is removed, not just focus, so the field stays inactive until
            // onItemClick enables it again.
            numberEdit.setFocusable(false);
            numberEdit.setFocusableInTouchMode(false);
            numberEdit.clearFocus();
            // 键盘收起时恢复选中项的显示布局
            if (null != selectedView) {
                editLayout = (ViewGroup) selectedView.findViewById(R.id.rlEditLayout);
                realLayout = (ViewGroup) selectedView.findViewById(R.id.rlRealLayout);
                editLayout.setVisibility(View.GONE);
                realLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        // The adapter gets whichever list adjustList refers to at the moment it is created.
        return new TakeStockGoodsAdapter(this, this.context, adjustList);
    }

    public void setAdjustList(ArrayList adjustList) {
        this.adjustList = adjustList;
    }

    public boolean shouldFixListHeight() {
        return true;
    }

    protected void showNoData() {
        updateDataHint(LSDatasProcHintType.NoData);
    }

    protected void showLoading() {
        updateDataHint(LSDatasProcHintType.Loading);
    }

    public void clearSelection() {
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_list_root;
    }

    public void loadAdjustData() {
        // A new DataLoadTask, bound to this fragment, is created for each load.
        DataLoadTask task = new DataLoadTask(this);
        task.execute("");
    }

    @Override
    protected void initControls() {
        super.initControls();
        this.noDataHintView = (LSNoDataHintView) view.findViewById(R.id.llNoData);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.llContent);

        if (shouldFixListHeight()) {
            // The height is computed from the adapter present when initControls runs; a null
            // adapter gives height 0.
            this.listView.setLayoutParams(getLayoutParams(this.listAdapter));
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView parent, View itemView, int position,
                            long id) {
        // Both layouts are looked up in the tapped row. A row lacking either one skips the swap,
        // but the tapped row is still recorded as selected below.
        clickedEditLayout = (ViewGroup) itemView.findViewById(R.id.rlEditLayout);
        clickedRealLayout = (ViewGroup) itemView.findViewById(R.id.rlRealLayout);
        // 防止clickedRealLayout和clickedEditLayout为空时出错
        if (null != clickedEditLayout && null != clickedRealLayout) {
            // 显示该项的编辑布局
            clickedEditLayout.setVisibility(View.VISIBLE);
            clickedRealLayout.setVisibility(View.GONE);
            // 判断前一次选中项是否是clickedItem，如果不是则更新前一次选中项布局
            if (null != selectedView && itemView != selectedView) {
                editLayout = (ViewGroup) selectedView.findViewById(R.id.rlEditLayout);
                realLayout = (ViewGroup) selectedView.findViewById(R.id.rlRealLayout);
                editLayout.setVisibility(View.GONE);
                realLayout.setVisibility(View.VISIBLE);
            }

            numberEdit = (EditText) clickedEditLayout.findViewById(R.id.etNumber);
            // The field is only activated when its tag equals this position as an Integer; a tag
            // holding another position, or a non-Integer, leaves it inactive.
            if (Integer.valueOf(position).equals(numberEdit.getTag())) {
                // 显示编辑布局，并输入文字
                numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                numberEdit.setFocusable(true);
                numberEdit.setFocusableInTouchMode(true);
                numberEdit.requestFocus();
                // The text is written back into the field before selectAll, the same two steps
                // SelectAllOnTouchListener uses.
                numberEdit.setText(numberEdit.getText().toString());
                numberEdit.selectAll();

                InputMethodManager inputMgr = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // A null InputMethodManager only means the keyboard is not opened.
                if (null != inputMgr)
                    // 弹出软键盘
                    inputMgr.showSoftInput(numberEdit, 0);
            }
        }
        itemView.setSelected(true);
        // The selection is recorded after the swap, so the comparison above always tested against
        // the previously tapped row.
        selectedView = itemView;
        selectedPosition = position;
    }

    @Override
    public void refreshControls() {
        // The first call attaches the existing adapter. Later calls build a new adapter from
        // adjustList, so a list replaced through setAdjustList is shown.
        if (listView.getAdapter() == null)
            listView.setAdapter(listAdapter);
        else
            listView.setAdapter(createListAdapter());
    }
}
