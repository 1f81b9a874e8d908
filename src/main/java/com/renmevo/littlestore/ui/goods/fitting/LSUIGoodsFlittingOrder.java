/*
 * List row bean for a transfer order. The date column shows the summary, the amount is blank and
 * the title is the group title. The subtitle is a storage line built once from the storage IDs in
 * storageMap and the one in orderIndex.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListGoodsOrderRecordExt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LSUIGoodsFlittingOrder
        extends LSUITransListGoodsOrderRecordExt
{

    protected HashMap storageMap;
    protected String storageNames;

    public void setStorageMap(HashMap value)
    {
        storageMap = value;
    }

    @Override
    public String getDateText()
    {
        return getSummary();
    }

    @Override
    public String getAmountText()
    {
        return "";
    }

    @Override
    public String getDisplayTitle()
    {
        return groupTitle;
    }

    @Override
    public String getSubtitle()
    {
        return buildStorageTitle();
    }

    /**
     * The names are built only while checked is false, and checked is then set, so later calls
     * reuse the stored text and ignore later setStorageMap calls. Map keys are resolved to storage
     * names joined with " / ", skipping unknown IDs, and orderIndex names the part after " > ".
     * For example, keys 1 and 2 named A and B with orderIndex 3 named C give "A / B > C". The
     * names follow HashMap key order.
     */
    public String buildStorageTitle()
    {
        if (!checked)
        {
            if (storageMap != null
                    && storageMap.size() > 0)
            {
                StringBuilder names = new StringBuilder();

                for (Map.Entry entry : (Set<Map.Entry>) storageMap.entrySet())
                {
                    LSStorage storage = LSBeanLoader.getStorageById(((Integer) entry.getKey()).intValue());
                    if (storage != null)
                    {
                        if (names.length() > 0)
                        {
                            names.append(" / ");
                        }
                        names.append(storage.getName());
                    }
                }

                storageNames = names.toString();
            }

            if (orderIndex > 0)
            {
                LSStorage storage = LSBeanLoader.getStorageById(orderIndex);
                if (storage != null)
                {
                    placeholder = storage.getName();
                }
            }

            checked = true;
        }

        return String.format("%s > %s", storageNames, placeholder);
    }


}
