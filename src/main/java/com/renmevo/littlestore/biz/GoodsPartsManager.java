package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.query.InvoicingStockDao;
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
        int seq = PartsRecordDao.getInstance().getMaxId(database) + 1;
        return String.format("%s%s%04d", split ? "CX" : "ZZ", new SimpleDateFormat("yyyyMMdd").format(new Date()), seq);
    }

    // 组装的成品成本 = 各配件按组装时平均成本计的成本合计
    public void calcAssemblyCost(LSGoodsPartsRecord record) {
        HashMap costs = InvoicingStockDao.getInstance().getStockMapByDate(record.getCtime(), database);
        double total = 0;
        for (Object obj : record.getParts()) {
            LSGoodsPart part = (LSGoodsPart) obj;
            if (part.getCost() == 0 && costs.containsKey(part.getPartID())) {
                part.setCost((Double) costs.get(part.getPartID()));
            }
            part.setCosts(part.getCost() * part.getQuantity());
            total += part.getCosts();
        }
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
        if (!record.isSplit()) {
            calcAssemblyCost(record);
        }
        boolean success = record.getID() > 0 ? PartsRecordDao.getInstance().modify(record, database)
                : PartsRecordDao.getInstance().add(record, database);
        if (success && record.getID() <= 0) {
            record.setID(PartsRecordDao.getInstance().getMaxId(database));
        }
        if (success) {
            LSInvoicingStock rows = new LSInvoicingStock();
            rows.setSourceType((record.isSplit() ? LSeActivityType.eActGoodsToSplit : LSeActivityType.eActGoodsToCombine).getIndex());
            rows.setSourceID(record.getID());
            success = InvoicingStockDao.getInstance().remove(rows, database);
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
        }
        else {
            lastError = dbHelper.putIntValue("Common", 13);
        }
        return lastError;
    }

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
}
