/*
 * Orders goods parts by the pinyin of their names from PinyinUtil. When two pinyin strings are
 * equal it falls back to the raw names, so different characters with the same pinyin still get a
 * fixed order.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.common.pinyin.PinyinUtil;
import com.renmevo.littlestore.bean.LSGoodsPart;

import java.util.Comparator;

class GoodsPartComparator implements Comparator {
    final GoodsPartsManager owner;

    GoodsPartComparator(GoodsPartsManager manager) {
        owner = manager;
    }

    public int compareParts(LSGoodsPart part1, LSGoodsPart part2) {
        int result = PinyinUtil.toPinyin(part1.getName()).compareTo(PinyinUtil.toPinyin(part2.getName()));
        if (result == 0) {
            result = part1.getName().compareTo(part2.getName());
        }

        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareParts((LSGoodsPart)o1, (LSGoodsPart)o2);
    }
}
