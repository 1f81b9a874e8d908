/*
 * A shipping-address list used to pick an address. Tapping an address returns a map under
 * "result_data", holding the tapped address as "value" and the current structure as "structure",
 * and then closes the screen. A structure returned by the edit screen replaces the current one and
 * reloads the list, as in the parent.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;

import java.util.HashMap;

public class LSShippingAddrChoiceListFragment extends LSShippingAddressListFragment {

    protected LSShippingAddress selectedAddress;


    /**
     * Keeps selectedAddress and the inherited selectedBean pointing at the same address.
     */
    public void setSelectedAddress(LSShippingAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
        selectedBean = selectedAddress;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Unlike the parent, this override leaves hasChanged untouched.
        if(activityRequestCode == requestCode && resultCode == -1) {
            structure = (LSStructure)data.getSerializableExtra("result_data");
            loadData();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        HashMap resultMap = new HashMap();
        resultMap.put("value", getChildItem(parent, v, groupPosition, childPosition, id));
        resultMap.put("structure", structure);
        intent.putExtra("result_data", resultMap);
        activity.setResult(-1, intent);
        finish();
        return true;
    }
}
