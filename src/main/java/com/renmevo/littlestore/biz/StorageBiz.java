/*
 * Business rules for storages: reads come from the shared StorageCache, while inserts, updates and
 * deletes go through StorageDao against the inherited database. After a write, the cache is
 * reloaded and the "storage" counter in CacheManager is bumped. Each write and check method resets
 * the inherited lastError to null and returns it. A null result means success; any other value is
 * a message looked up through dbHelper.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.query.StorageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/*
 * 仓库 Biz
 * */
public class StorageBiz extends BaseBiz {

    private final String moduleName = "Storage";

    public StorageBiz() {
        super();
    }

    public LSStorage getDefaultStorage() {
        return StorageCache.getInstance().getDefaultStorage();
    }

    public LSStorage getStorageByName(String storeName) {
        LSStorage foundStorage = StorageCache.getInstance().findStorageByName(storeName);
        return foundStorage;
    }

    /**
     * Counts every cached item, not only LSStorage instances.
     */
    public boolean hasSingleStorage() {
        return (StorageCache.getInstance().getItems().size() == 1);
    }

    /**
     * Copies only objects whose class is exactly LSStorage into a new list, so subclasses are
     * skipped. The list is sorted by pinyin, with ties broken by ID, and the cache's own
     * collection is left in its order.
     */
    public ArrayList getSortedStorages() {
        ArrayList ret = new ArrayList();

        Iterator iterator = StorageCache.getInstance().getItems().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (LSStorage.class.equals(obj.getClass())) {
                LSStorage storage = (LSStorage) obj;
                ret.add(storage);
            }
        }

        Collections.sort(ret, new StoragePinyinComparator(this));

        return ret;
    }

    @Override
    public String checkDelete(Integer id) {
        lastError = null;
        if (id > 0) {
            LSStorage foundStorage = StorageCache.getInstance().findStorage(id);
            if (foundStorage != null) {
                // The default flag is tested first, so the usage query runs only for non-default
                // storages.
                boolean bCanDelete = !(foundStorage.getIsDefault() ||
                        StorageDao.getInstance().isUsed(id, database));
                if (bCanDelete) {
                    if (StorageDao.getInstance().remove(foundStorage, database)) {
                        StorageCache.getInstance().reload();

                        CacheManager.getInstance().increase("storage");
                    }
                    else {
                        lastError = dbHelper.putIntValue("Common", 13);
                    }
                }
                else {
                    lastError = dbHelper.putIntValue("Storage", 1106);
                }
            }
            else {
                lastError = dbHelper.putIntValue("Storage", 1101);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Storage", 1101);
        }
        return lastError;
    }

    @Override
    public String checkSave(Object data) {
        lastError = null;
        if (data != null && LSStorage.class.equals(data.getClass())) {
            LSStorage storage = (LSStorage) data;
            if (storage.getName() != null && storage.getName().length() != 0) {
                if (storage.getName().length() > settings.getInputMaxLength("CommonName")) {
                    lastError = dbHelper.putIntValue("Storage", 1104);
                }
                else {
                    LSStorage foundStorage = StorageCache.getInstance().findStorageByName(
                            storage.getName());
                    if (foundStorage != null && foundStorage.getID() != storage.getID()) {
                        lastError = dbHelper.putIntValue("Storage", 1102);
                    }
                }
            }
            else {
                lastError = dbHelper.putIntValue("Storage", 1103);
            }
            if (lastError == null && storage.getMemo() != null &&
                    storage.getMemo().length() > settings.getInputMaxLength("CommonMemo")) {
                lastError = dbHelper.putIntValue("Storage", 1105);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Storage", 1101);
        }
        return lastError;
    }
    
    @Override
    public ArrayList filterItems(String keyword, ArrayList items) {
        if (keyword == null || keyword.length() == 0) {
            return items;
        }
        ArrayList ret = new ArrayList();
        if (items.size() > 0) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                LSUITransComplexItem tmp = new LSUITransComplexItem();

                LSUITransComplexItem item = (LSUITransComplexItem) iter.next();
                tmp.setTitle(item.getTitle());

                Iterator elementIter = item.getElements().iterator();
                while (elementIter.hasNext()) {
                    Object obj = elementIter.next();
                    if (LSStorage.class.equals(obj.getClass())) {
                        LSStorage storage = (LSStorage) obj;
                        if (containsIgnoreCase(keyword, storage.getName())) {
                            tmp.getElements().add(storage);
                        }
                    }
                }

                if (tmp.getElements().size() > 0) {
                    ret.add(tmp);
                }
            }
        }

        return ret;
    }

    @Override
    public Object loadById(Integer Id) {
        Object ret = null;

        if (Id > 0) {
            ret = StorageDao.getInstance().findById(Id, database);
        }

        return ret;
    }

    @Override
    public String insert(Object data) {
        lastError = null;
        if (data != null && LSStorage.class.equals(data.getClass())) {
            if (StorageDao.getInstance().add(data, database)) {
                StorageCache.getInstance().reload();

                CacheManager.getInstance().increase("storage");

                LSStorage obj = (LSStorage) data;
                LSStorage foundStorage = getStorageByName(obj.getName());
                if (foundStorage != null && foundStorage.getID() > 0 &&
                        foundStorage.getIsDefault()) {
                    if (StorageDao.getInstance().updateDefaultBit(foundStorage.getID(), database)) {
                        StorageCache.getInstance().reload();
                    }
                }
            }
            else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Storage", 1101);
        }
        return lastError;
    }
    
    /**
     * Wraps all sorted storages in one untitled group, giving the grouped shape that filterItems
     * works on.
     */
    public ArrayList listAllItems(String keyword) {
        ArrayList ret = new ArrayList();

        LSUITransComplexItem combinedItem = new LSUITransComplexItem();
        combinedItem.getElements().addAll(getSortedStorages());
        ret.add(combinedItem);

        return ret;
    }

    /**
     * Cache lookup, unlike loadById, which queries StorageDao.
     */
    public LSStorage getById(Integer id) {
        LSStorage foundStorage = StorageCache.getInstance().findStorage(id);
        return foundStorage;
    }

    @Override
    public String update(Object data) {
        lastError = null;

        if (data != null && LSStorage.class.equals(data.getClass())) {
            if (StorageDao.getInstance().modify(data, database)) {
                LSStorage storage = (LSStorage) data;
                if (storage.getID() > 0 && storage.getIsDefault()) {
                    StorageDao.getInstance().updateDefaultBit(storage.getID(), database);
                }

                StorageCache.getInstance().reload();

                CacheManager.getInstance().increase("storage");
            }
            else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Storage", 1101);
        }

        return lastError;
    }
}
