/*
 * Orders structures for the import list by first letter, then by name when the letters are equal.
 * Both steps use String.compareTo, so the order is by character code and not locale-aware. It
 * returns 0 only when both letter and name match.
 */
package com.renmevo.littlestore.ui.structure;

import com.renmevo.littlestore.bean.LSStructure;

import java.util.Comparator;

class StructureComparator implements Comparator {
    final LSContactImportStructureListFragment fragment;

    StructureComparator(LSContactImportStructureListFragment contactimportstructurelistfragment) {
        fragment = contactimportstructurelistfragment;
    }

    public int compareStructures(LSStructure structure, LSStructure structure1) {
        String s = structure.getFirstLetter();
        String s1 = structure1.getFirstLetter();
        int i = s.compareTo(s1);
        if (i == 0) {
            s = structure.getName();
            s1 = structure1.getName();
            i = s.compareTo(s1);
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Casts both arguments, so the comparator works only on lists of LSStructure.
        return compareStructures((LSStructure) obj, (LSStructure) obj1);
    }
}
