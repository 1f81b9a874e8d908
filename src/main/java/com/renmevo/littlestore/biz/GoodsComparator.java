/*
 * Orders goods by their first-letter string and then by name, both with case-sensitive
 * String.compareTo. groupGoodsByLetter uses it so that letter groups and their goods come out in
 * that order.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSGoods;

import java.util.Comparator;

class GoodsComparator implements Comparator {
    final GoodsBiz goodsBiz;

    GoodsComparator(GoodsBiz br)
    {
        goodsBiz = br;

    }

    public int compareGoods(LSGoods goods1, LSGoods goods2)
    {
        int i = goods1.getFirstLetter().compareTo(goods2.getFirstLetter());
        if(i == 0){
            i = goods1.getName().compareTo(goods2.getName());
        }
        return i;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareGoods((LSGoods) o1, (LSGoods) o2);
    }
}
