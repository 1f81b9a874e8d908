/*
 * An edit form for one shipping address of a structure, covering add, update and delete. Values
 * move between the three text cells and shippingAddr through refreshCell and onCellChanged. Saving
 * or deleting changes the structure's in-memory address list and persists the structure only when
 * its ID is positive. The whole structure then goes back to the caller as "result_data" with
 * RESULT_OK. When no address is passed in, setStructure must be called before initDatas, because a
 * new address copies the structure's ID.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class LSShippingAddrEditFragment extends LSEditFragment {
	/**
	 * Static counter for placeholder IDs of addresses added without saving. It counts down from
	 * -100, so a placeholder can't equal a positive stored ID or 0.
	 */
	public static int nextTempId = -100;
	protected LSShippingAddress shippingAddr;
	protected LSStructure structure;

	/**
	 * Updates in place the list entry with the same ID; if there is none, assigns the next
	 * placeholder ID and appends the address. Example: the first new address gets -100 and the
	 * counter moves to -101. A structure with ID 0 or less is changed only in memory and returned
	 * to the caller.
	 */
	@Override
	protected String addRecord() {
		if(structure != null && structure.getShippingAddressList() != null) {
			ArrayList shippingAddrList = structure.getShippingAddressList();
			int i = 0;
			boolean found = false;
			while(i < shippingAddrList.size()){
				LSShippingAddress item = (LSShippingAddress)shippingAddrList.get(i);
				if(item.getID() == shippingAddr.getID()) {
					item.setTitle(shippingAddr.getTitle());
					item.setPhone(shippingAddr.getPhone());
					item.setAddress(shippingAddr.getAddress());
					found = true;
					break;
				}
				i++;
			}
			// new addresses get a temporary negative ID
			if(!found){
				shippingAddr.setID(nextTempId);
				nextTempId--;
				shippingAddrList.add(shippingAddr);
			}

		}
		if(structure != null && structure.getID() > 0)
			bizApp.getStructureBiz().update(structure);
		resultData = structure;
		Intent intent = new Intent();
		intent.putExtra("result_data", resultData);
		activity.setResult(-1, intent);
		return null;
	}

	public void setStructure(LSStructure structure) {
		this.structure = structure;
	}

	/**
	 * Checks the title first, then the address, and returns the message for the first one that is
	 * empty; null means valid. The phone may be empty.
	 */
	@Override
	protected String validate() {
		String str = null;
		if(TextUtils.isEmpty(shippingAddr.getTitle()))
			str = "\u6536\u8d27\u4eba\u4e0d\u80fd\u4e3a\u7a7a\uff01";
		else
		if(TextUtils.isEmpty(shippingAddr.getAddress()))
            str = "\u6536\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01";
		return str;
	}

	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		switch(cell.getId()) {
		case R.id.nameCell: 
			((LSEditTextInputCell)cell).setStr(shippingAddr.getTitle());
			break;
		case R.id.phoneCell:
		    ((LSEditTextInputCell)cell).setStr(shippingAddr.getPhone());
            break;
		case R.id.addrCell:
		    ((LSEditTextInputCell)cell).setStr(shippingAddr.getAddress());
            break;
		}
	}

	/**
	 * Shares addRecord's path, which matches by ID and so handles both new and existing addresses.
	 */
	@Override
	protected String updateRecord() {
		return addRecord();
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		switch(cell.getId()){
		case R.id.nameCell:
		    shippingAddr.setTitle(((LSEditTextInputCell)cell).getStr());
			break;
		case R.id.phoneCell:
            shippingAddr.setPhone(((LSEditTextInputCell)cell).getStr());
            break;
		case R.id.addrCell:
            shippingAddr.setAddress(((LSEditTextInputCell)cell).getStr());
            break;
		}
	}

	/**
	 * Without autoFocus the menu also offers delete; with autoFocus it offers only confirm.
	 */
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
		if(!autoFocus)
			menuInflater.inflate(R.menu.ls_actionbar_menu_delete_and_ok, menu);
		else
			menuInflater.inflate(R.menu.ls_actionbar_menu_ok, menu);
	}

	/**
	 * Finds the entry by ID and removes it, or returns the not-found message. item is reset after
	 * each non-matching entry, so it is null after a full miss. With no structure or no list,
	 * nothing is removed but the result is still set.
	 */
	@Override
	protected String deleteRecord() {
	    if(structure != null && structure.getShippingAddressList() != null) {
	        ArrayList shippingAddrList = structure.getShippingAddressList();
            Iterator iterator = shippingAddrList.iterator();
            LSShippingAddress item = null;
            while(iterator.hasNext()) {
                item = (LSShippingAddress)iterator.next();
                if(item.getID() == shippingAddr.getID()) {
                    break;
                }
                item = null;
            }

            if(item == null) {
                return getNotFoundMessage();
            }

            shippingAddrList.remove(item);
	    }

	    if(structure != null && structure.getID() > 0)
            bizApp.getStructureBiz().update(structure);

        resultData = structure;
        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        activity.setResult(-1, intent);

		return null;
	}

	protected String getNotFoundMessage() {
		return "\u672a\u627e\u5230\u6536\u8d27\u4eba\u660e\u7ec6";
	}

	@Override
	public String getNavBarTitle() {
		return (autoFocus ? "\u65b0\u589e" : "\u4fee\u6539") + "\u5730\u5740";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_structure_shopping_address_edit;
	}

	/**
	 * An id of 0 marks a new record; canAdd in the list screen passes 0.
	 */
	@Override
	protected boolean isNewRecord() {
		if(id == 0)
			return true;
		else
			return false;
	}

	/**
	 * When an address is passed in, the form edits that object; otherwise it creates one tied to
	 * the structure's ID, which needs structure to be set first.
	 */
	@Override
	public void initDatas() {
		super.initDatas();
		if(data != null && data instanceof LSShippingAddress){
			shippingAddr = (LSShippingAddress) data;
		} else {
		    shippingAddr = new LSShippingAddress();
		    shippingAddr.setStructureID(structure.getID());
		}

	}
}
