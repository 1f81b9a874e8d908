/*
 * Lets the user pick several accounts and give each one an amount. Tapping a row or checking its
 * box opens LSAccountPriceEditFragment. onActivityResult takes the edited account back and,
 * depending on its amount, adds, updates or removes an LSTransAccount entry in the static
 * selectedAccounts. The adapter rebinds rows from that list. canConfirm returns the list as
 * "result_data". Accounts passed in through the "accounts" key of the data map seed the selection.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableCellAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LSAccountMultiChoiceListFragment extends LSAccountListFragment{
	
	protected ArrayList accounts;
	protected HashMap dataMap;
	// static, so the selection is shared by all instances of this fragment
	protected static ArrayList selectedAccounts = new ArrayList();
	
	
	/**
	 * The edited account comes back through onActivityResult. This method itself does not change
	 * the selection.
	 */
	public void editPrice(LSAccount account){
		LSAccountPriceEditFragment fragment = new LSAccountPriceEditFragment();
		fragment.setParams(account);
		startActivityWithFragment(fragment);
	}

	@Override
	protected boolean canAdd(){
		LSAccountEditFragment fragment = new LSAccountEditFragment();
		// Opens the account editor with parameter 0 from the add action, and reports that the
		// action was handled.
		fragment.setParams(0);
		startActivityWithFragment(fragment);
		return true;
	}
	
	@Override
	protected ArrayList getDataList() {
		return bizApp.getAccountBiz().findAccounts(searchText, 0);
	}
	
	@Override  
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// A copy is sent to the editor so that amount edits do not touch the listed record. The
		// amount is read from the row's tvAmount, and unparsable text becomes 0.
		LSAccount account = (LSAccount)getChildItem(parent, v, groupPosition, childPosition, id);
		LSAccount tempAccount = new LSAccount();
		tempAccount.setID(account.getID());
		tempAccount.setName(account.getName());
		tempAccount.setAmount(AppHelper.parseDoubleOr(
				((TextView)v.findViewById(R.id.tvAmount)).getText().toString(),0));
		editPrice(tempAccount);
		return true;
	}
	
	@Override
	public void initDatas(){
		super.initDatas();
		if(accounts == null){
			accounts = new ArrayList();
			selectedAccounts = new ArrayList();
		}
		else{
			selectedAccounts = new ArrayList(accounts);
		}
	}
	
	@Override
	protected BaseExpandableCellAdapter createAdapter(){
		return new AccountMultiChoiceAdapter(this,context,records);
	}
	
	@Override
	protected boolean canConfirm(){
		// Confirming needs at least one selected entry. Otherwise a hint is shown and the screen
		// stays open.
		boolean returnValue = false;
		
		if(selectedAccounts!=null && selectedAccounts.size()>0){
			returnValue = true;
			// The selection is copied so the returned list does not change if selectedAccounts is
			// edited later.
			accounts = new ArrayList(selectedAccounts);
			Intent intent = new Intent();
			intent.putExtra("result_data", accounts);
			activity.setResult(Activity.RESULT_OK, intent);
			finish();
		}
		else{
			showHint("选择账户");
		}
		
		return returnValue;
	}
	
	public ArrayList getSelectedAccounts(){
		return selectedAccounts;
	}
	
	@Override
	public String getNavBarTitle() {
		return "选择账户";
	}
	
	/**
	 * Entries are matched by account id, so the list holds at most one entry per id added here. A
	 * match is updated in place, and a new id is appended with the account's name and amount.
	 */
	protected void updateSelection(LSAccount account){
		LSTransAccount selected = null;
		for(int i=0;i<selectedAccounts.size();i++){
			LSTransAccount tempAccount = (LSTransAccount)selectedAccounts.get(i);
			if(account.getID() == tempAccount.getAccountID()){
				selected = tempAccount;
				break;
			}
		}
		if(selected == null){
			selected = new LSTransAccount();
			selected.setAccountID(account.getID());
			selected.setAccountName(account.getName());
			selected.setAmount(account.getAmount());
			selectedAccounts.add(selected);
		}
		else{
			selected.setAccountName(account.getName());
			selected.setAmount(account.getAmount());
		}
	}
	
	/**
	 * Removes only the first entry with the account's id. An id that is not in the list leaves it
	 * unchanged.
	 */
	protected void removeSelection(LSAccount account){
		for(int i=0;i<selectedAccounts.size();i++){
			LSTransAccount tempAccount = (LSTransAccount)selectedAccounts.get(i);
			if(account.getID() == tempAccount.getAccountID()){
				selectedAccounts.remove(tempAccount);
				break;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getExtras()!=null){
			Bundle extras = data.getExtras();

			Object recordObj = extras.getSerializable("result_data");
			if(recordObj!=null && recordObj instanceof LSAccount){
				LSAccount account = (LSAccount)recordObj;
				
				// a positive amount selects the account, anything else deselects it
				if(account.getAmount()>0){
					updateSelection(account);
				}
				else{
					removeSelection(account);
				}
			}
			
			// The controls refresh whenever extras are present, even if the result is not an
			// LSAccount.
			refreshControls();
		}
	}

	@Override
	public void initControls() {
		super.initControls();
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The data is cast to HashMap, so data of any other type fails here. A null map leaves
		// accounts null.
		dataMap = (HashMap)data;
		if(dataMap != null){
			accounts = (ArrayList)dataMap.get("accounts");
		}
	}
}
