/*
 * Shows a fixed four-row menu for stock management: stock take, cost adjustment, assembly and
 * disassembly. A tap opens that row's screen in an LSUIOptionActivity. getDataList gives the rows
 * IDs 0 to 3 and onItemClick switches on the same IDs, so the two must stay in step. Assembly and
 * disassembly depend on proVerification. When it is not activated they get locked icons, and a tap
 * opens LSProUpgradeFragment for CombineSplit instead. onFragmentResume rebuilds the list when the
 * activation count changes or hasRefreshData is set, which keeps those icons current.
 */
package com.renmevo.littlestore.ui.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.goods.adjustcost.LSAdjustCostRecordListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSCombineRecordListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSSplitRecordListFragment;
import com.renmevo.littlestore.ui.goods.takestock.LSTakeStockDetailRecordListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.option.OptionListAdapter;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import java.util.ArrayList;

public class LSStockLoanOptionListFragment extends LSListFragment {

    @Override
    protected void initDatas() {
        super.initDatas();
    }
    @Override
    public void onFragmentResume() {
        // proVersionSwitchCount holds the last update count seen. A mismatch, such as stored 0
        // against a current 1 after activation, stores the new count and refreshes. Clearing
        // hasRefreshData afterwards means the next resume skips the refresh until something
        // changes again.
        if(proVersionSwitchCount != proVerification.getUpdateCount() || hasRefreshData) {
            proVersionSwitchCount = proVerification.getUpdateCount();
            refresh();
            hasRefreshData = false;
        }
    }

    @Override
    protected int getNavBarTitleColor() {
        return 0xFF333333;
    }
    @Override
    public String getNavBarTitle() {
        return "库存管理";
    }
    @Override
    protected int getNavBarTitleButtonIconResId() {
        return super.getNavBarTitleButtonIconResId();
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected BaseListAdapter createListAdapter() {
        return new OptionListAdapter(activity, records);
    }

    @Override
    protected ArrayList getDataList() {
        // This local list hides the records field; only the returned value matters to the caller.
        ArrayList records = new ArrayList();

        // Each row's ID is the key that onItemClick switches on; for example, ID 1 is cost
        // adjustment and opens LSAdjustCostRecordListFragment.
        LSUIListRecord r = new LSUIListRecord();
        r.setID(0);
        r.setIconResId(R.drawable.icon_take_goods);
        r.setTitle("库存盘点");
        records.add(r);
        r = new LSUIListRecord();
        r.setID(1);
        r.setIconResId(R.drawable.icon_adjust_goods);
        r.setTitle("库存调价");
        records.add(r);
        r = new LSUIListRecord();
        r.setID(2);
        // The icon is chosen when the list is built, so a change in activation shows only after a
        // rebuild, such as the one in onFragmentResume.
        if(proVerification.isActivated()) {
            r.setIconResId(R.drawable.icon_combine);
        }
        else {
            r.setIconResId(R.drawable.icon_combine_locked);
        }
        r.setTitle("组装");
        records.add(r);
        r = new LSUIListRecord();
        r.setID(3);
        if(proVerification.isActivated()) {
            r.setIconResId(R.drawable.icon_split);
        }
        else {
            r.setIconResId(R.drawable.icon_split_locked);
        }
        r.setTitle("拆卸");
        records.add(r);

        return records;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The row is read back through the list view's adapter at the tapped position; a null row
        // skips navigation entirely.
        LSUIListRecord r = (LSUIListRecord) listView.getAdapter().getItem(position);
        if (r != null) {
            switch (r.getID()) {
                case 0: {
                    // 库存盘点
                    LSFragment fragment = new LSTakeStockDetailRecordListFragment();
                    startActivityWithFragment(fragment,LSUIOptionActivity.class);
                    break;
                }
                case 1: {
                    // 库存调价
                    LSFragment fragment = new LSAdjustCostRecordListFragment();
                    startActivityWithFragment(fragment,LSUIOptionActivity.class);
                    break;
                }
                // Activation is checked again at tap time, so the screen opened follows the
                // current state even if the icon has not been rebuilt yet.
                case 2: {
                    LSFragment fragment = null;
                    if(proVerification.isActivated()) {
                        fragment = new LSCombineRecordListFragment();
                    } else {
                        // 没有pro版，显示升级界面
                        fragment = new LSProUpgradeFragment();
                        ((LSProUpgradeFragment)fragment).setParams(0, LSProFuncType.CombineSplit);
                    }
                    // Both branches share this launch; only the fragment being opened differs.
                    startActivityWithFragment(fragment,LSUIOptionActivity.class);
                    break;
                }
                // Disassembly mirrors case 2 and passes the same CombineSplit type to the upgrade
                // screen.
                case 3: {
                    LSFragment fragment = null;
                    if(proVerification.isActivated()) {
                        fragment = new LSSplitRecordListFragment();
                    } else {
                        // 没有pro版，显示升级界面
                        fragment = new LSProUpgradeFragment();
                        ((LSProUpgradeFragment)fragment).setParams(0, LSProFuncType.CombineSplit);
                    }
                    startActivityWithFragment(fragment,LSUIOptionActivity.class);
                    break;
                }
                default:
                    super.onItemClick(parent, view, position,id);
                    break;
            }

        }
    }
    /**
     * Empty override, so this screen adds no action bar menu items.
     */
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
