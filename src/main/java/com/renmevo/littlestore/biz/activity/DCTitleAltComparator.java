/*
 * Orders DC list items by the pinyin form of their titles, converted with PinyinUtil. When both
 * titles give the same pinyin, the raw titles decide, so distinct titles do not compare as equal.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.pinyin.PinyinUtil;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;

import java.util.Comparator;

class DCTitleAltComparator implements Comparator {

    final TransactionReport owner;

    DCTitleAltComparator(TransactionReport transactionReport) {
        this.owner = transactionReport;
    }

    public int compareDCTitles(LSUITransListItemInDC item1, LSUITransListItemInDC item2) {
        int value = 0;
        // Each call converts both titles, so sorting n items does this conversion about n log n
        // times.
        value = PinyinUtil.toPinyin(item1.getTitle()).compareTo(PinyinUtil.toPinyin(item2.getTitle()));
        if (value == 0)
            value = item1.getTitle().compareTo(item2.getTitle());
        return value;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareDCTitles((LSUITransListItemInDC) object1, (LSUITransListItemInDC) object2);
    }
}
