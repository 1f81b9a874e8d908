/*
 * Two-tab picker for choosing the other party of a record: trading partners in tab 0 and
 * stored-value members (储值会员) in tab 1. Both tabs are sub-fragments that receive this fragment's
 * data as params. initControls opens the member tab when the passed-in structure is a member. The
 * add action opens the editor that matches the current tab. Changing tabs invalidates the options
 * menu so it is rebuilt.
 */
package com.renmevo.littlestore.ui.structure;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSListTabFragment;
import com.renmevo.littlestore.ui.member.LSMemberChoiceListFragment;
import com.renmevo.littlestore.ui.member.LSMemberEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSStructureMemberChoiceListTabFragment extends LSListTabFragment {

    private boolean isDirty = false;
    /**
     * When true, createOptionsMenu adds no add button; set through setHideAddMenu.
     */
    protected boolean hideAddMenu;

    @Override
    public String getNavBarTitle() {
        return "选择对方";
    }

    @Override
    public ArrayList createTabItems() {
        ArrayList tabs = new ArrayList();

        LSTitledTabItem tab1 = new LSTitledTabItem();
        tab1.setTag("往来单位");
        LSFragment structureFragment = new LSStructureChoiceListFragment();
        structureFragment.setSubFragment(true);
        tab1.setFragment(structureFragment);
        tab1.getFragment().setSubFragment(true);
        // The current selection (data) is handed to each tab's list.
        tab1.getFragment().setParams(data);
        tabs.add(tab1);

        LSTitledTabItem tab2 = new LSTitledTabItem();
        tab2.setTag("储值会员");
        new LSMemberChoiceListFragment().setSubFragment(true);
        tab2.setFragment(new LSMemberChoiceListFragment());
        tab2.getFragment().setSubFragment(true);
        tab2.getFragment().setParams(data);
        tabs.add(tab2);

        return tabs;
    }

    @Override
    protected int getTextColor() {
        // Colours are ARGB ints with full alpha.
        return 0xFF9D9D9D;
    }

    @Override
    protected int getSelectedTextColor() {
        return 0xFF333333;
    }

    @Override
    protected int getIndicatorColor() {
        return 0xFF949494;
    }

    @Override
    protected int getDividerColor() {
        return 0xFFDFDFDF;
    }

    @Override
    protected int getBackgroundColor() {

        return 0xFFF6F6F6;
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
        // Forces createOptionsMenu to run again after a tab switch.
        this.activity.invalidateOptionsMenu();
    }

    @Override
    protected void initControls() {
        // Must run before super.initControls so the starting tab is already set when the tabs are
        // built. A member structure opens tab 1; anything else keeps the default.
        if (this.data instanceof LSStructure
                && ((LSStructure) this.data).getApplyType() == LSeStructureApplyType.eAppMember.getIndex()) {
            currTabIndex = 1;
        }
        super.initControls();
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuinflater) {

        if (!this.hideAddMenu) {
            menuinflater.inflate(R.menu.ls_actionbar_menu_add, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_add: {
                LSEditFragment editFragment;
                // Tab 0 creates a trading partner; any other tab creates a member.
                if (currTabIndex == 0) {
                    editFragment = new LSStructureEditFragment();
                } else {
                    editFragment = new LSMemberEditFragment();
                }
                editFragment.setParams(0);
                startActivityWithFragment(editFragment, LSUIOptionActivity.class);
            }
            break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void setHideAddMenu(boolean hideAddMenu) {
        this.hideAddMenu = hideAddMenu;
    }

    @Override
    protected boolean shouldExpand() {
        return true;
    }
}
