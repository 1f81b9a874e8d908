/*
 * Builds, saves, lists and loads records that turn component goods into a finished item (assembly)
 * or break one apart (disassembly). addGoodsPartsRecord fills assembly costs from the component
 * costs, writes the header, then replaces the record's stock rows. Goods leaving stock get
 * negative rows and goods entering get positive ones, all in the record's storage. Listings come
 * from PartsRecordDao grouped by month or by initial letter. getDefineRecord turns the last
 * matching stored record into a per-unit template, and getStockItems pairs candidate goods with
 * their stock count and average cost on the record date. Successful saves bump the "goodsparts"
 * and "transaction" cache counters.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoodsParts;
import com.renmevo.littlestore.bean.ui.list.LSUIListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.PartsRecordDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * 商品组装拆卸（配件）Biz
 * */
public class GoodsPartsManager extends BaseBiz {

    // 组装单号 ZZ、拆卸单号 CX + 日期 + 序号
    public String createOrderKey(boolean split) {
        // Prefix CX for disassembly, ZZ for assembly, then today's yyyyMMdd and max id plus one
        // padded to four digits: max id 7 gives 0008.
        int seq = PartsRecordDao.getInstance().getMaxId(database) + 1;
        return String.format("%s%s%04d", split ? "CX" : "ZZ", new SimpleDateFormat("yyyyMMdd").format(new Date()), seq);
    }

    // 组装的成品成本 = 各配件按组装时平均成本计的成本合计
    public void calcAssemblyCost(LSGoodsPartsRecord record) {
        HashMap costs = InvoicingStockDao.getInstance().getStockMapByDate(record.getCtime(), database);
        double total = 0;
        for (Object obj : record.getParts()) {
            LSGoodsPart part = (LSGoodsPart) obj;
            // A part's cost is taken from the average-cost map only while it is still 0 and the
            // map has the goods; an entered cost is kept, and a goods missing from the map stays
            // 0.
            if (part.getCost() == 0 && costs.containsKey(part.getPartID())) {
                part.setCost((Double) costs.get(part.getPartID()));
            }
            part.setCosts(part.getCost() * part.getQuantity());
            total += part.getCosts();
        }
        // Every assembly line gets the full total, and its unit cost is total divided by its
        // quantity: parts 2×3 and 1×4 give 10, so an assembly of 5 gets costs 10 and cost 2; a
        // quantity of 0 gives cost 0 instead of dividing.
        for (Object obj : record.getAssembly()) {
            LSGoodsPart assembly = (LSGoodsPart) obj;
            assembly.setCosts(total);
            assembly.setCost(assembly.getQuantity() != 0 ? total / assembly.getQuantity() : 0);
        }
    }

    /*
     * 保存组装（拆卸）单：组装时配件出库、成品入库，拆卸时成品出库、配件入库，都在单据的仓库
     * */
    public String addGoodsPartsRecord(LSGoodsPartsRecord record) {
        lastError = null;
        // Only assembly recomputes costs; a disassembly keeps the cost values already on its
        // lines.
        if (!record.isSplit()) {
            calcAssemblyCost(record);
        }
        boolean success = record.getID() > 0 ? PartsRecordDao.getInstance().modify(record, database)
                : PartsRecordDao.getInstance().add(record, database);
        // A new record's id is read back as the current max id, so the stock rows below carry it.
        if (success && record.getID() <= 0) {
            record.setID(PartsRecordDao.getInstance().getMaxId(database));
        }
        if (success) {
            LSInvoicingStock rows = new LSInvoicingStock();
            // The source type differs between disassembly and assembly, so the removal by type and
            // id only clears rows of this record.
            rows.setSourceType((record.isSplit() ? LSeActivityType.eActGoodsToSplit : LSeActivityType.eActGoodsToCombine).getIndex());
            rows.setSourceID(record.getID());
            success = InvoicingStockDao.getInstance().remove(rows, database);
            // Disassembly sends the whole item out and brings the parts in; assembly does the
            // reverse.
            ArrayList out = record.isSplit() ? record.getAssembly() : record.getParts();
            ArrayList in = record.isSplit() ? record.getParts() : record.getAssembly();
            for (Object obj : out) {
                success = success && InvoicingStockDao.getInstance().add(stockRow(record, rows, (LSGoodsPart) obj, -1), database);
            }
            for (Object obj : in) {
                success = success && InvoicingStockDao.getInstance().add(stockRow(record, rows, (LSGoodsPart) obj, 1), database);
            }
        }
        if (success) {
            CacheManager.getInstance().increase("goodsparts");
            CacheManager.getInstance().increase("transaction");
        }
        else {
            // Any failure in the header or the stock rows gives message 13 of the Common module.
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }

    /**
     * sign is -1 for goods leaving and +1 for goods entering, and it is applied to stockCount and
     * costs only; both directions use the record's in-storage.
     */
    private static LSInvoicingStock stockRow(LSGoodsPartsRecord record, LSInvoicingStock source, LSGoodsPart part, int sign) {
        LSInvoicingStock stock = new LSInvoicingStock();
        stock.setGoodsID(part.getPartID());
        stock.setStockDate(record.getCtime());
        stock.setQuantity(part.getQuantity());
        stock.setPrice(part.getCost());
        stock.setDiscount(1.0);
        stock.setStockCount(sign * part.getQuantity());
        stock.setCosts(sign * part.getCosts());
        stock.setStorageID(record.getInStorage());
        stock.setSourceType(source.getSourceType());
        stock.setSourceID(source.getSourceID());
        return stock;
    }

    /*
     * 组装（拆卸）单列表：每张单一行，列出整件（组装时入库、拆卸时出库），按月分组
     * */
    public ArrayList searchRecords(Date beginDate, Date endDate, String keyword, boolean split) {
        ArrayList groups = new ArrayList();
        LSUITransComplexItem group = null;
        Date end = BizManager.getInstance().getTransactionBiz().nextDay(endDate);
        for (Object obj : PartsRecordDao.getInstance().getByDateRangeAndKey(beginDate, end, keyword, split, database)) {
            LSUIListItemInGoods item = (LSUIListItemInGoods) obj;
            // Keeps only the rows of the whole item: positive quantity (entering) for assembly,
            // negative (leaving) for disassembly; a zero quantity is skipped either way.
            if (split ? item.getQuantity() >= 0 : item.getQuantity() <= 0) {
                continue;
            }
            if (split) {
                // Disassembly rows are negated so the list shows positive quantity and amount.
                item.setQuantity(-item.getQuantity());
                item.setAmount(-item.getAmount());
            }
            String month = new SimpleDateFormat("yyyy-MM").format(item.getTransDate());
            // A new group starts whenever the yyyy-MM text differs from the previous row's, so one
            // month forms a single group only when its rows arrive together.
            if (group == null || !month.equals(group.getTitle())) {
                group = new LSUITransComplexItem();
                group.setTitle(month);
                groups.add(group);
            }
            group.getElements().add(item);
        }
        return groups;
    }

    /*
     * 整件上一次组装（拆卸）用的配件，数量折成一件整件的用量；没有时为 null
     * */
    public LSGoodsPartsRecord getDefineRecord(int goodsID, boolean split) {
        ArrayList records = PartsRecordDao.getInstance().getByDateRange(getDefaultDate(), new Date(), split, database);
        // Scans every record from getDefaultDate to now from the last to the first, so the
        // last-listed match is returned.
        for (int i = records.size() - 1; i >= 0; i--) {
            LSListTransactionRecordForGoodsParts record = (LSListTransactionRecordForGoodsParts) records.get(i);
            double count = 0;
            for (Object obj : record.getGoodsList()) {
                LSGoods goods = (LSGoods) obj;
                // The goods counts as the whole only on its side: stock gained for assembly, lost
                // for disassembly; a record where it is not found there gives count 0 and is
                // skipped.
                if (goods.getID() == goodsID && (split ? goods.getStockCount() < 0 : goods.getStockCount() > 0)) {
                    count = Math.abs(goods.getStockCount());
                }
            }
            if (count == 0) {
                continue;
            }
            // The template holds only parts; it has no id, date or assembly lines.
            LSGoodsPartsRecord define = new LSGoodsPartsRecord();
            define.setSplit(split);
            ArrayList parts = new ArrayList();
            for (Object obj : record.getGoodsList()) {
                LSGoods goods = (LSGoods) obj;
                if (goods.getID() != goodsID) {
                    LSGoodsPart part = newPart(GoodsCache.getInstance().findGoods(goods.getID()), goods.getID());
                    // Scales each other goods to the amount for one whole: 6 units of a part
                    // against a whole count of 3 gives 2.
                    part.setQuantity(Math.abs(goods.getStockCount()) / count);
                    part.setCost(goods.getCost());
                    part.setCosts(part.getCost() * part.getQuantity());
                    parts.add(part);
                }
            }
            define.setParts(parts);
            return define;
        }
        return null;
    }

    /*
     * 可选的货品（按首字母分组），带单据仓库在单据时间的库存数量与平均成本；
     * 选配件时不含本单的整件，选整件时不含本单的配件
     * */
    public ArrayList getStockItems(LSGoodsPartsRecord record, boolean isPart) {
        // A record without a date yet uses the current time.
        Date date = record.getCtime() != null ? record.getCtime() : new Date();
        HashMap costs = InvoicingStockDao.getInstance().getStockMapByDate(date, database);
        HashMap counts = new HashMap();
        // Stock quantity per goods id in the record's storage on that date; a goods id repeated in
        // the rows keeps its last value.
        for (Object obj : InvoicingTransDao.getInstance().listTransByIdAndDate(date, record.getInStorage(), database)) {
            LSInvoicingStock stock = (LSInvoicingStock) obj;
            counts.put(stock.getGoodsID(), stock.getQuantity());
        }
        // Goods already on the other side of the record are left out, so one goods cannot be both
        // a part and the whole.
        ArrayList others = isPart ? record.getAssembly() : record.getParts();
        ArrayList groups = new ArrayList();
        // An empty keyword brings back all goods in letter groups; each group is rebuilt here and
        // dropped if all of its goods are left out.
        for (Object obj : BizManager.getInstance().getGoodsBiz().searchGoods("")) {
            LSUITransComplexItem letter = (LSUITransComplexItem) obj;
            LSUITransComplexItem group = new LSUITransComplexItem();
            group.setTitle(letter.getTitle());
            for (Object element : letter.getElements()) {
                LSGoods goods = (LSGoods) element;
                boolean taken = false;
                for (Object other : others) {
                    taken = taken || ((LSGoodsPart) other).getPartID() == goods.getID();
                }
                if (!taken) {
                    LSGoodsPart part = newPart(goods, goods.getID());
                    // A goods missing from either map shows 0 for that value.
                    part.setStockCount(counts.containsKey(goods.getID()) ? (Double) counts.get(goods.getID()) : 0);
                    part.setCost(costs.containsKey(goods.getID()) ? (Double) costs.get(goods.getID()) : 0);
                    group.getElements().add(part);
                }
            }
            if (group.getElements().size() > 0) {
                groups.add(group);
            }
        }
        return groups;
    }

    // getStockItems 的货品，不分组
    public ArrayList getPartsWithStock(LSGoodsPartsRecord record, boolean isPart) {
        ArrayList parts = new ArrayList();
        for (Object group : getStockItems(record, isPart)) {
            parts.addAll(((LSUITransComplexItem) group).getElements());
        }
        return parts;
    }

    @Override
    public ArrayList filterItems(String keyword, ArrayList groups) {
        // With no keyword the same list object comes back.
        if (keyword == null || keyword.length() == 0) {
            return groups;
        }
        ArrayList result = new ArrayList();
        for (Object obj : groups) {
            LSUITransComplexItem group = new LSUITransComplexItem();
            group.setTitle(((LSUITransComplexItem) obj).getTitle());
            for (Object element : ((LSUITransComplexItem) obj).getElements()) {
                LSGoodsPart part = (LSGoodsPart) element;
                // Matches name or version without regard to case; new groups are built, so the
                // input groups stay unchanged, and groups left empty are dropped.
                if (containsIgnoreCase(keyword, part.getName()) || containsIgnoreCase(keyword, part.getVersion())) {
                    group.getElements().add(part);
                }
            }
            if (group.getElements().size() > 0) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * A goods the cache could not find still gives a part carrying only its id.
     */
    private static LSGoodsPart newPart(LSGoods goods, int goodsID) {
        LSGoodsPart part = new LSGoodsPart();
        part.setPartID(goodsID);
        if (goods != null) {
            part.setName(goods.getName());
            part.setVersion(goods.getVersion());
            part.setUnit(goods.getUnit());
        }
        return part;
    }

    /*
     * 组装（拆卸）单及其货品：出库的一边在 inList，入库的一边在 outList
     * */
    @Override
    public Object loadById(Integer id) {
        LSGoodsPartsRecord record = PartsRecordDao.getInstance().getById(id, database);
        if (record == null) {
            return null;
        }
        ArrayList in = new ArrayList();
        ArrayList out = new ArrayList();
        Date end = BizManager.getInstance().getTransactionBiz().nextDay(record.getCtime());
        // Reads every record of the same kind in the record's day range and uses only the rows
        // whose id equals this record's.
        for (Object obj : PartsRecordDao.getInstance().getByDateRange(record.getCtime(), end, record.isSplit(), database)) {
            LSListTransactionRecordForGoodsParts rows = (LSListTransactionRecordForGoodsParts) obj;
            for (Object row : rows.getID() == record.getID() ? rows.getGoodsList() : new ArrayList()) {
                LSGoods goods = (LSGoods) row;
                LSGoodsPart part = newPart(GoodsCache.getInstance().findGoods(goods.getID()), goods.getID());
                // Quantity and costs are made positive and the direction is kept by list: a part
                // of an assembly with stock change -2 goes to inList with quantity 2.
                part.setQuantity(Math.abs(goods.getStockCount()));
                part.setCosts(Math.abs(goods.getCosts()));
                part.setCost(goods.getCost());
                (goods.getStockCount() < 0 ? in : out).add(part);
            }
        }
        record.setInList(in);
        record.setOutList(out);
        return record;
    }
}

