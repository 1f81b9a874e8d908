/*
 * Orders tag goods by first letter and then by name, both with String.compareTo, so uppercase
 * letters sort before lowercase ones. groupGoods sorts with it before cutting letter groups.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSTagGoods;

import java.util.Comparator;

class TagGoodsComparator implements Comparator {

    final TagGoodsBiz owner;

    TagGoodsComparator(TagGoodsBiz tagGoodsBiz) {
        this.owner = tagGoodsBiz;
    }

    public int compareGoods(LSTagGoods tag1, LSTagGoods tag2) {
        int value = 0;
        value = tag1.getFirstLetter().compareTo(tag2.getFirstLetter());
        if (value == 0) value = tag1.getName().compareTo(tag2.getName());
        return value;
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareGoods((LSTagGoods) object, (LSTagGoods) object1);
    }
}
