/*
 * Orders goods parts by the pinyin form of their names, and falls back to part ID so that parts
 * with equal names still get a fixed order.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import com.renmevo.common.pinyin.PinyinUtil;
import com.renmevo.littlestore.bean.LSGoodsPart;

import java.util.Comparator;

class GoodsPartComparator
        implements Comparator
{

    final LSPartsChoiceListFragment fragment;

    GoodsPartComparator(LSPartsChoiceListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareParts((LSGoodsPart) o1, (LSGoodsPart) o2);
    }

    public int compareParts(LSGoodsPart l1,
                            LSGoodsPart l2)
    {
        String s1 = PinyinUtil.toPinyin(l1.getName());
        String s2 = PinyinUtil.toPinyin(l2.getName());

        int dif = s1.compareTo(s2);
        // When the pinyin names are equal, the higher part ID sorts after; in every other case the
        // first part is placed before.
        if (dif == 0)
        {
            if (l1.getPartID() > l2.getPartID())
            {
                dif = 1;
            } else
            {
                dif = -1;
            }
        }

        return dif;
    }
}
