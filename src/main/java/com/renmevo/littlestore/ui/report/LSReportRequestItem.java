/*
 * A list record with only a no-argument constructor and no fields of its own.
 */
package com.renmevo.littlestore.ui.report;

import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;

public class LSReportRequestItem extends LSUIListRecord {

    public LSReportRequestItem(){}
}
