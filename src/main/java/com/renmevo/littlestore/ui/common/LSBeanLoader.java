/*
 * Static lookup helpers that fetch beans by id through the shared BizManager's per-type services,
 * returning null for any id of zero or below without calling a service. describeGoods builds on
 * getGoodsById to render a list of goods ids as one line of text, and removeSuffix shortens long
 * names.
 */
package com.renmevo.littlestore.ui.common;

import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;

public class LSBeanLoader {

    public static LSStructure getStructureById(int id) {
        if (id > 0) {
            return (LSStructure) BizManager.getInstance().getStructureBiz().loadById(id);
        }

        return null;
    }

    public static LSCategory getCategoryById(int id) {
        if (id > 0) {
            return (LSCategory) BizManager.getInstance().getCategoryBiz().loadById(id);
        }

        return null;
    }

    public static LSGoods getGoodsById(int id) {
        if (id > 0) {
            return BizManager.getInstance().getGoodsBiz().getGoods(id);
        }

        return null;
    }

    public static LSTagGoods getTagGoodsById(int id) {
        if (id > 0) {
            return (LSTagGoods) BizManager.getInstance().getTagGoodsBiz().loadById(id);
        }

        return null;
    }

    public static LSFixedAssets getFixedAssetsById(int id) {
        if (id > 0) {
            return (LSFixedAssets) BizManager.getInstance().getFixedAssetsBiz().loadById(id);
        }

        return null;
    }

    /**
     * 将商品id列表格式化为 "名称 型号" 并以 " / " 连接
     * @param ids id列表
     * @return
     */
    public static String describeGoods(ArrayList ids) {
        // Returns null, not an empty string, for a null or empty list; each element must be an
        // Integer, and a null element fails when it is unboxed.
        if (ids == null || ids.size() <= 0) return null;

        StringBuilder s = new StringBuilder();

        for (Object object : ids) {
            Integer id = (Integer) object;

            // Ids that don't resolve are skipped, so a list where none resolve gives an empty
            // string; e.g. ids [3, 0] where goods 3 has name A and version B gives "A B".
            LSGoods goods = getGoodsById(id);
            if (goods != null) {
                // The separator goes only before the second and later entries, giving "A B / C D".
                if (s.length() > 0) {
                    s.append(" / ");
                }

                s.append(String.format("%s %s", goods.getName(), goods.getVersion()));
            }
        }

        return s.toString();
    }

    public static LSStorage getStorageById(int id) {
        if (id > 0) {
            return BizManager.getInstance().getStorageBiz().getById(id);
        }

        return null;
    }

    /**
     * 长度超过16的名称去掉末尾7个字符
     */
    public static String removeSuffix(String name) {
        // Example: a 20-character name becomes its first 13 characters, while a 16-character name
        // comes back unchanged.
        if (name == null || name.length() <= 16) return name;

        return name.substring(0, name.length() - 7);
    }
}
