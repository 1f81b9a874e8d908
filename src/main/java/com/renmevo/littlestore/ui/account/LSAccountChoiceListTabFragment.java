/*
 * Hosts account selection as two tabs. Index 0 is the single-account picker and index 1 is
 * LSAccountMultiChoiceListFragment; both get the same params and are marked as sub-fragments.
 * currTabIndex decides the starting tab, which menu is shown and which fragment the OK action
 * reads, and switching tabs invalidates the menu so it is rebuilt. OK on the multi tab returns the
 * selected accounts as "result_data", sorted by AccountLetterComparator when there are several.
 * Add opens the account editor in LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSListTabFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LSAccountChoiceListTabFragment extends LSListTabFragment
{
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The single tab returns its choice as soon as a row is tapped, so only the other tab
        // needs an OK button.
        if(currTabIndex==0)
        {
            inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
        }
        else
        {
            inflater.inflate(R.menu.ls_actionbar_menu_add_and_ok, menu);
        }
    }

    @Override
    protected void initControls()
    {
        // When more than one account was preselected, the screen opens on the multi-account tab.
        // The index is set before super.initControls() so that call already sees index 1.
        if(data!=null && data instanceof HashMap)
        {
            HashMap paramMap = (HashMap)data;
            ArrayList accounts = (ArrayList)paramMap.get("accounts");
            if(accounts!=null && accounts.size()>1)
            {
                currTabIndex = 1;
            }
        }
        super.initControls();
    }

    @Override
    public String getNavBarTitle()
    {
        return "选择账户";
    }

    @Override
    public ArrayList createTabItems()
    {
        ArrayList topTabs = new ArrayList();
        LSTitledTabItem item;

        item = new LSTitledTabItem();
        item.setTag("单账户");
        item.setFragment(new LSAccountChoiceListFragment());
        // Marking the page as a sub-fragment stops LSAccountChoiceListFragment from inflating its
        // own add menu, so only the host's menu appears.
        item.getFragment().setSubFragment(true);
        item.getFragment().setParams(data);
        topTabs.add(item);

        // Tab order must stay single then multi, because initControls assumes index 1 is the multi
        // tab and createOptionsMenu assumes index 0 is the single tab.
        item = new LSTitledTabItem();
        item.setTag("多账户");
        item.setFragment(new LSAccountMultiChoiceListFragment());
        item.getFragment().setSubFragment(true);
        item.getFragment().setParams(data);
        topTabs.add(item);

        return topTabs;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;
        int id = item.getItemId();
        // tabItems is indexed by currTabIndex, so this is the page currently shown.
        LSTitledTabItem currTabItem = (LSTitledTabItem)tabItems.get(currTabIndex);

        switch(id)
        {
            case R.id.action_ok:
            {
                if(currTabItem.getFragment() instanceof LSAccountMultiChoiceListFragment)
                {
                    ArrayList targetAccounts = ((LSAccountMultiChoiceListFragment)currTabItem.getFragment()).getSelectedAccounts();
                    // Sorting is skipped for zero or one account; for example, three ticked
                    // accounts are ordered by the comparator before they are returned.
                    if(targetAccounts.size()>1)
                    {
                        Collections.sort(targetAccounts, new AccountLetterComparator(this));
                    }

                    if(targetAccounts==null || targetAccounts.size()<=0)
                    {
                        // With nothing ticked, the user sees a hint, the screen stays open and
                        // result stays false.
                        showHint("请选择账户");
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("result_data", targetAccounts);
                        activity.setResult(Activity.RESULT_OK, intent);
                        finish();
                        result = true;
                    }
                    break;
                }
            }
            // otherwise falls through to adding an account

            case R.id.action_add:
            {
                // Passes params 0 to the editor, the same value the single-account tab's canAdd
                // uses.
                LSAccountEditFragment targetFragment = new LSAccountEditFragment();
                targetFragment.setParams(0);
                startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
                result = true;
            }
            break;

            default:
            {
                // Any other menu item is handled by the base tab fragment.
                result = super.onOptionsItemSelected(item);
            }
            break;
        }

        return result;
    }

    @Override
    protected int getTextColor()
    {
        // The colour getters return fixed ARGB ints for the tab strip and the nav bar.
        return 0xff9d9d9d;
    }

    @Override
    protected int getSelectedTextColor()
    {
        return 0xff333333;
    }

    @Override
    protected int getBackgroundColor()
    {
        return 0xfff6f6f6;
    }

    @Override
    protected int getDividerColor()
    {
        return 0xffdfdfdf;
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        return 0xfff4f4f4;
    }

    @Override
    protected int getIndicatorColor()
    {
        return 0xff949494;
    }

    @Override
    public void onTabSelected(int index)
    {
        super.onTabSelected(index);
        // Rebuilds the options menu so that createOptionsMenu picks the buttons for the newly
        // current tab.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onFragmentResume()
    {
        super.onFragmentResume();
    }
}
