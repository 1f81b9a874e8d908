/*
 * Manages accounts: reads come from AccountCache and writes go through AccountDao. After each
 * successful write the cache is reloaded and CacheManager counters are bumped. Creating or editing
 * an account also records its amount as an opening adjustment document through transactionBiz.
 * Each public write method resets lastError, sets it to a message looked up by module and code on
 * failure, and returns it, so null means success.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSAdjustAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.query.AccountDao;

import java.util.ArrayList;

/*
 * 账户 Biz
 * */
public class AccountBiz extends BaseBiz {

    /**
     * Message-table key for this module's error codes.
     */
    private final String moduleName = "Account";

    /**
     * May be null, in which case the opening-balance step in insert and update is skipped.
     */
    public BizManager transactionBiz;

    // 账本锁定（只读）时库存记录不能点开修改
    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public ArrayList getAccounts() {
        return AccountCache.getInstance().getAccounts();
    }

    public LSAccount getAccountById(int id) {
        return AccountCache.getInstance().findAccount(id);
    }

    /**
     * Uses a case-sensitive exact match and returns the first hit, or null if none matches.
     */
    private LSAccount getAccountByName(String name) {
        for (Object obj : getAccounts()) {
            LSAccount account = (LSAccount) obj;
            if (account.getName().equals(name)) {
                return account;
            }
        }
        return null;
    }

    // 按账户类型分组，excludingID 的账户不列出
    public ArrayList findAccounts(String keyword, int excludingID) {
        ArrayList ret = new ArrayList();
        // Groups follow the order of LSeAccount.values(), and a group with no matches is left out,
        // so a search that matches nothing returns an empty list.
        for (LSeAccount type : LSeAccount.values()) {
            LSUITransComplexItem group = new LSUITransComplexItem();
            group.setTitle(LSeAccount.getName(type.getIndex()));
            for (Object obj : getAccounts()) {
                LSAccount account = (LSAccount) obj;
                // A null or empty keyword matches every account, and any account whose ID equals
                // excludingID is skipped.
                if (account.getType() == type && account.getID() != excludingID &&
                        (keyword == null || keyword.length() == 0 || containsIgnoreCase(keyword, account.getName()))) {
                    group.getElements().add(account);
                }
            }
            if (group.getElements().size() > 0) {
                ret.add(group);
            }
        }
        return ret;
    }

    @Override
    public String checkDelete(Integer id) {
        lastError = null;
        // An ID of 0 or less, or one missing from the cache, gives code 501.
        LSAccount account = id > 0 ? getAccountById(id) : null;
        if (account == null) {
            lastError = dbHelper.putIntValue(moduleName, 501);
        }
        else if (AccountDao.getInstance().deleteById(id, database)) {
            lastError = dbHelper.putIntValue(moduleName, 506);
        }
        else if (AccountDao.getInstance().remove(account, database)) {
            // The cache is reloaded only after remove succeeds, and the transaction counter is
            // bumped as well.
            AccountCache.getInstance().reload();

            CacheManager.getInstance().increase("account");
            CacheManager.getInstance().increase("transaction");
        }
        else {
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }

    @Override
    public String checkSave(Object data) {
        lastError = null;
        // Requires an exact class match, so null or a subclass of LSAccount gives 501.
        if (data != null && LSAccount.class.equals(data.getClass())) {
            LSAccount account = (LSAccount) data;
            if (account.getName() == null || account.getName().length() == 0) {
                lastError = dbHelper.putIntValue(moduleName, 503);
            }
            else if (account.getName().length() > settings.getInputMaxLength("CommonName")) {
                lastError = dbHelper.putIntValue(moduleName, 504);
            }
            else {
                LSAccount found = getAccountByName(account.getName());
                // Matching its own ID is allowed, so saving account 5 under its current name
                // passes, while using another account's name gives 502.
                if (found != null && found.getID() != account.getID()) {
                    lastError = dbHelper.putIntValue(moduleName, 502);
                }
            }
        }
        else {
            lastError = dbHelper.putIntValue(moduleName, 501);
        }
        return lastError;
    }

    @Override
    public Object loadById(Integer id) {
        // Reads the database, not the cache; id must be non-null because it is unboxed.
        return id > 0 ? AccountDao.getInstance().findById(id, database) : null;
    }

    // 初始余额登记为一笔初始登记账户单据
    private LSAdjustAccount createOpening(LSAccount account, int transID) {
        // insert passes 0 and calls adjustAccount; update passes the ID of the opening document it
        // found and calls adjustAccountChange.
        LSAdjustAccount adjustObj = new LSAdjustAccount();
        adjustObj.setID(transID);
        adjustObj.setTransDate(getDefaultDate());
        adjustObj.setMemo("");
        adjustObj.setAccountID(account.getID());
        adjustObj.setAmount(account.getAmount());
        return adjustObj;
    }

    @Override
    public String insert(Object data) {
        lastError = null;
        if (data != null && LSAccount.class.equals(data.getClass())) {
            LSAccount account = (LSAccount) data;
            if (AccountDao.getInstance().add(account, database)) {
                // Reloaded before the name lookup so that the lookup sees the account just added.
                AccountCache.getInstance().reload();

                CacheManager.getInstance().increase("account");
                CacheManager.getInstance().increase("regaccount");

                LSAccount found = getAccountByName(account.getName());
                if (found != null && transactionBiz != null) {
                    // The entered amount is copied onto the cached account before the opening
                    // document is built from it.
                    found.setAmount(account.getAmount());
                    // This call's message becomes the return value, so a failed opening entry is
                    // reported even though the account row was added.
                    lastError = transactionBiz.getTransactionBiz().adjustAccount(createOpening(found, 0));
                }
            }
            else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        }
        else {
            lastError = dbHelper.putIntValue(moduleName, 501);
        }
        return lastError;
    }

    @Override
    public String update(Object data) {
        lastError = null;
        if (data != null && LSAccount.class.equals(data.getClass())) {
            LSAccount account = (LSAccount) data;
            if (AccountDao.getInstance().modify(account, database)) {
                if (transactionBiz != null) {
                    LSUITransListItemInTrans opening =
                            transactionBiz.getTransactionBiz().findOpeningAccountTrans(account.getID());
                    if (opening != null) {
                        lastError = transactionBiz.getTransactionBiz().adjustAccountChange(
                                createOpening(account, opening.getID()));
                    }
                    else {
                        lastError = transactionBiz.getTransactionBiz().adjustAccount(createOpening(account, 0));
                    }
                }

                // Reloaded after the opening step, and only when modify succeeded.
                AccountCache.getInstance().reload();

                CacheManager.getInstance().increase("account");
                CacheManager.getInstance().increase("regaccount");
            }
            else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        }
        else {
            lastError = dbHelper.putIntValue(moduleName, 501);
        }
        return lastError;
    }
}
