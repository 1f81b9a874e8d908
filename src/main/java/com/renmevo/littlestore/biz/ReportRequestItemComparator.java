/*
 * Orders report request items by type index and then by structure ID, both ascending, and finally
 * by rbt's own compareTo. The two numeric fields are compared with explicit greater and less
 * tests, which give only -1, 0 or 1 before the rbt step.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSReportRequestItem;

import java.util.Comparator;

class ReportRequestItemComparator implements Comparator {
    final ExcelReportWriter owner;

    ReportRequestItemComparator(ExcelReportWriter writer) {
        owner = writer;
    }

    public int compareRequestItems(LSReportRequestItem item1, LSReportRequestItem item2) {
        int compareResult = 0;

        if (item1.getType().getIndex() > item2.getType().getIndex()) {
            compareResult = 1;
        } else if (item1.getType().getIndex() < item2.getType().getIndex()) {
            compareResult = -1;
        }

        if (compareResult == 0) {
            if (item1.getStructureId() > item2.getStructureId()) {
                compareResult = 1;
            } else if (item1.getStructureId() < item2.getStructureId()) {
                compareResult = -1;
            }
        }

        if (compareResult == 0) {
            // Reached only when type and structure ID are both equal, such as two items of the
            // same type for structure 3.
            compareResult = item1.getRbt().compareTo(item2.getRbt());
        }

        return compareResult;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRequestItems((LSReportRequestItem)o1, (LSReportRequestItem)o2);
    }
}
