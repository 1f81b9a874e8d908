/*
 * Lazily created single point of access to the business objects. getInstance makes one BizManager,
 * and each getter builds its biz object on the first call and then returns that same object. The
 * account, structure, goods and report objects also get a reference back to this manager.
 * clearInstance drops the manager, so the next getInstance starts over with new biz objects.
 * reloadCaches rereads the record caches, clearCaches also bumps every cache group counter, and
 * the flag methods read and write the stockAlgIndex setting through BaseBiz.database.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSCommonDBKeyValue;
import com.renmevo.littlestore.biz.activity.TransactionSaver;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.cache.FixedTransCache;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.InOutTransCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.cache.TagGoodsCache;
import com.renmevo.littlestore.query.CommonDbKeyValueDao;

/*
 * 各业务对象的入口（单例）
 * */
public class BizManager {

    /**
     * Null until the first getInstance and again after clearInstance.
     */
    private static BizManager instance;

    public int mode;    // >0：只通知同一模式的页面数据变化（见 RefCompare）

    private AccountBiz accountBiz;
    private CategoryBiz categoryBiz;
    private StructureBiz structureBiz;
    private GoodsBiz goodsBiz;
    private TagGoodsBiz tagGoodsBiz;
    private StorageBiz storageBiz;
    private FixedAssetsBiz fixedAssetsBiz;
    private PreOrderBiz preOrderBiz;
    private FlittingService flittingBiz;
    private GoodsPartsManager goodsPartsBiz;
    private TransactionSaver transactionBiz;
    private ExcelReportWriter reportBiz;

    public static BizManager getInstance() {
        if (instance == null) {
            instance = new BizManager();
        }
        return instance;
    }

    /**
     * Code still holding the old manager keeps it and its biz objects; only later getInstance
     * calls get a fresh one.
     */
    public static void clearInstance() {
        instance = null;
    }

    // 从数据库重新读取各资料缓存
    public static void reloadCaches() {
        // Each cache reloads on its own; StructureCache is one of them and is what
        // BaseBiz.normalizeStructure looks up.
        AccountCache.getInstance().reload();
        CategoryCache.getInstance().reload();
        StructureCache.getInstance().reload();
        FixedAssetsCache.getInstance().reload();
        GoodsCache.getInstance().reload();
        TagGoodsCache.getInstance().reload();
        StorageCache.getInstance().reload();
        InOutTransCache.getInstance().reload();
        FixedTransCache.getInstance().reload();
    }

    // 重新读取缓存，并让所有页面的数据计数变化
    public void clearCaches() {
        reloadCaches();
        // Runs after reloadCaches so that pages reacting to a bumped counter read the reloaded
        // data; group names come back untyped, hence the String cast.
        for (Object key : CacheManager.getInstance().getGroupNames()) {
            CacheManager.getInstance().increase((String) key);
        }
    }

    public AccountBiz getAccountBiz() {
        if (accountBiz == null) {
            accountBiz = new AccountBiz();
            // Only the account, structure, goods and report objects get a reference to this
            // manager, stored in differently named fields.
            accountBiz.transactionBiz = this;
        }
        return accountBiz;
    }

    public CategoryBiz getCategoryBiz() {
        if (categoryBiz == null) {
            categoryBiz = new CategoryBiz();
        }
        return categoryBiz;
    }

    public StructureBiz getStructureBiz() {
        if (structureBiz == null) {
            structureBiz = new StructureBiz();
            structureBiz.transactionBiz = this;
        }
        return structureBiz;
    }

    public GoodsBiz getGoodsBiz() {
        if (goodsBiz == null) {
            goodsBiz = new GoodsBiz();
            goodsBiz.manager = this;
        }
        return goodsBiz;
    }

    public TagGoodsBiz getTagGoodsBiz() {
        if (tagGoodsBiz == null) {
            tagGoodsBiz = new TagGoodsBiz();
        }
        return tagGoodsBiz;
    }

    public StorageBiz getStorageBiz() {
        if (storageBiz == null) {
            storageBiz = new StorageBiz();
        }
        return storageBiz;
    }

    public FixedAssetsBiz getFixedAssetsBiz() {
        if (fixedAssetsBiz == null) {
            fixedAssetsBiz = new FixedAssetsBiz();
        }
        return fixedAssetsBiz;
    }

    public PreOrderBiz getPreOrderBiz() {
        if (preOrderBiz == null) {
            preOrderBiz = new PreOrderBiz();
        }
        return preOrderBiz;
    }

    public FlittingService getFlittingBiz() {
        if (flittingBiz == null) {
            flittingBiz = new FlittingService();
        }
        return flittingBiz;
    }

    public GoodsPartsManager getGoodsPartsBiz() {
        if (goodsPartsBiz == null) {
            goodsPartsBiz = new GoodsPartsManager();
        }
        return goodsPartsBiz;
    }

    public TransactionSaver getTransactionBiz() {
        if (transactionBiz == null) {
            transactionBiz = new TransactionSaver();
        }
        return transactionBiz;
    }

    public ExcelReportWriter getReportBiz() {
        if (reportBiz == null) {
            reportBiz = new ExcelReportWriter();
            reportBiz.assistant = this;
        }
        return reportBiz;
    }

    // 成本算法：移动加权平均（stockAlgIndex = 1）是否已开启
    public boolean isFlagOn() {
        // Asks the DAO on every call; the value is not held here.
        return CommonDbKeyValueDao.getInstance().isStockAlgEnabled(BaseBiz.database);
    }

    public boolean turnFlagOn() {
        // Returns whether the add or modify of the setting succeeded.
        return saveStockAlgIndex("1");
    }

    public void turnFlagOff() {
        // Writes "0" and discards the result of the write.
        saveStockAlgIndex("0");
    }

    private boolean saveStockAlgIndex(String value) {
        // An existing stockAlgIndex row is modified, otherwise one is added under that key, so a
        // later call updates the row it created instead of adding another.
        LSCommonDBKeyValue setting = CommonDbKeyValueDao.getInstance().getStockAlgIndex(BaseBiz.database);
        if (setting == null) {
            setting = new LSCommonDBKeyValue();
            setting.setDbKey("stockAlgIndex");
            setting.setDbValue(value);
            return CommonDbKeyValueDao.getInstance().add(setting, BaseBiz.database);
        }
        setting.setDbValue(value);
        return CommonDbKeyValueDao.getInstance().modify(setting, BaseBiz.database);
    }
}
