/*
 * Business logic for goods records: validating and saving them through GoodsDao, keeping
 * GoodsCache and the CacheManager counters in step after each write, and putting stock and cost
 * figures from invoicing stock data onto goods objects. The write methods (checkDelete, insert,
 * update) return null on success or a message looked up through dbHelper, and store the same value
 * in lastError. Saving a goods also posts or changes its opening stock transaction through the
 * transaction module reached via manager, and rewrites its reference prices. The listing methods
 * copy or annotate cached goods, sort them with GoodsComparator and group them by first letter for
 * display and searching.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSAdjustGoods;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.query.GoodsDao;
import com.renmevo.littlestore.query.GoodsRefPriceDao;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.Database;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.biz.activity.TransactionReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/*
* 商品管理
* */
public class GoodsBiz extends BaseBiz {
    private final String moduleName = "Goods";
    /**
     * Entry point to the other business modules. It must be set before checkDelete, update, the
     * order-sum methods, listStorageItems or recalculateCost are called, because they use it
     * directly. getAllGoods and loadStockInfo leave out the stock work when it is null.
     */
    public BizManager manager;

    /*
    * 删除前检查：
    * a.是否被活动使用
    * */
    @Override
    public String checkDelete(Integer id) {
        // Despite the name, this removes the goods when it exists and is not in use. It returns
        // null on success, 801 when the goods is unknown, 806 when it is in use, and 13 when
        // removal fails.
        lastError = null;

        // Non-positive ids get the same not-found message as ids missing from the cache.
        if (id > 0) {
            LSGoods goods = GoodsCache.getInstance().findGoods(id.intValue());
            if (goods == null) {
                lastError = BaseBiz.dbHelper.putIntValue("Goods", 801);
            } else {
                // Goods reported as used are never removed; only message 806 comes back.
                if (GoodsDao.getInstance().isUsed(id, database) == false) {
                    boolean success = GoodsDao.getInstance().remove(goods, database);
                    if (success) {
                        //删除成功
                        GoodsCache.getInstance().reload();
                        // After removal the cache is rebuilt and the goods and transaction
                        // counters are bumped. Reports are then refreshed for the GOODS activity
                        // kind, with an empty first list.
                        CacheManager.getInstance().increase("goods");
                        CacheManager.getInstance().increase("transaction");
                        ArrayList acts = new ArrayList();
                        acts.add(ActivityKinds.GOODS);
                        manager.getTransactionBiz().updateReports(new ArrayList(), acts);
                    } else {
                        lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
                    }
                } else {
                    lastError =BaseBiz.dbHelper.putIntValue("Goods", 806);
                }
            }
        } else {
            lastError = BaseBiz.dbHelper.putIntValue("Goods", 801);
        }
        return lastError;
    }

    @Override
    public String checkSave(Object obj) {
        // Validates without saving. It returns null when the goods is acceptable, or else the
        // first failing message in this order: null or wrong class (801), empty name (803), name
        // too long (804), same name and version held by another ID (802), version too long (807),
        // unit too long (805).
        lastError = null;
        LSGoods goods;
        if (obj == null || LSGoods.class.equals(obj.getClass()) == false) {
            lastError = BaseBiz.dbHelper.putIntValue("Goods", 801);
        } else {
            goods = ((LSGoods)obj);
            if (goods.getName() == null || goods.getName().length() == 0)
                lastError = BaseBiz.dbHelper.putIntValue("Goods", 803);
            else {
                //判断商品名称是否重复
                if (goods.getName().length() > BaseBiz.settings.getInputMaxLength("CommonName").intValue()) {
                    lastError = BaseBiz.dbHelper.putIntValue("Goods", 804);
                } else {

                    LSGoods tmpGoods = GoodsCache.getInstance().findGoodsByNameVersion(goods.getName(), goods.getVersion());
                    // A match with the goods's own ID is allowed, so an existing record re-saved
                    // under the same name passes. For example, ID 7 found for a goods with ID 7 is
                    // not a duplicate.
                    if (tmpGoods != null && tmpGoods.getID() != goods.getID())
                        lastError = BaseBiz.dbHelper.putIntValue("Goods", 802);
                }
            }
            // The version and unit limits are checked only after the name checks pass, so at most
            // one message is returned.
            if (lastError == null) {
                if (goods.getVersion().length() > BaseBiz.settings.getInputMaxLength("CommonVersion").intValue())
                    lastError = BaseBiz.dbHelper.putIntValue("Goods", 807);
                else if (goods.getUnit().length() > BaseBiz.settings.getInputMaxLength("CommonUnit").intValue()) {
                    lastError = BaseBiz.dbHelper.putIntValue("Goods", 805);
                }
            }
        }
        return lastError;
    }

    /**
     * Returns new LSGoods objects built from the cached items, holding ID, name, version, unit,
     * price and discount. The current stock count is added from the transaction module's stock
     * map, keyed by goods ID. Cached items of any other class are skipped, and goods absent from
     * the map keep the new object's default stock count.
     */
    public ArrayList getAllGoods() {
        ArrayList retVal = new ArrayList();
        HashMap stockMap = null;
        if (this.manager != null)
            stockMap = this.manager.getTransactionBiz().getStockMap();
        ArrayList list = GoodsCache.getInstance().getItems();
        for (Object item : list) {
            if (LSGoods.class.equals(item.getClass()) == false) {
                continue;
            }
            LSGoods goods = (LSGoods)item;
            LSGoods gds = new LSGoods();
            gds.setID(goods.getID());
            gds.setName(goods.getName());
            gds.setVersion(goods.getVersion());
            gds.setUnit(goods.getUnit());
            gds.setPrice(goods.getPrice());
            gds.setDiscount(goods.getDiscount());
            if ((stockMap != null) && (stockMap.containsKey(gds.getID())) ) {
                gds.setStockCount(((LSInvoicingStock)stockMap.get(gds.getID())).getStockCount());
            }
            retVal.add(gds);
        }

        return retVal;
    }

    private void loadStockInfo(LSGoods goods){
        // Fills stock count, total costs, unit cost and order list on the given goods from its
        // invoicing stock rows. Nothing changes when manager is null.
        if (manager != null) {
            ArrayList invstocks = InvoicingStockDao.getInstance().getStocksByForeignKey(goods.getID(), database);

            ArrayList tmpList = new ArrayList();
            // Totals restart from zero, so calling this twice on the same goods does not double
            // them.
            goods.setStockCount(0.0D);
            goods.setCosts(0.0D);
            for (Object item : invstocks) {
                if ((item instanceof LSInvoicingStock)) {
                    LSInvoicingStock stock = (LSInvoicingStock)item;
                    if (stock.getGoodsID() == goods.getID()) {
                        // Rows that fail this activity-index check add nothing to the totals or
                        // the order list.
                        if (stock.getID() != LSeActivityType.eActChuShiDengJiShangPin.getIndex()) {
                            continue;
                        }
                        tmpList.add(stock);
                        goods.setStockCount(goods.getStockCount() + stock.getQuantity());
                        goods.setCosts(goods.getCosts() + stock.getCosts());
                    }
                }
            }
            goods.setOrderList(tmpList);
            // Unit cost is total costs over stock count. For example, rows of 3 and 2 units
            // costing 30 and 25 give 55 / 5 = 11. With zero stock the previous unit cost is left
            // as it was.
            if (goods.getStockCount() != 0.0D) {
                goods.setCost(goods.getCosts() / goods.getStockCount());
            }
        }
    }

    public LSGoods getGoods(Integer goodsID) {
        // Non-positive ids return null without a cache lookup.
        return goodsID > 0 ? GoodsCache.getInstance().findGoods(goodsID.intValue()) : null;
    }

    private ArrayList groupGoodsByLetter(String letters) {
        // Builds display groups of the goods whose names contain letters, or of all goods when
        // letters is null or empty. Each group is titled by an initial from A to Z, or "#" for any
        // other first character.
        ArrayList tmpGoodsList = new ArrayList();
        ArrayList goodsList =getAllGoods();
        for (Object goodsObj : goodsList) {
            LSGoods goods = (LSGoods)goodsObj;
            if (letters == null || letters.length() == 0) {
                tmpGoodsList.add(goods);
            } else if (containsIgnoreCase(letters, goods.getName())){
                tmpGoodsList.add(goods);
            }
        }

        // Sorting by first letter and then by name puts each group's elements in name order and
        // creates the groups in letter order.
        Collections.sort(tmpGoodsList, new GoodsComparator(this));

        ArrayList groups = new ArrayList();
        HashMap tmpGroups = new HashMap();
        for(Object goodsObj : tmpGoodsList){
            LSGoods goods = (LSGoods)goodsObj;

            String firstLetter = goods.getFirstLetter();
            // Goods with a null or empty first letter are left out of every group.
            if (!(firstLetter == null || firstLetter.length() == 0)){

                if (firstLetter.length() > 0) {
                    if (firstLetter.length() > 1) {
                        firstLetter = goods.getFirstLetter().substring(0, 1);
                    }
                    // Only uppercase ASCII initials get their own group; digits, lowercase and
                    // other characters all share "#". For example, initials "1", "A" and "z" give
                    // groups # and A, and "z" joins the # group created for "1".
                    if ((firstLetter.charAt(0) < 'A') || (firstLetter.charAt(0) > 'Z'))
                        firstLetter = "#";
                }

                LSUITransComplexItem group = null;
                // tmpGroups maps each title to its group, so a title seen again after other groups
                // (like "#" above) reuses its first group instead of creating a second one.
                if (tmpGroups.containsKey(firstLetter)) {
                    group = (LSUITransComplexItem)tmpGroups.get(firstLetter);
                }

                if (group == null) {
                    group = new LSUITransComplexItem();
                    group.setTitle(firstLetter);
                    group.getElements().add(goods);
                    groups.add(group);
                    tmpGroups.put(firstLetter, group);
                } else if(group.getTitle().equalsIgnoreCase(firstLetter)){
                    group.getElements().add(goods);
                }else {
                    group = new LSUITransComplexItem();
                    group.setTitle(firstLetter);
                    group.getElements().add(goods);
                    groups.add(group);
                    tmpGroups.put(firstLetter, group);
                }
            }
        }

        // A "#" group at the front, from initials that sort before "A" such as digits, is moved to
        // the end: [#, A, B] becomes [A, B, #], and [#, A] becomes [A, #]. When there are three or
        // more groups and the last one is also titled "#", the front group's elements are put
        // ahead of that group's elements instead.
        if (groups.size() > 1) {
            LSUITransComplexItem group1 = (LSUITransComplexItem)groups.get(0);
            if (group1.getTitle().equalsIgnoreCase("#")) {
                LSUITransComplexItem lastElement = null;
                if (groups.size() > 2) {
                    lastElement = (LSUITransComplexItem)groups.get(groups.size() - 1);
                }
                groups.remove(0);
                if (lastElement == null || (!lastElement.getTitle().equalsIgnoreCase("#"))) {
                    groups.add(group1);
                } else {
                    lastElement.getElements().addAll(0, group1.getElements());
                }
            }
        }

        return groups;
    }

    // 商品概览：期间的进货金额与期末库存金额
    public ArrayList getOverviewItems(Date beginDate, Date endDate) {
        // Item 0 holds the purchase total, read from the operator01 field of the range record.
        // Item 1 holds the stock balance total as of endDate. The range end passed to
        // recordByRangeH is the day after endDate, from report.nextDay.
        ArrayList items = new ArrayList();
        TransactionReport report = BizManager.getInstance().getTransactionBiz();
        LSStatItemForUI inGoods = (LSStatItemForUI) Database.getInstance().recordByRangeH(beginDate, report.nextDay(endDate), database);
        TransactionReport.newOverviewItem(items, 0, "进货", inGoods.getOperator01());
        TransactionReport.newOverviewItem(items, 1, "库存", report.getStockBalanceTotal(endDate));
        return items;
    }

    public ArrayList searchGoods(String partName) {
            return  groupGoodsByLetter(partName);
    }

    @Override
    public ArrayList filterItems(String condition, ArrayList groups) {
        // With an empty condition, the input list itself is returned. Otherwise, new groups with
        // the same titles keep only the LSGoods elements that match containsIgnoreCase, and groups
        // left empty are dropped.
        ArrayList tmpGroups;
        if (condition == null || condition.length() == 0) {
            tmpGroups = groups;
        } else {
            tmpGroups = new ArrayList();
            if (groups.size() > 0) {
                for (Object tmpGroup : groups) {
                    LSUITransComplexItem c = (LSUITransComplexItem)tmpGroup;
                    LSUITransComplexItem complexItem = new LSUITransComplexItem();
                    complexItem.setTitle(c.getTitle());
                    for (Object elementObj : c.getElements()) {
                        if (!LSGoods.class.equals(elementObj.getClass()))
                            continue;
                        LSGoods elementGoods = (LSGoods)elementObj;
                        if (this.containsIgnoreCase(condition, elementGoods.getName())) {
                            complexItem.getElements().add(elementGoods);
                        }
                    }
                    if (complexItem.getElements().size() > 0)
                        tmpGroups.add(complexItem);
                }
            }
        }
        return tmpGroups;
    }

    public ArrayList searchGoodsWithStock(String partName, ArrayList groups, Date checkDate) {
        // Keeps the goods that match partName, or all goods when partName is empty. Stock count,
        // total costs and unit cost for checkDate are written onto those same goods objects, so
        // the input groups show the new figures too. Goods missing from the stock map get zeros.
        ArrayList results = new ArrayList();
        // The stock map is loaded once per call, and only when there are groups to fill.
        if (groups.size() > 0) {
            HashMap stockMap = InvoicingStockDao.getInstance().getGoodsStockMap(checkDate, database);
            for (Object tmpGroup : groups) {
                LSUITransComplexItem c = ((LSUITransComplexItem)tmpGroup);
                LSUITransComplexItem group = new LSUITransComplexItem();
                group.setTitle(c.getTitle());
                for (Object elementObj : c.getElements()) {
                    if (LSGoods.class.equals(elementObj.getClass())) {
                        LSGoods goods = (LSGoods)elementObj;
                        if(  partName == null || partName.length() == 0 || containsIgnoreCase(partName, goods.getName()) ){
                            if(stockMap.containsKey(goods.getID())){
                                LSInvoicingStock stock = (LSInvoicingStock)stockMap.get(goods.getID());
                                goods.setStockCount(stock.getStockCount());
                                goods.setCosts(stock.getCosts());
                                goods.setCost(stock.getCost());
                            }else{
                                goods.setStockCount(0.0D);
                                goods.setCosts(0.0);
                                goods.setCost(0.0);
                            }
                            group.getElements().add(goods);
                        }
                    }
                }
                if (group.getElements().size() > 0)
                    results.add(group);
            }
        }
        return results;
    }

    public LSGoods loadGoodsWithStock(Integer goodsID){
        // The stock figures from loadStockInfo are written onto the object findGoods returns. The
        // result is null when the id is non-positive or unknown.
        LSGoods goods = null;

        if (goodsID > 0) {
            goods = GoodsCache.getInstance().findGoods(goodsID.intValue());
            if (goods != null) {
                loadStockInfo(goods);
            }
        }
        return goods;
    }

    @Override
    public Object loadById(Integer id) {
        // Reads the goods from GoodsDao rather than from the cache and adds its stock figures. It
        // then rebuilds the reference price list from the stored LSGoodsRefPrice rows, skipping
        // any other row type.
        LSGoods obj = null;

        if (id > 0) {
            obj = GoodsDao.getInstance().getById(id, database);
            if (obj != null) {
                loadStockInfo(obj);
            }
        }

        if(obj != null){
            obj.getRefPriceList().clear();
            ArrayList objList = GoodsRefPriceDao.getInstance().getByGoodsId(obj.getID(), database);
            if(objList != null && objList.size() > 0){
                for(Object tmp : objList){
                    if( !(tmp instanceof LSGoodsRefPrice) )
                        continue;
                    obj.getRefPriceList().add((LSGoodsRefPrice) tmp);
                }
            }
        }
        return obj;
    }

    @Override
    public String insert(Object obj) {
        // Adds the goods, records its opening stock as an adjust transaction, and saves its
        // reference prices. It returns null on success, 801 for a wrong object, 13 when the insert
        // fails, or whatever adjustGoods reports.
        lastError = null;

        LSGoods goods;
        if (obj == null || LSGoods.class.equals(obj.getClass()) == false) {
            lastError = BaseBiz.dbHelper.putIntValue("Goods", 801);
        } else {
            boolean success = GoodsDao.getInstance().add(obj, database);

            if (success) {
                //保存成功
                GoodsCache.getInstance().reload();
                CacheManager.getInstance().increase("goods");
                CacheManager.getInstance().increase("reggoods");

                //生成一个出入库单，数量为添加的商品的库存数量
                goods = (LSGoods)obj;
                // The cache is reloaded before this lookup. The lookup finds the stored goods by
                // name and version, and its ID is what the transaction and reference prices use.
                LSGoods newGoods = GoodsCache.getInstance().findGoodsByNameVersion(goods.getName(), goods.getVersion());
                if (newGoods != null) {
                    LSAdjustGoods adjustGoods = new LSAdjustGoods();
                    // Unlike update, which reuses the opening transaction's ID, this transaction
                    // starts with ID 0.
                    adjustGoods.setID(0);
                    adjustGoods.setTransDate(BaseBiz.getDefaultDate());
                    adjustGoods.setMemo("");
                    adjustGoods.setGoodsID(newGoods.getID());
                    adjustGoods.setCost(goods.getCost());
                    adjustGoods.setOrderList(goods.getOrderList());
                    adjustGoods.computeStockCount();
                    adjustGoods.setCosts(0.0D);
                    if (adjustGoods.getOrderList() != null) {
                        for (Object stockObj : adjustGoods.getOrderList()) {
                            if ((stockObj instanceof LSInvoicingStock) == false) {
                                continue;
                            }
                            LSInvoicingStock invoStock = (LSInvoicingStock)stockObj;
                            //库存成本
                            invoStock.setCost(adjustGoods.getCost());
                            // Every order row is priced at the goods's entered cost: row costs =
                            // cost × quantity, and stock count = quantity. For example, cost 2.5
                            // with rows of 4 and 6 gives 10 and 15, so the transaction's costs and
                            // amount are 25.
                            invoStock.setCosts(adjustGoods.getCost() * invoStock.getQuantity());
                            invoStock.setStockCount(invoStock.getQuantity());
                            invoStock.setGoodsID(adjustGoods.getGoodsID());

                            adjustGoods.setCosts(adjustGoods.getCosts()+invoStock.getCosts());
                        }
                    }

                    adjustGoods.setAmount(adjustGoods.getCosts());

                    if (manager != null) {
                        // An error from adjustGoods becomes the return value, but the reference
                        // prices below are still saved.
                        lastError = manager.getTransactionBiz().adjustGoods(adjustGoods);
                    }
                }
                if(newGoods !=null) {
                    //保存参考价格
                    LSGoodsRefPrice refPrice = new LSGoodsRefPrice();
                    refPrice.setGoodsID(newGoods.getID());
                    // A reference price carrying only the goods ID is passed to remove before the
                    // goods's own list is added back one by one under the new ID.
                    GoodsRefPriceDao.getInstance().remove( refPrice,database);
                    for (Object tmp : goods.getRefPriceList()){
                        refPrice = (LSGoodsRefPrice)tmp;
                        refPrice.setGoodsID(newGoods.getID());
                        GoodsRefPriceDao.getInstance().add(refPrice, database);
                    }
                }
            } else {
                lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
            }
        }

        return lastError;
    }

    @Override
    public String update(Object obj) {
        // Saves changes, rewrites the goods's opening stock transaction when one exists, refreshes
        // the caches, and rewrites the reference prices. It returns the same kinds of messages as
        // insert, with adjustGoodsChange's result in place of adjustGoods.
        lastError = null;

        if (obj == null || LSGoods.class.equals(obj.getClass()) == false) {
            lastError = BaseBiz.dbHelper.putIntValue("Goods", 801);
        } else {
            boolean success = GoodsDao.getInstance().modify(obj, database);

            if (success) {
                //保存成功
                LSGoods goods = (LSGoods)obj;

                //更新出入库单中商品的库存数量
                LSInvoicingStock stock = manager.getTransactionBiz().findOpeningStock(goods.getID());
                // Goods without an opening stock row get no transaction change. Otherwise the
                // existing opening transaction is targeted by its ID, with the
                // opening-registration activity type and setUseLastCosts(false).
                if (stock != null) {
                    LSAdjustGoods adjustGoods = new LSAdjustGoods();
                    adjustGoods.setID(stock.getTransID());
                    adjustGoods.setTransDate(BaseBiz.getDefaultDate());
                    adjustGoods.setMemo("");
                    adjustGoods.setGoodsID(goods.getID());
                    adjustGoods.setCost(goods.getCost());
                    adjustGoods.setActivityID(LSeActivityType.eActChuShiDengJiShangPin.getIndex());
                    adjustGoods.setUseLastCosts(false);
                    adjustGoods.setOrderList(goods.getOrderList());
                    adjustGoods.setCosts(0.0D);
                    if (adjustGoods.getOrderList() != null) {
                        for (Object stockObj : adjustGoods.getOrderList()) {
                            if ((stockObj instanceof LSInvoicingStock) == false) {
                                continue;
                            }
                            LSInvoicingStock invoStock = (LSInvoicingStock)stockObj;
                            //库存成本
                            invoStock.setCost(adjustGoods.getCost());
                            // Same costing as in insert: each row costs cost × quantity, and the
                            // summed costs become the transaction amount.
                            invoStock.setCosts(adjustGoods.getCost() * invoStock.getQuantity());
                            invoStock.setStockCount(invoStock.getQuantity());
                            invoStock.setGoodsID(adjustGoods.getGoodsID());

                            adjustGoods.setCosts(adjustGoods.getCosts()+invoStock.getCosts());
                        }
                    }

                    adjustGoods.setAmount(adjustGoods.getCosts());

                    if (manager != null) {
                        lastError = manager.getTransactionBiz().adjustGoodsChange(adjustGoods);
                    }
                }

                // Here the cache reload and counter bumps come after the transaction change,
                // whereas insert does them before it.
                GoodsCache.getInstance().reload();
                CacheManager.getInstance().increase("goods");
                CacheManager.getInstance().increase("reggoods");

                goods = (LSGoods)obj;
                if(goods !=null) {
                    //保存参考价格
                    LSGoodsRefPrice refPrice = new LSGoodsRefPrice();
                    refPrice.setGoodsID(goods.getID());
                    GoodsRefPriceDao.getInstance().remove(refPrice, database);
                    for (Object tmp : goods.getRefPriceList()) {
                        refPrice = (LSGoodsRefPrice) tmp;
                        refPrice.setGoodsID(goods.getID());
                        GoodsRefPriceDao.getInstance().add(refPrice, database);
                    }
                }
            } else {
                lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
            }
        }
        return lastError;
    }

    // 未完成销售订单的金额合计，按货品（0 为全部货品）
    public double sumOrderAmountByGoods(Date beginDate, Date endDate, int goodsID) {
        // Item IDs are compared with goodsID. For example, goodsID 5 adds only the balances of
        // items with ID 5.
        double total = 0;
        for (Object obj : manager.getTransactionBiz().listPreSellStock(beginDate, endDate)) {
            com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods item = (com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods) obj;
            if (goodsID == 0 || item.getID() == goodsID) {
                total += item.getBalance();
            }
        }
        return total;
    }

    // 未完成销售订单的金额合计，按对方单位（0 为未指定对方）
    public double sumOrderAmountByStructure(Date beginDate, Date endDate, int structureID) {
        // 0 is not a wildcard here: it matches only items whose ID is 0.
        double total = 0;
        for (Object obj : manager.getTransactionBiz().listPreSellStructures(beginDate, endDate)) {
            com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC item = (com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC) obj;
            if (item.getID() == structureID) {
                total += item.getBalance();
            }
        }
        return total;
    }

    // 仓库选择：各仓库及货品在其中的库存；未指定货品（调拨单的调入仓库）时列出全部仓库
    public ArrayList listStorageItems(int goodsID) {
        // With a goods ID, the transaction module's stock list for that goods is returned as is.
        // Otherwise each storage becomes one item with its ID, its name and an empty unit, in
        // getSortedStorages order.
        if (goodsID > 0) {
            return manager.getTransactionBiz().listStockGoods(goodsID);
        }
        ArrayList items = new ArrayList();
        for (Object obj : manager.getStorageBiz().getSortedStorages()) {
            com.renmevo.littlestore.bean.LSStorage storage = (com.renmevo.littlestore.bean.LSStorage) obj;
            com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods item = new com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods();
            item.setID(storage.getID());
            item.setTitle(storage.getName());
            item.setUnit("");
            items.add(item);
        }
        return items;
    }

    // 成本算法改为移动平均后，从最早的单据起重算商品成本
    public String recalculateCost(LSGoods goods) {
        lastError = null;
        // A transaction for this goods dated at the epoch, new Date(0), makes the recomputation
        // start before any stored document.
        LSAdjustGoods trans = new LSAdjustGoods();
        trans.setGoodsID(goods.getID());
        trans.setTransDate(new Date(0));
        // beginBatch comes before the collect and recompute calls. finishSave and endBatch run
        // whether or not recomputation succeeds, so the batch is closed either way.
        manager.getTransactionBiz().beginBatch();
        manager.getTransactionBiz().collectChangedGoods(trans, null);
        if (!manager.getTransactionBiz().recomputeDependents(trans)) {
            lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
        }
        manager.getTransactionBiz().finishSave();
        manager.getTransactionBiz().endBatch();
        return lastError;
    }
}
