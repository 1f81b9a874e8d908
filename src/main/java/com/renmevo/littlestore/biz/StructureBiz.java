/*
 * Business rules for structures of different apply types, where apply type 2 gets an amount
 * computed from a live balance. Reads mostly come from StructureCache, while writes go through
 * StructureDao and then reload the cache and bump counters in CacheManager. Saving also posts an
 * opening adjustment through the transaction biz reached via the transactionBiz field, and it
 * rewrites the structure's shipping addresses in ShippingAddressDao. The listing methods filter
 * cached structures by type and keyword, sort them with StructureFirstLetterComparator and group
 * them under one-character titles, with a trailing "#" group.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSAdjustStructure;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.query.ShippingAddressDao;
import com.renmevo.littlestore.query.StructureDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

/*
 * 往来单位 Biz
 * */
public class StructureBiz extends BaseBiz {

    private final String moduleName = "Structure";

    /**
     * The caller must assign this. While it is null, no balances are computed and no opening
     * adjustment is posted, yet saves still succeed.
     */
    public BizManager transactionBiz;

    public StructureBiz() {
        super();
    }

    @Override
    public String checkDelete(Integer id) {
        lastError = null;

        if (id > 0) {
            LSStructure foundStructure = StructureCache.getInstance().
                    findStructure(id);
            if (foundStructure != null) {
                boolean bCanDelete = !(StructureDao.getInstance().isUsed(id, database));
                if (bCanDelete) {
                    if (StructureDao.getInstance().remove(foundStructure, database)) {
                        StructureCache.getInstance().reload();

                        CacheManager.getInstance().increase("structure");
                        CacheManager.getInstance().increase("transaction");
                    }
                    else {
                        lastError = dbHelper.putIntValue("Common", 13);
                    }
                }
                else {
                    lastError = dbHelper.putIntValue("Structure", 706);
                }
            }
            else {
                lastError = dbHelper.putIntValue("Structure", 701);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Structure", 701);
        }

        return lastError;
    }

    @Override
    public String checkSave(Object data) {
        lastError = null;

        if (data != null && LSStructure.class.equals(data.getClass())) {
            LSStructure obj = (LSStructure) data;
            if (obj.getName() != null && obj.getName().length() != 0) {
                if (obj.getName().length() > settings.getInputMaxLength("CommonName")) {
                    lastError = dbHelper.putIntValue("Structure", 704);
                }
                else {
                    LSStructure foundStructure = StructureCache.getInstance().
                            findStructureByNameAndType(obj.getName(), obj.getApplyType());
                    if (foundStructure != null && foundStructure.getID() != obj.getID())
                    {
                        lastError = dbHelper.putIntValue("Structure", 702);
                    }
                }
            }
            else {
                lastError = dbHelper.putIntValue("Structure", 703);
            }
            if (lastError == null && obj.getPhone() != null && obj.getPhone().length()
                    > settings.getInputMaxLength("CommonName")) {
                lastError = dbHelper.putIntValue("Structure", 711);
            }
            if (lastError == null && obj.getTel() != null && obj.getTel().length()
                    > settings.getInputMaxLength("CommonName")) {
                lastError = dbHelper.putIntValue("Structure", 712);
            }
            if (lastError == null && obj.getAddress() != null && obj.getAddress().length()
                    > settings.getInputMaxLength("CommonMemo")) {
                lastError = dbHelper.putIntValue("Structure", 707);
            }
            if (lastError == null && obj.getLinkman() != null && obj.getLinkman().length()
                    > settings.getInputMaxLength("CommonName")) {
                lastError = dbHelper.putIntValue("Structure", 710);
            }
            if (lastError == null && obj.getQQ() != null && obj.getQQ().length()
                    > settings.getInputMaxLength("CommonName")) {
                lastError = dbHelper.putIntValue("Structure", 713);
            }
            if (lastError == null && obj.getMicroBlog() != null && obj.getMicroBlog().length()
                    > settings.getInputMaxLength("CommonMemo")) {
                lastError = dbHelper.putIntValue("Structure", 708);
            }
            if (lastError == null && obj.getMicroMessage() != null && obj.getMicroMessage().length()
                    > settings.getInputMaxLength("CommonMemo")) {
                lastError = dbHelper.putIntValue("Structure", 709);
            }
            if (lastError == null && obj.getMemo() != null && obj.getMemo().length()
                    > settings.getInputMaxLength("CommonMemo")) {
                lastError = dbHelper.putIntValue("Structure", 705);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Structure", 701);
        }

        return lastError;
    }

    @Override
    public Object loadById(Integer id) {
        LSStructure structure = null;
        if (id > 0) {
            structure = StructureDao.getInstance().getByID(id, database);
            if (structure != null && structure.getApplyType() == 2) {
                if (transactionBiz != null) {
                    double amount = transactionBiz.getTransactionBiz().getObjectBalance(
                            new Date(),
                            LSeObjectType.kObjMember,
                            Integer.valueOf(structure.getID()), "");

                    structure.setAmount(0.0 - amount);
                }
            }
        }
        if (structure != null) {
            // Cleared first so the list holds exactly what the address query returns; objects that
            // are not LSShippingAddress are skipped.
            structure.getShippingAddressList().clear();

            ArrayList addresses = ShippingAddressDao.getInstance().getAddressesByCustomer(
                    structure.getID(), database);
            if (addresses != null && addresses.size() > 0) {
                Iterator iterator = addresses.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj instanceof LSShippingAddress) {
                        LSShippingAddress sa = (LSShippingAddress) obj;
                        structure.getShippingAddressList().add(sa);
                    }
                }
            }
        }

        return structure;
    }

    @Override
    public String insert(Object data) {
        lastError = null;

        if (data != null && LSStructure.class.equals(data.getClass())) {
            if (StructureDao.getInstance().add(data, database)) {
                StructureCache.getInstance().reload();

                CacheManager.getInstance().increase("structure");
                CacheManager.getInstance().increase("regstructure");

                LSStructure foundStructure = getByNameAndType(
                        ((LSStructure) data).getName(),
                        ((LSStructure) data).getApplyType());
                if (foundStructure != null) {
                    LSAdjustStructure adjustObj = new LSAdjustStructure();
                    adjustObj.setID(0);
                    adjustObj.setTransDate(getDefaultDate());
                    adjustObj.setMemo("");

                    adjustObj.setAmount(((LSStructure) data).getAmount());
                    // Structure ID for the structure apply type, member ID for every other type.
                    if (foundStructure.getApplyType() == LSeStructureApplyType.eAppStructure
                            .getIndex()) {
                        adjustObj.setStructureID(foundStructure.getID());
                    }
                    else {
                        adjustObj.setMemberID(foundStructure.getID());
                    }

                    if (transactionBiz != null) {
                        lastError = transactionBiz.getTransactionBiz().adjustStructure(adjustObj);
                    }
                }
                LSStructure obj = (LSStructure) data;
                if (foundStructure != null) {
                    // 其余送货地址更新
                    LSShippingAddress shipping = new LSShippingAddress();
                    // A template carrying only the structure ID is passed to remove, clearing that
                    // structure's addresses before each listed address is re-added under the ID.
                    shipping.setStructureID(foundStructure.getID());
                    ShippingAddressDao.getInstance().remove(shipping, database);
                    Iterator iterator = obj.getShippingAddressList().iterator();
                    while (iterator.hasNext()) {
                        LSShippingAddress shippingAddress = (LSShippingAddress) iterator.next();
                        shippingAddress.setStructureID(foundStructure.getID());
                        ShippingAddressDao.getInstance().add(shippingAddress, database);
                    }
                }
            }
            else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Structure", 701);
        }

        return lastError;
    }

    /**
     * An applyType of 0 or less keeps every type, and a null or empty keyword keeps every name.
     * Matches are sorted by their full first-letter string and then by name. Equal titles
     * therefore sit next to each other, and one pass opens a new group whenever the title changes.
     */
    private ArrayList groupByLetter(String keyword, int applyType) {
        ArrayList orderedItems = new ArrayList();

        Iterator iterator = StructureCache.getInstance().getItems().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (LSStructure.class.equals(obj.getClass())) {
                LSStructure structure = (LSStructure) obj;
                if (applyType > 0 && applyType != structure.getApplyType()) {
                    continue;
                }
                if (keyword == null || keyword.length() == 0) {
                    orderedItems.add(structure);
                    continue;
                }
                if (containsIgnoreCase(keyword, structure.getName())) {
                    orderedItems.add(structure);
                }
            }
        }

        Collections.sort(orderedItems, new StructureFirstLetterComparator(this));

        ArrayList ret = new ArrayList();
        LSUITransComplexItem crntItem = null;
        iterator = orderedItems.iterator();
        while (iterator.hasNext()) {
            LSStructure structure = (LSStructure) iterator.next();
            String firstLetterStr = structure.getFirstLetter();

            // Structures without a first letter are left out of every group.
            if (firstLetterStr == null || firstLetterStr.length() == 0) {
                continue;
            }

            if (firstLetterStr.length() > 0) {
                if (firstLetterStr.length() > 1) {
                    firstLetterStr = structure.getFirstLetter().substring(0, 1);
                }
                // Only uppercase A to Z become titles; digits, lowercase letters and other
                // characters map to "#". Such characters can sort both before 'A' and after 'Z',
                // so "#" groups can appear at both ends. For example, first letters "1", "A" and
                // "b" give the groups "#", "A" and "#".
                if (firstLetterStr.charAt(0) < 'A' || firstLetterStr.charAt(0) > 'Z') {
                    firstLetterStr = "#";
                }
            }

            if (crntItem == null) {
                crntItem = new LSUITransComplexItem();
                crntItem.setTitle(firstLetterStr);
                crntItem.getElements().add(structure);
                ret.add(crntItem);
            }
            else {
                // Compared case-insensitively, though after the mapping above titles are uppercase
                // letters or "#".
                if (crntItem.getTitle().equalsIgnoreCase(firstLetterStr)) {
                    crntItem.getElements().add(structure);
                }
                else {
                    crntItem = new LSUITransComplexItem();
                    crntItem.setTitle(firstLetterStr);
                    crntItem.getElements().add(structure);
                    ret.add(crntItem);
                }
            }
        }

        // Move the leading "#" group to the end, merging it into a trailing "#" group if there is one
        if (ret.size() > 1) {
            // Example: groups "#", "A", "B" become "A", "B", "#". Groups "#", "A", "#" become "A",
            // "#", with the leading members placed before the trailing ones.
            LSUITransComplexItem firstItem = (LSUITransComplexItem) ret.get(0);
            if (firstItem.getTitle().equalsIgnoreCase("#")) {
                LSUITransComplexItem lastItem = null;
                // With exactly two groups the last cannot also be "#", since equal adjacent titles
                // were already merged, so only longer lists look for a trailing "#" group.
                if (ret.size() > 2) {
                    lastItem = (LSUITransComplexItem) ret.get(ret.size() - 1);
                }
                ret.remove(0);
                if (lastItem != null && lastItem.getTitle().equalsIgnoreCase("#")) {
                    lastItem.getElements().addAll(0, firstItem.getElements());
                }
                else {
                    ret.add(firstItem);
                }
            }
        }

        return ret;
    }

    private ArrayList listItems(String keyword, int applyType) {
        ArrayList ret = groupByLetter(keyword, applyType);

        return ret;
    }

    /**
     * Keeps only structures whose apply type equals the structure enum index; amounts stay as
     * cached.
     */
    public ArrayList listStructures(String keyword) {
        return listItems(keyword, LSeStructureApplyType.eAppStructure.getIndex());
    }

    /**
     * Returns true at the first cached LSStructure with apply type 2; no balance query is made.
     */
    public boolean hasMembers() {
        Iterator iterator = StructureCache.getInstance().getItems().iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (LSStructure.class.equals(obj.getClass()) && ((LSStructure) obj).getApplyType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Groups members by letter, then sets each listed element's amount to its negated current
     * balance when transactionBiz is set. That costs one balance query per element; for example, a
     * balance of -40 shows as 40.
     */
    public ArrayList listMembers(String keyword) {
        ArrayList ret = new ArrayList();
        ret.addAll(listItems(keyword, LSeStructureApplyType.eAppMember.getIndex()));
        
        Iterator groupIterator = ret.iterator();
        while (groupIterator.hasNext()) {
            LSUITransComplexItem combinedItem = (LSUITransComplexItem) groupIterator.next();
            Iterator elementIterator = combinedItem.getElements().iterator();
            while (elementIterator.hasNext()) {
                Object obj = elementIterator.next();
                if (obj instanceof LSStructure) {
                    LSStructure structure = (LSStructure) obj;
                    if (transactionBiz != null) {
                        double amount = transactionBiz.getTransactionBiz().getObjectBalance(
                                new Date(),
                                LSeObjectType.kObjMember,
                                Integer.valueOf(structure.getID()), "");
                        structure.setAmount(0.0 - amount);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Apply type 0 lists every type, but only apply type 2 entries get the negated balance; the
     * others keep their cached amount.
     */
    public ArrayList listAllWithAmounts(String keyword) {
        ArrayList ret = new ArrayList();
        ret.addAll(listItems(keyword, 0));

        Iterator groupIterator = ret.iterator();
        while (groupIterator.hasNext()) {
            LSUITransComplexItem combinedItem = (LSUITransComplexItem) groupIterator.next();
            Iterator elementIterator = combinedItem.getElements().iterator();
            while (elementIterator.hasNext()) {
                Object obj = elementIterator.next();
                if (obj instanceof LSStructure) {
                    LSStructure structure = (LSStructure) obj;
                    if (structure.getApplyType() == 2 &&
                            transactionBiz != null) {
                        double amount = transactionBiz.getTransactionBiz().getObjectBalance(
                                new Date(),
                                LSeObjectType.kObjMember,
                                Integer.valueOf(structure.getID()), "");
                        structure.setAmount(0.0 - amount);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * A name is not unique on its own, since checkSave allows the same name under different apply
     * types.
     */
    public LSStructure getByNameAndType(String name, int type) {
        LSStructure std = StructureCache.getInstance().findStructureByNameAndType(name, type);
        return std;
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
                    if (LSStructure.class.equals(obj.getClass())) {
                        LSStructure structure = (LSStructure) obj;
                        if (containsIgnoreCase(keyword, structure.getName())) {
                            tmp.getElements().add(structure);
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

    /**
     * Cache lookup. The balance-based amount is applied only for apply type 2 and only with
     * transactionBiz set.
     */
    public LSStructure getMemberById(Integer id) {
        LSStructure structure = StructureCache.getInstance().findStructure(id);
        if (structure != null && structure.getApplyType() == 2) {
            if (transactionBiz != null) {
                double amount = transactionBiz.getTransactionBiz().getObjectBalance(
                        new Date(),
                        LSeObjectType.kObjMember,
                        Integer.valueOf(structure.getID()), "");
                structure.setAmount(0.0 - amount);
            }
        }
        return structure;
    }

    @Override
    public String update(Object data) {
        lastError = null;

        if (data != null && LSStructure.class.equals(data.getClass())) {
            if (StructureDao.getInstance().modify(data, database)) {
                LSStructure structure = (LSStructure) data;
                // With transactionBiz null this stays null and the new-adjustment branch runs.
                LSUITransListItemInTrans uiTransInfo = transactionBiz == null ? null :
                        transactionBiz.getTransactionBiz().findOpeningTrans(structure.getID());
                if (uiTransInfo != null) {
                    LSAdjustStructure adjustObj = new LSAdjustStructure();
                    adjustObj.setID(uiTransInfo.getID());
                    adjustObj.setTransDate(getDefaultDate());
                    adjustObj.setMemo("");

                    adjustObj.setAmount(structure.getAmount());
                    if (uiTransInfo.getObjType() == LSeObjectType.kObjStructure.getIndex()) {
                        adjustObj.setStructureID(structure.getID());
                    }
                    else {
                        adjustObj.setMemberID(structure.getID());
                    }
                    adjustObj.setActivityID(LSeActivityType.eActChuShiDengJiJieDai.getIndex());

                    if (transactionBiz != null) {
                        if (uiTransInfo.getObjType() == LSeObjectType.kObjStructure.getIndex()) {
                            lastError = transactionBiz.getTransactionBiz().adjustStructureChange(adjustObj);
                        }
                        else {
                            lastError = transactionBiz.getTransactionBiz().adjustStructure(adjustObj);
                        }
                    }
                }
                else {
                    LSAdjustStructure adjustObj = new LSAdjustStructure();
                    adjustObj.setID(0);
                    adjustObj.setTransDate(getDefaultDate());
                    adjustObj.setMemo("");

                    adjustObj.setAmount(((LSStructure) data).getAmount());
                    if (((LSStructure) data).getApplyType() == LSeStructureApplyType.eAppStructure
                            .getIndex()) {
                        adjustObj.setStructureID(((LSStructure) data).getID());
                    }
                    else {
                        adjustObj.setMemberID(((LSStructure) data).getID());
                    }

                    if (transactionBiz != null) {
                        lastError = transactionBiz.getTransactionBiz().adjustStructure(adjustObj);
                    }
                }

                // The cache reload and counter bumps come after the adjustment is posted, and
                // shipping addresses are replaced last.
                StructureCache.getInstance().reload();

                CacheManager.getInstance().increase("structure");
                CacheManager.getInstance().increase("regstructure");

                LSStructure governStructure = (LSStructure) data;
                if (governStructure != null) {
                    LSShippingAddress shipping = new LSShippingAddress();
                    shipping.setStructureID(governStructure.getID());
                    // Removing by a template with only the structure ID clears every stored
                    // address before the edited list is re-added, so addresses dropped from the
                    // list are gone from storage.
                    ShippingAddressDao.getInstance().remove(shipping, database);
                    Iterator iterator = governStructure.getShippingAddressList().iterator();
                    while (iterator.hasNext()) {
                        LSShippingAddress shippingAddress = (LSShippingAddress) iterator.next();
                        shippingAddress.setStructureID(governStructure.getID());
                        ShippingAddressDao.getInstance().add(shippingAddress, database);
                    }
                }
            }
            else {
                lastError = dbHelper.putIntValue("Common", 13);
            }
        }
        else {
            lastError = dbHelper.putIntValue("Structure", 701);
        }

        return lastError;
    }
}
