/*
 * A report menu row that adds a report source to the generic list record; the category fragment
 * switches on it when the row is tapped.
 */
package com.renmevo.littlestore.ui.report;

import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;

public class LSReportCategoryItem extends LSUIListRecord {

    protected LSeReportSource reportSource;

    public LSeReportSource getReportSource() {
        return reportSource;
    }

    public void setReportSource(LSeReportSource reportSource) {
        this.reportSource = reportSource;
    }
}
