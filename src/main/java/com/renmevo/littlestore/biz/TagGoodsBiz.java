/*
 * Business layer for tag goods records. It checks, inserts, updates and deletes them through
 * TagGoodsDao against the inherited database, and builds letter-grouped lists from the in-memory
 * TagGoodsCache. Each successful write reloads TagGoodsCache and then bumps the "taggoods" and
 * "transaction" counters in CacheManager. The check and write methods first reset the inherited
 * lastError to null. On failure they set it to the text dbHelper.putIntValue returns for a model
 * name and code, and they return it, so null means success. searchGroups exposes groupGoods, and
 * filterItems narrows an already grouped list without reading the cache.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.TagGoodsCache;
import com.renmevo.littlestore.query.TagGoodsDao;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 标签商品业务逻辑层.
 *
 */
public class TagGoodsBiz extends BaseBiz {

    /**
     * Model key passed with a numeric code to dbHelper.putIntValue to look up this model's error
     * messages.
     */
    private final String modelName = "TagGoods";

    /**
     * Filters cache items by name and sorts them by first letter, then name. It then cuts the
     * sorted run into LSUITransComplexItem groups of consecutive records that share a one-letter
     * title.
     */
    private ArrayList groupGoods(String searchText) {
        ArrayList goods = new ArrayList();
        // Only items whose class is exactly LSTagGoods are kept; subclasses and other cached types
        // are skipped.
        for (Object item : TagGoodsCache.getInstance().getItems()) {
            if (LSTagGoods.class.equals(item.getClass())) {
                LSTagGoods tag = (LSTagGoods) item;
                // A null or empty search text keeps every tag.
                if (searchText == null || searchText.length() == 0) {
                    goods.add(tag);
                } else {
                    if (containsIgnoreCase(searchText, tag.getName())) {
                        goods.add(tag);
                    }
                }
            }
        }
        // Sorting first lets the loop below build groups by comparing each record only with the
        // current group's title.
        Collections.sort(goods, new TagGoodsComparator(this));

        ArrayList result = new ArrayList();
        LSUITransComplexItem grouprecord = null;
        for (LSTagGoods goodsrecord : (ArrayList<LSTagGoods>) goods) {
            // Records with a null or empty first letter are left out of the result entirely.
            String groupname = goodsrecord.getFirstLetter();
            if (groupname != null && groupname.length() != 0) {
                if (groupname.length() > 0) {
                    // Only the first character names the group, so "ZH" becomes "Z".
                    if (groupname.length() > 1) groupname = goodsrecord.getFirstLetter().substring(0, 1);
                    // Any first character outside uppercase A to Z, such as a digit or a lowercase
                    // letter, goes to the "#" group.
                    if (groupname.charAt(0) < 'A' || groupname.charAt(0) > 'Z') groupname = "#";
                }
                // grouprecord is the group being filled; a new one starts whenever the normalized
                // title differs from the current group's title.
                if (grouprecord == null) {
                    grouprecord = new LSUITransComplexItem();
                    grouprecord.setTitle(groupname);
                    grouprecord.getElements().add(goodsrecord);
                    result.add(grouprecord);
                } else {
                    if (grouprecord.getTitle().equalsIgnoreCase(groupname)) {
                        grouprecord.getElements().add(goodsrecord);
                    } else {
                        grouprecord = new LSUITransComplexItem();
                        grouprecord.setTitle(groupname);
                        grouprecord.getElements().add(goodsrecord);
                        result.add(grouprecord);
                    }
                }
            }
        }
        //把 "#" 分组的内容放到最后
        if (result.size() > 1) {
            // The sort uses the raw first letter, so "#" groups can form at both ends. A digit
            // such as "1" sorts before "A" and forms a leading "#" group, while a lowercase "a"
            // sorts after "Z" and can form a trailing one.
            LSUITransComplexItem firstgroup = (LSUITransComplexItem) result.get(0);
            if (firstgroup.getTitle().equalsIgnoreCase("#")) {
                LSUITransComplexItem lastgroup = null;
                // The last group is read before the first is removed, and only when there are at
                // least three groups. With exactly two groups, the leading "#" group is simply
                // appended to the end.
                if (result.size() > 2) lastgroup = (LSUITransComplexItem) result.get(result.size() - 1);
                result.remove(0);
                if (lastgroup != null && lastgroup.getTitle().equalsIgnoreCase("#")) {
                    // The leading "#" records are inserted at index 0, so they stay ahead of the
                    // trailing ones and the merged group keeps sort order.
                    lastgroup.getElements().addAll(0, firstgroup.getElements());
                } else {
                    result.add(firstgroup);
                }
            }
        }
        return result;
    }

    @Override
    public String checkDelete(Integer keyID) {
        // A record is deleted only if the id is positive, the record is found in the cache, and
        // TagGoodsDao.isUsed reports it unused.
        lastError = null;
        if (keyID > 0) {
            LSTagGoods goods = TagGoodsCache.getInstance().findTagGoods(keyID);
            if (goods != null) {
                if (!TagGoodsDao.getInstance().isUsed(keyID, this.database)) {
                    if (TagGoodsDao.getInstance().remove(goods, this.database)) {
                        // The cache reload and counter bumps happen only after a successful
                        // remove; a failed remove yields the shared "Common" code 13.
                        TagGoodsCache.getInstance().reload();
                        //清理缓存
                        CacheManager.getInstance().increase("taggoods");
                        CacheManager.getInstance().increase("transaction");
                    } else {
                        lastError = dbHelper.putIntValue("Common", 13);
                    }
                } else {
                    // Code 906 means the record is still in use, and nothing is removed.
                    lastError = dbHelper.putIntValue(modelName, 906);
                }
            } else {
                // Ids missing from the cache and non-positive ids both yield code 901.
                lastError = dbHelper.putIntValue(modelName, 901);
            }
        } else {
            lastError = dbHelper.putIntValue(modelName, 901);
        }
        return lastError;
    }

    @Override
    public String checkSave(Object itemobj) {
        // The checks stop at the first failure, in this order: wrong type 901, empty name 903,
        // name too long 904, duplicate name 902, unit too long 905.
        lastError = null;
        if (itemobj != null && LSTagGoods.class.equals(itemobj.getClass())) {
            LSTagGoods goods = (LSTagGoods) itemobj;
            if (goods.getName() != null && goods.getName().length() != 0) {
                // Length limits come from settings under the keys "CommonName" and "CommonUnit".
                if (goods.getName().length() > settings.getInputMaxLength("CommonName")) {
                    lastError = dbHelper.putIntValue(modelName, 904);
                } else {
                    LSTagGoods find = TagGoodsCache.getInstance().findTagGoodsByName(goods.getName());
                    boolean dup = false;
                    // A name match counts as a duplicate only when it belongs to another id, so
                    // re-saving a record under its own name passes.
                    if (find != null && find.getID() != goods.getID()) dup = true;
                    if (dup) {
                        lastError = dbHelper.putIntValue(modelName, 902);
                    }
                }
            } else {
                lastError = dbHelper.putIntValue(modelName, 903);
            }
            // The unit is checked only after every name check has passed.
            if (lastError == null) {
                if (goods.getUnit().length() > settings.getInputMaxLength("CommonUnit")) {
                    lastError = dbHelper.putIntValue(modelName, 905);
                }
            }
        } else {
            lastError = dbHelper.putIntValue(modelName, 901);
        }
        return lastError;
    }

    /**
     * Public entry that builds grouped lists from the current cache contents.
     */
    public ArrayList searchGroups(String searchText) {
        return groupGoods(searchText);
    }

    @Override
    public ArrayList filterItems(String searchText, ArrayList listItems) {
        // An empty search returns the given list object itself, not a copy.
        if (searchText == null || searchText.length() == 0) return listItems;
        ArrayList result = new ArrayList();

        if (listItems.size() > 0) {
            // Each group is rebuilt under the same title with only the matching records. Groups
            // left empty are dropped, and the rest keep their original order.
            for (LSUITransComplexItem group : (ArrayList<LSUITransComplexItem>) listItems) {
                LSUITransComplexItem grouprecord = new LSUITransComplexItem();
                grouprecord.setTitle(group.getTitle());
                for (Object item : group.getElements()) {
                    if (LSTagGoods.class.equals(item.getClass())) {
                        LSTagGoods goods = (LSTagGoods) item;
                        if (containsIgnoreCase(searchText, goods.getName())) {
                            grouprecord.getElements().add(goods);
                        }
                    }
                }
                if (grouprecord.getElements().size() > 0) result.add(grouprecord);
            }
        }

        return result;
    }

    @Override
    public Object loadById(Integer ID) {
        // Ids of zero or less return null without a DAO call; other ids are read from the
        // database, while fetchGoods reads from the cache.
        return ID > 0 ? TagGoodsDao.getInstance().getById(ID, this.database) : null;
    }

    @Override
    public String insert(Object itemobj) {
        lastError = null;
        if (itemobj != null && LSTagGoods.class.equals(itemobj.getClass())) {
            // insert checks only the item's class; the field rules live in checkSave.
            if (TagGoodsDao.getInstance().add(itemobj, this.database)) {
                TagGoodsCache.getInstance().reload();
                //清理缓存
                CacheManager.getInstance().increase("taggoods");
                CacheManager.getInstance().increase("transaction");
            } else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        } else {
            lastError = dbHelper.putIntValue(modelName, 901);
        }
        return lastError;
    }

    /**
     * Reads from TagGoodsCache, so it reflects the last reload rather than the database.
     */
    public LSTagGoods fetchGoods(Integer keyID) {
        return TagGoodsCache.getInstance().findTagGoods(keyID);
    }

    @Override
    public String update(Object itemobj) {
        lastError = null;
        if (itemobj != null && LSTagGoods.class.equals(itemobj.getClass())) {
            // Same flow as insert: on success it reloads the cache and then bumps both counters.
            if (TagGoodsDao.getInstance().modify(itemobj, this.database)) {
                TagGoodsCache.getInstance().reload();
                //清理缓存
                CacheManager.getInstance().increase("taggoods");
                CacheManager.getInstance().increase("transaction");
            } else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        } else {
            lastError = dbHelper.putIntValue(modelName, 901);
        }
        return lastError;
    }

}
