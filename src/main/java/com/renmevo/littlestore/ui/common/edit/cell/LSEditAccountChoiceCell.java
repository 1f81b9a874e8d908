/*
 * Edit-form cell that holds the accounts chosen for a transaction and opens an account picker when
 * tapped. Accounts arrive by id through AccountCache, or as a list returned from the picker. Every
 * route ends in setAccounts, which keeps accounts, data and the parent's list in step and picks a
 * single-name display or an inline list. singleAccount decides which picker opens and whether
 * exceptAccounts is sent to it.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.ui.account.LSAccountChoiceListFragment;
import com.renmevo.littlestore.ui.account.LSAccountChoiceListTabFragment;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** 处理流水的时候的账户选择cell 
 * @see LSEditSubListCell*/
public class LSEditAccountChoiceCell extends LSEditSubListCell{
    
    public LSEditAccountChoiceCell(Context context){
        super(context);
        singleAccount = false;
    }

    public LSEditAccountChoiceCell(Context context, AttributeSet attributeset, int i){
        super(context, attributeset, i);
        singleAccount = false;
    }

    public LSEditAccountChoiceCell(Context context, AttributeSet attributeset){
        super(context, attributeset);
        singleAccount = false;
    }

    /**
     * Copies the cached account's id, name and amount into a new LSTransAccount; returns null when
     * the cache has no account with this id.
     */
    protected LSTransAccount createTransAccount(int i){
        LSAccount account = AccountCache.getInstance().findAccount(i);
        LSTransAccount transaccount = null;
        if (account != null){
            transaccount = new LSTransAccount();
            transaccount.setAccountID(account.getID());
            transaccount.setAccountName(account.getName());
            transaccount.setAmount(account.getAmount());
        }
        return transaccount;
    }

    @Override
    protected void applyResult(Object obj){
        // The picker's result must be an ArrayList or null; any other type fails the cast.
        setAccounts((ArrayList)obj);
    }

    @Override
    public void afterInit(){
        super.afterInit();
        listView.setEnabled(false);
    }

    /**
     * Uses only the first account: returns 0 when the list is null or empty, or when its first
     * element is null.
     */
    public int getAccountId(){
        ArrayList arraylist = getAccounts();
        if (arraylist != null && arraylist.size() > 0){
            LSTransAccount transaccount = (LSTransAccount)arraylist.get(0);
            if (transaccount != null)
                return transaccount.getAccountID();
        }
        return 0;
    }

    public ArrayList getAccounts(){
        return accounts;
    }

    @Override
    protected BaseListAdapter getAdapter(){
        return new AccountChoiceAdapter(this, activity, accounts);
    }

    @Override
    protected int getDefaultIconResId(){
        return R.drawable.icon_account;
    }

    public ArrayList getExceptAccounts(){
        return exceptAccounts;
    }

    @Override
    protected LSFragment getStartFragment(){
        LSFragment LSFragment1=null;
        // The current accounts are always sent under "accounts"; exceptAccounts is sent only in
        // single mode and only when non-empty.
        HashMap<String,Object> hashmap = new HashMap<String,Object>();
        hashmap.put("accounts", accounts);
        // Single mode opens the plain list picker; otherwise the tabbed picker opens. Both get the
        // same params map.
        if (singleAccount){
            if (exceptAccounts != null)
            	{if ( exceptAccounts.size() > 0 ) hashmap.put("exceptAccounts", exceptAccounts);};
            
            LSFragment1 = new LSAccountChoiceListFragment();
        }else{
            LSFragment1 = new LSAccountChoiceListTabFragment();
        }
        LSFragment1.setParams(hashmap);
        return LSFragment1;
    }

    @Override
    public int getStartFragmentRequestCode(){
        // 4113 is the default request code; a cell whose view id is acctCell uses 4097, so its
        // results come back under a different code.
        int i = 4113;
        if (getId() == R.id.acctCell)
        	{i = 4097;};

        return i;
    }

    public void setAccountId(int i){
        // An id missing from the cache leaves the cell empty rather than keeping the old account.
        LSTransAccount transaccount = createTransAccount(i);
        if (accounts == null)
            accounts = new ArrayList();
        // The stored list is cleared in place, so a list last passed to setAccounts is emptied for
        // every other holder too.
        if (accounts.size() > 0)
            accounts.clear();
        if (transaccount != null)
            accounts.add(transaccount);
        setAccounts(accounts);
    }

    /**
     * setList runs first; accounts and data are then pointed at this same list object, not a copy.
     */
    public void setAccounts(ArrayList arraylist){
        super.setList(arraylist);
        accounts = arraylist;
        data = arraylist;
        if (accounts != null && accounts.size() != 0){
            int i = accounts.size();
            // One account shows its name and hides the list (8 is GONE). Two or more clear the
            // text, show the list (0 is VISIBLE) and refresh it.
            if (i == 1){
                valueView.setText(((LSTransAccount)arraylist.get(0)).getAccountName());
                listView.setVisibility(8);
            }else
            if (i > 1){
                valueView.setText("");
                listView.setVisibility(0);
                refreshList();
            }
        }else{
            // A null or empty list clears the text and hides the list.
            valueView.setText("");
            listView.setVisibility(8);
        }
    }

    public void setAccounts(Object aobj[]){
        ArrayList arraylist = new ArrayList();
        // Each element is cast to LSTransAccount, so any other type throws; a null array throws on
        // length.
        for (int i = 0; i < aobj.length; i++)
            arraylist.add((LSTransAccount)aobj[i]);

        setAccounts(arraylist);
    }

    public void setExceptAccountId(int i){
        // Replaces the excluded accounts with at most one entry. Nothing on screen changes; the
        // list is read only when a single-mode picker opens.
        LSTransAccount transaccount = createTransAccount(i);
        if (exceptAccounts == null)
            exceptAccounts = new ArrayList();
        if (exceptAccounts.size() > 0)
            exceptAccounts.clear();
        if (transaccount != null)
            exceptAccounts.add(transaccount);
    }

    public void setSingleAccount(boolean flag){
        singleAccount = flag;
    }

    protected ArrayList accounts;
    protected ArrayList exceptAccounts;
    /**
     * Selects the plain list picker over the tabbed one; every constructor sets it to false.
     */
    protected boolean singleAccount;
}
