/*
 * Orders LSStructure objects by their full first-letter string, then by name, so groupByLetter in
 * StructureBiz sees equal titles next to each other.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSStructure;

import java.util.Comparator;

class StructureFirstLetterComparator implements Comparator {

    final StructureBiz structureBiz;

    StructureFirstLetterComparator(StructureBiz structureBiz) {
        this.structureBiz = structureBiz;
    }

    /**
     * Equal letter and name give 0, and Collections.sort keeps such entries in their input order.
     */
    public int compareByLetterThenName(LSStructure o1, LSStructure o2) {
        int ret = o1.getFirstLetter().compareTo(o2.getFirstLetter());
        if (ret == 0) {
            ret = o1.getName().compareTo(o2.getName());
        }
        return ret;
    }
    
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByLetterThenName((LSStructure) obj1, (LSStructure) obj2);
    }
}
