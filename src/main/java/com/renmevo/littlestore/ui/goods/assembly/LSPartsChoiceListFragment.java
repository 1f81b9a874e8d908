/*
 * Multi-select list of parts from stock for a goods parts record. initOtherDatas reads a HashMap
 * param holding the current selection, the isPart flag and the record. getDataList filters stock
 * items by the search text and copies quantities from selected parts onto matching rows. Selection
 * is keyed by part ID and stores copies, and confirming sorts the selection and opens
 * LSPartsDetailEditListFragment under this fragment's request code. A RESULT_OK from that screen
 * is forwarded to the caller and this list closes.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsEditFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsMultiChoiceListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LSPartsChoiceListFragment extends LSGoodsMultiChoiceListFragment {

    /**
     * Cache key that the nav button clears.
     */
    private static String PARTS_LIST_KEY = "GOODS_PARTS_LIST";

    /**
     * Created in initOtherDatas, so the nav button can only use it after data setup.
     */
    private SettingsStore cache;

    /**
     * Passed to getStockItems to choose which stock items are listed.
     */
    protected boolean isPart;
    protected LSGoodsPartsRecord partsRecord;

    @Override
    public void LSNavBarButtonOnClick(LSNavBar navBar, View button) {
        // Nav buttons carry an Integer tag; tag 0 saves an empty list under the key and closes
        // without confirming.
        int buttonTag = (Integer)button.getTag();
        switch (buttonTag) {
            case 0:
                cache.saveList(PARTS_LIST_KEY, new ArrayList());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void removeSelected(LSBaseBean bean) {
        // Removes only the first selected part with the same part ID, then stops.
        for (int i = 0; i < selectedGoods.size(); i++) {
            LSGoodsPart readyAdd = (LSGoodsPart)selectedGoods.get(i);
            if (((LSGoodsPart)bean).getPartID() == readyAdd.getPartID()) {
                selectedGoods.remove(readyAdd);
                break;
            }
        }
    }

    @Override
    protected void addSelected(Object selectingObj, boolean isContain) {
        // A selected part is a new object with the fields copied over, so later edits to the
        // selection do not change the list row.
        if (!isContain) {
            LSGoodsPart newPartDefine = new LSGoodsPart();
            LSGoodsPart part = (LSGoodsPart) selectingObj;
            newPartDefine.setPartID(part.getPartID());
            newPartDefine.setName(part.getName());
            newPartDefine.setUnit(part.getUnit());
            newPartDefine.setVersion(part.getVersion());
            newPartDefine.setStockCount(part.getStockCount());
            newPartDefine.setCosts(part.getCosts());
            newPartDefine.setCost(part.getCost());
            newPartDefine.setQuantity(part.getQuantity());

            selectedGoods.add(newPartDefine);
        }
    }

    @Override
    protected void toggleSelection(LSBaseBean goods) {
        boolean isContain = false;
        // When the part is already selected, only its cost is refreshed; addSelected then adds
        // nothing, so this method never removes a part.
        for (int i = 0; i < selectedGoods.size(); i++) {
            LSGoodsPart readyAdd = (LSGoodsPart)selectedGoods.get(i);

            if (((LSGoodsPart)goods).getPartID() == readyAdd.getPartID()) {
                isContain = true;
                readyAdd.setCost(((LSGoodsPart) goods).getCost());
                break;
            }
        }
        addSelected(goods, isContain);
    }

    @Override
    protected ArrayList getDataList() {
        // Stock items are fetched for the record and isPart, then narrowed by searchText.
        ArrayList recordList = bizApp.getGoodsPartsBiz().filterItems(searchText, bizApp.getGoodsPartsBiz().getStockItems(partsRecord, isPart));

        // The break leaves only the innermost loop, so every group holding that part ID gets the
        // selected quantity.
        for (LSGoodsPart part : (ArrayList<LSGoodsPart>)selectedGoods) {
            for (LSUITransComplexItem item : (ArrayList<LSUITransComplexItem>)recordList) {
                for (LSGoodsPart innnerPart : (ArrayList<LSGoodsPart>)item.getElements()) {
                    if (innnerPart.getPartID() == part.getPartID()) {
                        innnerPart.setQuantity(part.getQuantity());
                        break;
                    }
                }
            }
        }

        return recordList;
    }

    @Override
    protected boolean canAdd() {
        // Opens a blank goods editor with parameter 0.
        targetFragment = this.getEditFragment();
        if (targetFragment != null) {
            targetFragment.setParams(0);
            startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
        }

        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater mi)
    {
        // The add item is shown only for split records, and partsRecord must already be set when
        // the menu is built.
        mi.inflate(R.menu.ls_actionbar_menu_add_and_ok, menu);
        MenuItem addItem = menu.findItem(R.id.action_add);
        if (addItem != null)
            addItem.setVisible(partsRecord.isSplit());
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new PartsChoiceAdapter(this, context, records);
    }

    @Override
    public LSEditFragment getEditFragment() {
        // Adding a part from this list means creating goods.
        return new LSGoodsEditFragment();
    }

    @Override
    public String getNavBarTitle() {
        return "选择零件";
    }

    public int getRequestCode() {
        // Used both for launching the detail screen and for matching its result.
        return 8980;
    }

    @Override
    protected void initOtherDatas() {

        cache = new SettingsStore(context);

            // Expected keys: goodsParts (the selection), isPart and goodsPartsRecord; any other
            // data type leaves these fields unset.
            if (data != null && data instanceof HashMap) {
                extraData = (HashMap)data;
                selectedAccounts = (ArrayList)extraData.get("goodsParts");
                isPart = (Boolean)extraData.get("isPart");
                partsRecord = (LSGoodsPartsRecord)extraData.get("goodsPartsRecord");
            }

            // Without a passed selection an empty list is used; otherwise selectedGoods starts as
            // a new list holding the passed parts.
            if (selectedAccounts == null) {
                selectedAccounts = new ArrayList<>();
            } else {
                selectedGoods = new ArrayList(selectedAccounts);
            }
        }

    @Override
    protected boolean canConfirm() {

        boolean result = true;

        // An empty selection shows a hint and returns false, so confirmation stops here.
        if (selectedGoods != null && selectedGoods.size() > 0) {

            if (selectedGoods.size() > 1) {
                // Sorting is skipped for a single part.
                Collections.sort(selectedGoods, new GoodsPartComparator(this));
            }
            LSFragment detailFragment = new LSPartsDetailEditListFragment();
            HashMap<String, Object> param = new HashMap<String, Object>();
            if (detailFragment != null) {
                param.put("goodsPartsRecord", partsRecord);
                // The detail screen receives the record and the sorted selection list itself.
                param.put("list", selectedGoods);
                detailFragment.setParams(param);
                startActivityWithFragment(detailFragment, this.getRequestCode(), LSUIOptionActivity.class);
            }
        }
        else {
            showHint("请选择零件");
            result = false;
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the detail screen closes this list, passing its intent back.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == getRequestCode()) {

                activity.setResult(activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The row's checkbox tag holds a part; the checkbox toggles only when that part's ID
        // matches the clicked item's ID.
        LSGoodsPart goods = (LSGoodsPart)getChildItem(parent, v, groupPosition, childPosition, id);

        CheckBox checkBox = (CheckBox)v.findViewById(R.id.cbIcon);
        LSGoodsPart tag = (LSGoodsPart)checkBox.getTag();

        //根据checkBox标签内含有的entity判断是否单选框和item传入的Entity一致
        if (goods.getPartID() == tag.getPartID()) {
            //取当前状态的相反值
            checkBox.setChecked(!checkBox.isChecked());
        }

        // The click is always reported as handled.
        return true;
    }
}
