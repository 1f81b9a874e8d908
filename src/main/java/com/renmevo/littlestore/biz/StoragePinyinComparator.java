/*
 * Orders LSStorage objects by their pinyin value and, when that is equal, by ascending ID;
 * getSortedStorages in StorageBiz sorts with it.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSStorage;

import java.util.Comparator;

class StoragePinyinComparator implements Comparator {

    final StorageBiz storageBiz;

    StoragePinyinComparator(StorageBiz storageBiz) {
        this.storageBiz = storageBiz;
    }

    /**
     * Example: equal pinyin with IDs 3 and 7 gives -1; the result is 0 only when both pinyin and
     * ID match.
     */
    public int comparePinyin(LSStorage o1, LSStorage o2) {
        int ret = o1.getPinyin().compareTo(o2.getPinyin());
        if (ret == 0) {
            if (o1.getID() > o2.getID()) {
                ret = 1;
            }
            else {
                if (o1.getID() < o2.getID()) {
                    ret = -1;
                }
            }
        }
        return ret;
    }
    
    @Override
    public int compare(Object obj1, Object obj2) {
        return comparePinyin((LSStorage) obj1, (LSStorage) obj2);
    }
}
