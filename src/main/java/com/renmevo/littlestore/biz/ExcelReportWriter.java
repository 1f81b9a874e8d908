/*
 * Turns queued report requests and raw transaction records into .xls workbooks through the jxl
 * writer API. exportRequests writes one sheet per queued LSReportRequestItem: uniquifySheetNames
 * sets the tab names, queryReportData fetches rows by report type, and writeSheet picks the
 * layout. exportRecordDetails and exportCustomerDetail instead build LSExcelSheetParameter lists,
 * and each list's funcIndex selects a record writer. The queue lives in requestData and is saved
 * as JSON in one key-value row by loadCache and saveReportData. Sheet writers share two static,
 * lazily built format arrays: goodsFormats for report layouts and recordFormats for record
 * layouts. Each export clears the matching ready flag when it finishes.
 */
package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.bean.LSCommonDBKeyValue;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.NReportExportTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.common.backup.ResultCallback;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithAssets;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithTagPrice;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFlitting;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoodsParts;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.query.CommonDbKeyValueDao;
import com.renmevo.littlestore.query.FlittingRecordDao;
import com.renmevo.littlestore.query.PartsRecordDao;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.JxlWriteException;
import jxl.write.biff.RowsExceededException;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.ScriptStyle;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.Number;
import jxl.write.NumberFormat;
import jxl.write.WritableFont;

public class ExcelReportWriter {
    /**
     * Set by initCellFormats once goodsFormats is fully built. It is static, so every instance
     * shares it. exportRequests clears it after each workbook, so the next report export builds
     * new format objects.
     */
    private static boolean goodsFormatsReady = false;
    /**
     * Report-layout formats, indexed by role: 0 large centred title, 1 plain centred subtitle, 2
     * bold centred, 3 bold left (labels and text), 4 bold right (numeric headers), 5 two-decimal
     * amounts with red negatives, 6 percentage, 7 banner row.
     */
    private static WritableCellFormat[] goodsFormats = null;
    /**
     * Guards initParamFormats in the same way for recordFormats. exportCustomerDetail and
     * exportRecordDetails reset it on return, whether or not their workbook was written.
     */
    private static boolean recordFormatsReady = false;
    //参数纯表格
    private static WritableCellFormat[] recordFormats = null;
    // 组件对象
    public BizManager assistant;
    public ResultCallback callback;
    private final int widthScale = 10;
    /**
     * Key-value row that holds the queued requests as JSON under the key reportCacheDatasKey.
     * loadCache either reads this row or creates an unsaved one.
     */
    private LSCommonDBKeyValue cacheRecord;
    /**
     * True while cacheRecord has no row in the database yet. saveReportData inserts when it is
     * true and updates otherwise, and clears it only after a successful write.
     */
    private boolean dirty;
    /**
     * In-memory request queue. Its change flag is cleared at the start of clear, addItem and
     * removeItem, and then decides whether saveReportData writes anything.
     */
    private LSReportRequestData requestData = new LSReportRequestData();
    /**
     * Converts the queue's map list to JSON for saving, and parses it back in loadCache.
     */
    private Gson gson = new Gson();

    /**
     * Reads the persisted request queue at once, so a new writer starts with whatever requests
     * were saved before.
     */
    public ExcelReportWriter() {
        this.loadCache();
    }

    // Shortens titles that are too long for a sheet name and keeps the names unique with a "~NN)" suffix.
    private void uniquifySheetNames(ArrayList items) {
        // A null or empty list is left as it is. Otherwise every item gets a sheet name, in list
        // order.
        if ((items != null) && (items.size() != 0)) {
            // Holds every sheet name handed out so far in this pass. Only the keys are consulted,
            // to detect collisions.
            HashMap usedNames = new HashMap();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                LSReportRequestItem item = (LSReportRequestItem) iterator.next();
                String sheetTitle = item.sheetTitle();
                // The limit of 32 is counted in UTF-8 bytes, not characters. A title of eleven CJK
                // characters is 33 bytes and gets shortened, while a 30-letter ASCII title is kept
                // as it is.
                if (utf8Length(sheetTitle) > 32) {
                    StringBuilder sb = new StringBuilder();
                    String title = item.sheetTitle();
                    // index ends at the position of the first '(' in the title. When there is no
                    // '(' it stays 0, and sb already holds the whole title.
                    int index = 0;
                    // Copies the title up to, but not including, the first '(' so the leading name
                    // survives shortening.
                    for (int i = 0; i < sheetTitle.length(); i++) {
                        if (sheetTitle.charAt(i) == '(') {
                            index = i;
                            break;
                        } else {
                            sb.append(sheetTitle.charAt(i));
                        }
                    }
                    // j tracks the byte length of the name built so far. The loop below tops it up
                    // with characters taken from the '(' onwards.
                    int j = utf8Length(sb.toString());
                    // Appends one character at a time while the total stays under 28 bytes, which
                    // leaves room for the four-byte suffix. For example, at 26 bytes a three-byte
                    // character would make 29 and stops the loop, while single-byte characters
                    // bring it to 27 and then stop. When the part before '(' is already 28 bytes
                    // or more, the loop does not run and that part is used whole.
                    while (j < 28) {
                        String nextChar = title.substring(index, index + 1);
                        if (utf8Length(nextChar) + j >= 28) {
                            break;
                        }
                        sb.append(nextChar);
                        index++;
                        j += utf8Length(nextChar);
                    }
                    // The first suffix tried is the number of names assigned so far, modulo 100.
                    // So the third item in the list starts at 02.
                    int i = usedNames.size() % 100;
                    // Produces the kept text, a tilde, a two-digit number and a closing
                    // parenthesis. For example, kept text "Sales(Q" becomes "Sales(Q~02)".
                    String sheetName = String.format("%s~%02d)", new Object[]{sb.toString(), i});
                    // Steps to the next number, wrapping from 99 to 00, until the name is not yet
                    // in use.
                    while (usedNames.containsKey(sheetName)) {
                        i = (i + 1) % 100;
                        sheetName = String.format("%s~%02d)", new Object[]{sb.toString(), i});
                    }
                    item.setSheetName(sheetName);
                } else {
                    // Titles of 32 bytes or fewer become the sheet name unchanged and are not
                    // checked against names already used.
                    item.setSheetName(sheetTitle);
                }
                // Every assigned name is recorded, unchanged titles included, so later shortened
                // names steer clear of them.
                usedNames.put(item.getSheetName(), item.getSheetName());
            }
        }
    }

    /**
     * Builds a new format from the cell's current one and adds one indent level. The shared format
     * object in the static array stays untouched for other cells.
     */
    private void indentCell(WritableCell cell)
            throws WriteException {
        WritableCellFormat format = new WritableCellFormat(cell.getCellFormat());
        format.setIndentation(1);
        cell.setCellFormat(format);
    }

    /**
     * Runs the type-specific query first, then chooses the layout by report type. A type with no
     * branch here is still queried but adds no sheet.
     */
    private void writeSheet(WritableWorkbook workbook, LSReportRequestItem i) {
        ArrayList data = queryReportData(i);
        if (i.getType() == LSeReportSource.kReportProfit) {
            writeStatSheet(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportBalanceSheet) {
            writeBalanceSheet(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportGoodsSell) {
            writeGoodsStatSheet(workbook, data, i);
        } else if ((i.getType() == LSeReportSource.kReportIncome) || (i.getType() == LSeReportSource.kReportFee)) {
            writeStatSheet2(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportGoodsStock) {
            writeGoodsSheet(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportDebitCredit) {
            writeSummarySheet(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportDebitCreditDetails) {
            writeStatSheet3(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportGoodsSellByCustomer) {
            writeYmStatSheet(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportGoodsSellWithCustomer) {
            writeGoodsStatSheet2(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportStoredValueMember) {
            writeSummarySheet2(workbook, data, i);
        } else if (i.getType() == LSeReportSource.kReportStoredValueMemberDetails) {
            writeStatSheet3(workbook, data, i);
        }
    }

    /**
     * Writes transfer records (funcIndex 0). Row 0 is the banner, row 1 holds the column names,
     * and each record takes one row from row 2.
     */
    private void writeTransRecordSheet(WritableWorkbook workbook, LSExcelSheetParameter parameter) {
        // The new sheet is placed after those already in the workbook, so sheets appear in the
        // order their writers are called.
        int i = workbook.getSheets().length;
        WritableSheet sheet = workbook.createSheet(parameter.getTitle(), i);
        ArrayList widths = new ArrayList();
        for (int j = 0; j < parameter.getColumnWidths().size(); j++) {
            // Widths from the parameter are multiplied by 10 and truncated before going to
            // setColumnView. For example, 1.25 becomes 12 character widths.
            double d = 10.0D * ((Double) parameter.getColumnWidths().get(j)).doubleValue();
            widths.add(Integer.valueOf((int) d));
        }
        int j = widths.size();
        for (int k = 0; k < j; k++) {
            sheet.setColumnView(k, ((Integer) widths.get(k)).intValue());
        }
        try {
            // initParamFormats does nothing after the first build until an export resets its flag.
            initParamFormats();
            WritableCellFormat[] formats = recordFormats;
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(formats[7]);
            sheet.addCell(label);
            // The banner is merged across as many columns as there are widths, not as many as
            // there are column names.
            sheet.mergeCells(0, 0, j - 1, 0);
            int k = 0;
            Iterator iterator = parameter.getColumnNames().iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                label = new Label(k, 1, str);
                // Column names use recordFormats[2], bold and centred.
                label.setCellFormat(formats[2]);
                sheet.addCell(label);
                k++;
            }
            // Data starts on row 2, directly under the column-name row.
            k = 2;
            for (int m = 0; m < parameter.getDatas().size(); m++) {
                LSTransRecord record = (LSTransRecord) parameter.getDatas().get(m);

                String negativeAccountName = "";
                String positiveAccountName = "";
                // Splits the record's accounts by sign. A positive amount names the account shown
                // in column 2, and a zero or negative amount names the one in column 1. With
                // several accounts of one sign, the last one wins.
                Iterator accountIterator = record.getAccounts().iterator();
                while (accountIterator.hasNext()) {
                    LSTransAccount account = (LSTransAccount) accountIterator.next();
                    if (account.getAmount() > 0.0D) {
                        positiveAccountName = account.getAccountName();
                    } else {
                        negativeAccountName = account.getAccountName();
                    }
                }
                // Only column positions 0 to 4 have content. Extra column names get a header but
                // no data, and fewer names drop the trailing columns.
                for (int n = 0; n < parameter.getColumnNames().size(); n++) {
                    WritableCell cell;
                    switch (n) {
                        case 0:
                            // Dates use recordFormats[8], shown as year/month/day.
                            sheet.addCell(new DateTime(n, k, record.getTransDate(), formats[8]));
                            break;
                        case 1:
                            cell = new Label(n, k, negativeAccountName);
                            cell.setCellFormat(formats[9]);
                            sheet.addCell(cell);
                            break;
                        case 2:
                            cell = new Label(n, k, positiveAccountName);
                            cell.setCellFormat(formats[9]);
                            sheet.addCell(cell);
                            break;
                        case 3:
                            // Record totals keep their sign; format [5] shows negatives in red
                            // with thousands separators.
                            cell = new jxl.write.Number(n, k, record.getTotal());
                            cell.setCellFormat(formats[5]);
                            sheet.addCell(cell);
                            break;
                        case 4:
                            cell = new Label(n, k, record.getMemo());
                            cell.setCellFormat(formats[9]);
                            sheet.addCell(cell);
                            break;
                    }
                }
                // One row per record, however many accounts it has.
                k++;
            }
        } catch (RowsExceededException rowsExceededException) {
            // A write failure is only printed. The sheet keeps whatever cells were already added,
            // and the export carries on with the next sheet.
            rowsExceededException.printStackTrace();
        } catch (WriteException writeException) {
            writeException.printStackTrace();
        }
    }

    /**
     * Writes a customer's goods-sales records (funcIndex 12). The layout is: banner, a subtitle
     * row with the customer name, column names on row 2, one block of rows per record from row 3,
     * and a total row at the end.
     */
    private void writeGoodsDetailSheet(WritableWorkbook workbook, LSExcelSheetParameter parameter, String subtitle) {
        int i = workbook.getSheets().length;
        WritableSheet sheet = workbook.createSheet(parameter.getTitle(), i);
        ArrayList widths = new ArrayList();
        for (int j = 0; j < parameter.getColumnWidths().size(); j++) {
            double d = 10.0D * ((Double) parameter.getColumnWidths().get(j)).doubleValue();
            widths.add(Integer.valueOf((int) d));
        }
        int j = widths.size();
        for (int k = 0; k < j; k++) {
            sheet.setColumnView(k, ((Integer) widths.get(k)).intValue());
        }
        try {
            initParamFormats();
            WritableCellFormat[] formats = recordFormats;
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(formats[7]);
            sheet.addCell(label);
            sheet.mergeCells(0, 0, j - 1, 0);
            // The subtitle row is merged across all columns, like the banner.
            label = new Label(0, 1, subtitle);
            label.setCellFormat(formats[0]);
            sheet.addCell(label);
            sheet.mergeCells(0, 1, j - 1, 1);
            int k = 0;
            Iterator columnIterator = parameter.getColumnNames().iterator();
            while (columnIterator.hasNext()) {
                String columnName = (String) columnIterator.next();
                label = new Label(k, 2, columnName);
                label.setCellFormat(formats[2]);
                sheet.addCell(label);
                k++;
            }
            double d1 = 0.0D;
            double d2 = 0.0D;
            int row = 3;
            for (int i1 = 0; i1 < parameter.getDatas().size(); i1++) {
                LSTransRecordWithGoods record = (LSTransRecordWithGoods) parameter.getDatas().get(i1);

                // A record takes as many rows as the larger of its account count and goods-line
                // count; 1 account and 3 goods lines give a 3-row block. Accounts are not written
                // on this sheet; they only lengthen the block. A record with neither accounts nor
                // goods lines writes no rows.
                int i2 = record.getAccounts().size();
                if (record.getElements().size() > i2) {
                    i2 = record.getElements().size();
                }
                for (int n = 0; n < i2; n++) {
                    // Some rows keep this new LSGoods with no cached ID copied in: rows past the
                    // goods list, and goods IDs not found in GoodsCache. The getID() > 0 checks
                    // below then write blank cells for quantity and price.
                    LSGoods goods = new LSGoods();

                    LSInvoicingStock stock = new LSInvoicingStock();

                    if (n < record.getElements().size()) {
                        stock = (LSInvoicingStock) record.getElements().get(n);

                        // GoodsCache supplies the name, model and unit for the line's goods ID.
                        LSGoods cachedGoods = GoodsCache.getInstance().findGoods(stock.getGoodsID());
                        if (cachedGoods != null) {
                            goods.setID(cachedGoods.getID());
                            goods.setName(cachedGoods.getName());
                            goods.setVersion(cachedGoods.getVersion());
                            goods.setUnit(cachedGoods.getUnit());
                        }
                    }
                    for (int i3 = 0; i3 < parameter.getColumnNames().size(); i3++) {
                        WritableCell cell;
                        switch (i3) {
                            case 0:
                                // Record-level columns (date, order key, total, memo) are written
                                // on the block's first row and merged down over all its rows. In a
                                // one-row block, the merge covers a single cell.
                                if (n == 0) {
                                    sheet.addCell(new DateTime(i3, row, record.getTransDate(), formats[8]));
                                    sheet.mergeCells(i3, row, i3, row + i2 - 1);
                                }
                                break;
                            case 1:
                                if (n == 0) {
                                    cell = new Label(i3, row, record.getOrderKey());
                                    cell.setCellFormat(formats[9]);
                                    sheet.mergeCells(i3, row, i3, row + i2 - 1);
                                    sheet.addCell(cell);
                                }
                                break;
                            case 2:
                                if (n == 0) {
                                    cell = new jxl.write.Number(i3, row, record.getTotal());
                                    cell.setCellFormat(formats[5]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(i3, row, i3, row + i2 - 1);
                                    // d1 adds each record total once, on the block's first row.
                                    d1 += record.getTotal();
                                }
                                break;
                            case 3:
                                cell = new Label(i3, row, goods.getName());
                                cell.setCellFormat(formats[9]);
                                sheet.addCell(cell);
                                break;
                            case 4:
                                cell = new Label(i3, row, goods.getVersion());
                                cell.setCellFormat(formats[9]);
                                sheet.addCell(cell);
                                break;
                            case 5:
                                // Quantity is written, and added to d2, only for goods resolved
                                // from the cache.
                                if (goods.getID() > 0) {
                                    cell = new jxl.write.Number(i3, row, stock.getQuantity());
                                    d2 += stock.getQuantity();
                                } else {
                                    cell = new Blank(i3, row);
                                }
                                // Blank quantity cells also get the four-decimal format [11].
                                cell.setCellFormat(formats[11]);
                                sheet.addCell(cell);
                                break;
                            case 6:
                                cell = new Label(i3, row, goods.getUnit());
                                cell.setCellFormat(formats[9]);
                                sheet.addCell(cell);
                                break;
                            case 7:
                                if (goods.getID() > 0) {
                                    cell = new jxl.write.Number(i3, row, stock.getPrice());
                                    cell.setCellFormat(formats[5]);
                                } else {
                                    cell = new Blank(i3, row);
                                }
                                sheet.addCell(cell);
                                break;
                            case 8:
                                if (n == 0) {
                                    cell = new Label(i3, row, record.getMemo());
                                    cell.setCellFormat(formats[9]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(i3, row, i3, row + i2 - 1);
                                }
                                break;
                        }
                    }
                    // Each pass writes one row; the block's merged cells were already set on its
                    // first row.
                    row++;
                }
            }
            // The total row follows the last data row. Its label goes in column 0, the summed
            // totals in column 2 and the summed quantities in column 5; these positions are fixed
            // to this layout.
            WritableCell totalCell = new Label(0, row, "合计");
            totalCell.setCellFormat(formats[9]);
            sheet.addCell(totalCell);

            totalCell = new jxl.write.Number(2, row, d1);
            totalCell.setCellFormat(formats[5]);
            sheet.addCell(totalCell);

            totalCell = new jxl.write.Number(5, row, d2);
            totalCell.setCellFormat(formats[11]);
            sheet.addCell(totalCell);
        } catch (RowsExceededException rowsExceededException) {
            rowsExceededException.printStackTrace();
        } catch (WriteException writeException) {
            writeException.printStackTrace();
        }
    }

    /**
     * Writes the profit report. The layout is: banner, title and subtitle rows, a header on row 3,
     * then one row per LSStatItemForYM from row 4.
     */
    private void writeStatSheet(WritableWorkbook workbook, ArrayList data, LSReportRequestItem item) {
        // i is the next data row; rows 0 to 3 hold the banner, title, subtitle and header.
        int i = 4;
        int i1 = workbook.getSheets().length;
        ArrayList sheetInfo = buildSheetInfo(item);
        WritableSheet sheet = workbook.createSheet((String) sheetInfo.get(1), i1);
        item.month();

        // j is 1 for a yearly export, which gives three columns (label, item, this year).
        // Otherwise there are four columns, with this month before this year.
        int j = item.getExportFormatType() == NReportExportTitleFmt.kReportTitleYear ? 1 : 0;

        ArrayList widths = new ArrayList();
        if (j != 0) {
            widths.add(Integer.valueOf(10));
            widths.add(Integer.valueOf(30));

            for (int n = 0; n < 1; n++) {
                widths.add(Integer.valueOf(20));
            }
        } else {
            widths.add(Integer.valueOf(10));
            widths.add(Integer.valueOf(30));

            for (int n = 0; n < 2; n++) {
                widths.add(Integer.valueOf(20));
            }
        }
        int n = widths.size();
        for (int i3 = 0; i3 < n; i3++) {
            sheet.setColumnView(i3, ((Integer) widths.get(i3)).intValue());
        }
        try {
            initCellFormats();
            WritableCellFormat[] formats = goodsFormats;
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(formats[7]);
            sheet.addCell(label);
            // The three top rows are each merged across all n columns: 3 for yearly exports, 4 for
            // monthly ones.
            sheet.mergeCells(0, 0, n - 1, 0);

            label = new Label(0, 1, (String) sheetInfo.get(0));
            label.setCellFormat(formats[0]);
            sheet.addCell(label);
            sheet.mergeCells(0, 1, n - 1, 1);

            label = new Label(0, 2, (String) sheetInfo.get(2));
            label.setCellFormat(formats[1]);
            sheet.addCell(label);
            sheet.mergeCells(0, 2, n - 1, 2);
            // Header labels go in column 1 onwards: this year only for yearly exports, or this
            // month and this year for monthly ones. Column 0 has no header.
            if (j != 0) {
                label = new Label(1, 3, "项目");
                label.setCellFormat(formats[3]);
                sheet.addCell(label);

                label = new Label(2, 3, "本年数");
                label.setCellFormat(formats[4]);
                sheet.addCell(label);
            } else {
                label = new Label(1, 3, "项目");
                label.setCellFormat(formats[3]);
                sheet.addCell(label);

                label = new Label(2, 3, "本月数");
                label.setCellFormat(formats[4]);
                sheet.addCell(label);

                label = new Label(3, 3, "本年数");
                label.setCellFormat(formats[4]);
                sheet.addCell(label);
            }
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                LSStatItemForYM stat = (LSStatItemForYM) iterator.next();
                // Column 0 carries the stat's label, and column 1 its title.
                label = new Label(0, i, stat.getLabel());
                label.setCellFormat(formats[2]);
                sheet.addCell(label);

                label = new Label(1, i, stat.getTitle());
                label.setCellFormat(formats[3]);
                sheet.addCell(label);
                // indentCell copies the format, so only this label gets the indent.
                if (stat.getIsIndentation()) {
                    indentCell(label);
                }
                // Yearly exports show only the last value of the item's data list, in column 2.
                if (item.getExportFormatType() == NReportExportTitleFmt.kReportTitleYear) {
                    Double value = (Double) stat.getDatas().get(stat.getDataCount() - 1);
                    jxl.write.Number number = new jxl.write.Number(2, i, value.doubleValue());
                    number.setCellFormat(formats[5]);
                    sheet.addCell(number);
                } else {
                    // Monthly exports write every value from column 2 rightwards. For example,
                    // data [month, year] fill columns 2 and 3 under the two headers.
                    int i3 = 2;
                    Iterator valueIterator = stat.getDatas().iterator();
                    while (valueIterator.hasNext()) {
                        Double value = (Double) valueIterator.next();
                        jxl.write.Number number = new jxl.write.Number(i3, i, value.doubleValue());
                        number.setCellFormat(formats[5]);
                        sheet.addCell(number);
                        i3++;
                    }
                }
                i++;
            }
        } catch (RowsExceededException rowsExceededException) {
            rowsExceededException.printStackTrace();
        } catch (WriteException writeException) {
            writeException.printStackTrace();
        }
    }

    /**
     * Writes equity records (funcIndex 1) as one row per account. A record's date, act name, total
     * and memo go on its first row and are merged down across its accounts.
     */
    private void writeAccountRecordSheet(WritableWorkbook workbook, LSExcelSheetParameter parameter) {
        int i = workbook.getSheets().length;
        WritableSheet sheet = workbook.createSheet(parameter.getTitle(), i);
        ArrayList widths = new ArrayList();
        for (int j = 0; j < parameter.getColumnWidths().size(); j++) {
            double d = 10.0D * ((Double) parameter.getColumnWidths().get(j)).doubleValue();
            widths.add(Integer.valueOf((int) d));
        }
        int j = widths.size();
        for (int k = 0; k < j; k++) {
            sheet.setColumnView(k, ((Integer) widths.get(k)).intValue());
        }
        try {
            initParamFormats();
            WritableCellFormat[] formats = recordFormats;
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(formats[7]);
            sheet.addCell(label);
            sheet.mergeCells(0, 0, j - 1, 0);
            int k = 0;
            Iterator iterator = parameter.getColumnNames().iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                label = new Label(k, 1, str);
                label.setCellFormat(formats[2]);
                sheet.addCell(label);
                k++;
            }
            k = 2;
            for (int m = 0; m < parameter.getDatas().size(); m++) {
                LSTransRecord record = (LSTransRecord) parameter.getDatas().get(m);

                // A record with no accounts writes no rows, so it does not appear on this sheet.
                int n = record.getAccounts().size();
                for (int i1 = 0; i1 < n; i1++) {
                    LSTransAccount account = (LSTransAccount) record.getAccounts().get(i1);
                    for (int i2 = 0; i2 < parameter.getColumnNames().size(); i2++) {
                        WritableCell cell;
                        switch (i2) {
                            case 0:
                                // Record columns are written on the first account row and merged
                                // over the record's n rows.
                                if (i1 == 0) {
                                    sheet.addCell(new DateTime(i2, k, record.getTransDate(), formats[8]));
                                    sheet.mergeCells(i2, k, i2, k + n - 1);
                                }
                                break;
                            case 1:
                                if (i1 == 0) {
                                    cell = new Label(i2, k, record.getActName());
                                    cell.setCellFormat(formats[9]);
                                    sheet.mergeCells(i2, k, i2, k + n - 1);
                                    sheet.addCell(cell);
                                }
                                break;
                            case 2:
                                if (i1 == 0) {
                                    cell = new jxl.write.Number(i2, k, record.getTotal());
                                    cell.setCellFormat(formats[5]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(i2, k, i2, k + n - 1);
                                }
                                break;
                            case 3:
                                cell = new Label(i2, k, account.getAccountName());
                                cell.setCellFormat(formats[9]);
                                sheet.addCell(cell);
                                break;
                            case 4:
                                // Account amounts are written as absolute values, so their sign is
                                // not shown.
                                cell = new jxl.write.Number(i2, k, Math.abs(account.getAmount()));
                                cell.setCellFormat(formats[5]);
                                sheet.addCell(cell);
                                break;
                            case 5:
                                if (i1 == 0) {
                                    cell = new Label(i2, k, record.getMemo());
                                    cell.setCellFormat(formats[9]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(i2, k, i2, k + n - 1);
                                }
                                break;
                        }
                    }
                    k++;
                }
            }
        } catch (RowsExceededException rowsExceededException) {
            rowsExceededException.printStackTrace();
        } catch (WriteException writeException) {
            writeException.printStackTrace();
        }
    }

	/**
	 * Writes a customer's service-income records (funcIndex 13) under a title row holding
	 * iReportTitle. Each record takes as many rows as the larger of its account and goods-line
	 * counts. Goods are looked up in TagGoodsCache, and a total row sums the amounts and
	 * quantities.
	 */
	private void writeParameterSheet(WritableWorkbook book,
			LSExcelSheetParameter sheetParam,
			String iReportTitle) {
		
		int iSheetCount = book.getSheets().length;
		WritableSheet sheet = book.createSheet(sheetParam.getTitle(),iSheetCount);
        
        ArrayList<Integer> ra = new ArrayList<Integer>();
        for(int i=0;i<sheetParam.getColumnWidths().size();i++){
        	double dw = sheetParam.getColumnWidths().get(i);
        	int w = (int)(10*dw);
        	ra.add(w);
        }
        int size1 = ra.size();
        for(int i=0;i<size1;i++){
        	sheet.setColumnView(i, ra.get(i));
        }

        try{
    		initParamFormats();
        	
        	WritableCellFormat[] formats = recordFormats;
        	
        	// iRowIndex is post-incremented as each top row is written, so it always names the
        	// next free row.
        	int iRowIndex = 0;
			
	        WritableCell labelits = null;
	        
	        labelits = new Label(0,iRowIndex++,"报表由生意如何App提供"); 
			labelits.setCellFormat(formats[7]);
	        sheet.addCell(labelits);
	        sheet.mergeCells(0, iRowIndex-1,size1-1,iRowIndex-1);
	        
	        labelits = new Label(0,iRowIndex++,iReportTitle); 
			labelits.setCellFormat(formats[0]);
	        sheet.addCell(labelits);
	        sheet.mergeCells(0, iRowIndex-1,size1-1,iRowIndex-1);
	        
	        //表头及表体，同时设置
	        int icolumn=0;
	        // irow takes row 2 for the column names, and iRowIndex moves on to 3, the first data
	        // row.
	        int irow=iRowIndex++;
	        for(String item:sheetParam.getColumnNames()){
	        	labelits = new Label(icolumn,irow,item);
	        	labelits.setCellFormat(formats[2]);
	        	sheet.addCell(labelits);
	        	icolumn++;
	        }
	        
	        double dAmount=0;
	        double ddAmount=0;
	        for(int i=0;i<sheetParam.getDatas().size();i++){
	        	LSTransRecordWithGoods data1 = (LSTransRecordWithGoods) sheetParam.getDatas().get(i);
	        	// The record's order key is overwritten with its category name for display. It is
	        	// cleared first, so a record without a found category shows an empty cell.
	        	data1.setOrderKey("");
	        	if(data1.getActType()>0){
		        	LSCategory item = assistant.getCategoryBiz().findById(data1.getActType());
		        	if(item!=null) data1.setOrderKey(item.getName());
	        	}
	        	// Same block rule as the goods-detail sheet: the row count is the larger of the
	        	// account count and the goods-line count.
	        	int iHhitch = data1.getAccounts().size();
	        	if(data1.getElements().size()>iHhitch) iHhitch=data1.getElements().size();
	        	for(int k=0;k<iHhitch;k++){
	        	LSGoods spGoods = new LSGoods();
	        	LSInvoicingStock stock1 = new LSInvoicingStock();
	        	if(k<data1.getElements().size()){
	        		stock1=data1.getElements().get(k);
	        		// Goods come from TagGoodsCache here, not GoodsCache. Only ID, name and unit
	        		// are copied, and there is no model column.
	        		LSTagGoods spg = com.renmevo.littlestore.cache.TagGoodsCache.getInstance().findTagGoods(stock1.getGoodsID());
	        		if(spg!=null){
	        			spGoods.setID(spg.getID());
	        			spGoods.setName(spg.getName());
	        			spGoods.setUnit(spg.getUnit());
	        		}
	        	}
	        	// Column position ii picks the content; positions 0 to 7 are defined.
	        	for(int ii=0;ii<sheetParam.getColumnNames().size();ii++){
				switch(ii){
				case 0://0:	日期
					if(k==0){
						WritableCell cell = new jxl.write.DateTime(ii,iRowIndex, data1.getTransDate(),formats[8]);
			        	sheet.addCell(cell);
			        	sheet.mergeCells(ii, iRowIndex,ii,iRowIndex+iHhitch-1);
			        }break;
				case 1://1:	类别
					if(k==0){
						labelits = new Label(ii,iRowIndex,data1.getOrderKey());
						labelits.setCellFormat(formats[9]);
						sheet.mergeCells(ii, iRowIndex,ii,iRowIndex+iHhitch-1);
						sheet.addCell(labelits);
					}break;
				case 2://2:	金额
					if(k==0){
						labelits = new jxl.write.Number(ii,iRowIndex,data1.getTotal());
						labelits.setCellFormat(formats[5]);
						sheet.addCell(labelits);
						sheet.mergeCells(ii, iRowIndex,ii,iRowIndex+iHhitch-1);
						// dAmount sums record totals once per record; ddAmount sums the quantities
						// of resolved goods.
						dAmount=dAmount+data1.getTotal();
					}break;
				case 3://3:  商品
					labelits = new Label(ii,iRowIndex,spGoods.getName());
					labelits.setCellFormat(formats[9]);
					sheet.addCell(labelits);break;
				case 4://4:	数量
					if(spGoods.getID()>0){
						labelits = new jxl.write.Number(ii,iRowIndex,stock1.getQuantity());
						ddAmount=ddAmount+stock1.getQuantity();
					}else{
						labelits = new Blank(ii,iRowIndex);
					}
					// Blank quantity cells keep the four-decimal format as well.
					labelits.setCellFormat(formats[11]);
					sheet.addCell(labelits);break;
				case 5://5:	单位
					labelits = new Label(ii,iRowIndex,spGoods.getUnit());
					labelits.setCellFormat(formats[9]);
					sheet.addCell(labelits);break;
				case 6://6:	单价
					if(spGoods.getID()>0){
						labelits = new jxl.write.Number(ii,iRowIndex,stock1.getPrice());
						labelits.setCellFormat(formats[5]);
					}else{
						labelits = new Blank(ii,iRowIndex);
					}
					sheet.addCell(labelits);break;
				case 7://7:	摘要
					if(k==0){
						labelits = new Label(ii,iRowIndex,data1.getMemo());
						labelits.setCellFormat(formats[9]);
						sheet.addCell(labelits);
						sheet.mergeCells(ii, iRowIndex,ii,iRowIndex+iHhitch-1);
					}break;
				}
				}
	        	iRowIndex++;
	        	}
	        }
	        
	        // Total row: the label in column 0, the amount total in column 2, and the quantity
	        // total in column 4 with four decimals.
	        labelits = new Label(0,iRowIndex,"合计");
	        labelits.setCellFormat(formats[9]);
        	sheet.addCell(labelits);
        	labelits = new jxl.write.Number(2,iRowIndex,dAmount);
        	labelits.setCellFormat(formats[5]);
        	sheet.addCell(labelits);
        	labelits = new jxl.write.Number(4,iRowIndex,ddAmount);
			labelits.setCellFormat(formats[11]);
			sheet.addCell(labelits);
		}catch(RowsExceededException e){
			e.printStackTrace();
		}catch(WriteException e){
			e.printStackTrace();
		}

	}
	
	//商品进销统计报表的特殊情形
	private void writeGoodsStatSheet(WritableWorkbook book,
			ArrayList<LSStatItemForGoods> datas,
			LSReportRequestItem rdi){
		// Writes the goods-sales statistics report in eight columns: goods, model, unit, quantity,
		// unit price, sales, gross profit and margin. Title rows 0 to 2 come first, then a header
		// on row 3 and data from row 4.
		int iSheetCount = book.getSheets().length;
		ArrayList<String> defines = buildSheetInfo(rdi);
		WritableSheet sheet = book.createSheet(defines.get(1),iSheetCount);
		
		// Widths 20, 20, 10, then five of 20, one per column.
		ArrayList<Integer> ra = new ArrayList<Integer>();
		for(int i=0;i<2;i++){
			ra.add(20);
		}
		ra.add(10);
		for(int i=0;i<5;i++){
			ra.add(20);
		}
        int size1 = ra.size();
        for(int i=0;i<size1;i++){
        	sheet.setColumnView(i, ra.get(i));
        }
        
        try{
    		// Report layouts use goodsFormats, built through initCellFormats.
    		initCellFormats();
        	
        	WritableCellFormat[] formats = goodsFormats;
        	
        	int iRowIndex = 0;
			
        	WritableCell labelits;
	        labelits = new Label(0,iRowIndex++,"报表由生意如何App提供");
			labelits.setCellFormat(formats[7]);
	        sheet.addCell(labelits);
	        sheet.mergeCells(0, iRowIndex-1,size1-1,iRowIndex-1);
	        
	        labelits = new Label(0,iRowIndex++,defines.get(0));
			labelits.setCellFormat(formats[0]);
	        sheet.addCell(labelits);
	        sheet.mergeCells(0, iRowIndex-1, size1-1, iRowIndex-1);
			labelits = new Label(0, iRowIndex++, defines.get(2)); 
			labelits.setCellFormat(formats[1]);
	        sheet.addCell(labelits);
	        sheet.mergeCells(0, iRowIndex-1,size1-1,iRowIndex-1);
	        
			labelits = new Label(0,iRowIndex, "商品");
			labelits.setCellFormat(formats[3]);
	        sheet.addCell(labelits);
			labelits = new Label(1,iRowIndex, "型号");
			labelits.setCellFormat(formats[3]);
	        sheet.addCell(labelits);
	        labelits = new Label(2,iRowIndex, "单位");
			labelits.setCellFormat(formats[3]);
	        sheet.addCell(labelits);
	        labelits = new Label(3,iRowIndex, "数量");
			labelits.setCellFormat(formats[4]);
	        sheet.addCell(labelits);
	        labelits = new Label(4,iRowIndex, "销售单价");
			labelits.setCellFormat(formats[4]);
	        sheet.addCell(labelits);
	        labelits = new Label(5,iRowIndex, "销售额");
			labelits.setCellFormat(formats[4]);
	        sheet.addCell(labelits);
	        labelits = new Label(6,iRowIndex, "毛利");
			labelits.setCellFormat(formats[4]);
	        sheet.addCell(labelits);
	        labelits = new Label(7,iRowIndex, "毛利率");
			labelits.setCellFormat(formats[4]);
	        sheet.addCell(labelits);
	        
	        // size5 counts down the rows still to follow and reaches 0 on the last item. With 3
	        // items it is 2, 1, 0, so only the third row leaves quantity and price empty. A single
	        // item gets no quantity at all.
	        int size5=datas.size()-1;
	        iRowIndex++;
	        for(LSStatItemForGoods spgss:datas){
	        	int iColumnIndex=0;
	        	String spgname = spgss.getName();
        		labelits = new Label(iColumnIndex++,iRowIndex,spgname);
        		labelits.setCellFormat(formats[3]);
        		sheet.addCell(labelits);
        		
        		spgname = spgss.getVersion();
        		labelits = new Label(iColumnIndex++,iRowIndex,spgname);
        		labelits.setCellFormat(formats[3]);
        		sheet.addCell(labelits);
        		
        		spgname =spgss.getUnit();
        		labelits = new Label(iColumnIndex++,iRowIndex,spgname);
        		labelits.setCellFormat(formats[3]);
        		sheet.addCell(labelits);
        		
        		//如果是销售额总计，就不需要再填写销售数量和平均售价
        		if(size5>0){
        			labelits = new jxl.write.Number(iColumnIndex++,iRowIndex,DoubleUtils.normalizeNearZero(spgss.getQuantity()));
        			labelits.setCellFormat(formats[5]);
        			sheet.addCell(labelits);
        			labelits = new jxl.write.Number(iColumnIndex++,iRowIndex,DoubleUtils.normalizeNearZero(spgss.getAverage()));
        			labelits.setCellFormat(formats[5]);
        			sheet.addCell(labelits);
        		}
        		// Columns 5 to 7 are addressed directly because iColumnIndex stops at 3 when the
        		// quantity pair is skipped.
        		labelits = new jxl.write.Number(5,iRowIndex,spgss.getTotalAmount());
        		labelits.setCellFormat(formats[5]);
        		sheet.addCell(labelits);
        		
        		labelits = new jxl.write.Number(6,iRowIndex,spgss.getGrossProfit());
        		labelits.setCellFormat(formats[5]);
        		sheet.addCell(labelits);

        		// Gross margin uses the percentage format [6], so a stored 0.25 shows as 25.00%.
        		labelits = new jxl.write.Number(7,iRowIndex,spgss.getGrossMargin());
        		labelits.setCellFormat(formats[6]);
        		sheet.addCell(labelits);
        		// The row and the countdown advance together, so size5 reaches 0 exactly on the
        		// last item.
        		iRowIndex++;size5--;
	        }
	        
		}catch(RowsExceededException e){
			e.printStackTrace();
		}catch(WriteException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the byte count of s in UTF-8; for example, two ASCII letters plus one CJK character
	 * give 5. Null gives 0, and so does an encoding failure.
	 */
	private int utf8Length(String s) {
        int l = 0;
        if (s!=null){
			try {
				l = s.getBytes("UTF8").length;
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return l;
    }

	/**
	 * Fetches the rows for one request from the transaction layer. The element type of the
	 * returned list depends on the report type and must match what the writer chosen by writeSheet
	 * casts to.
	 */
	private ArrayList queryReportData(LSReportRequestItem rdi) {		
		ArrayList datas=null;
		if(rdi.getType()==LSeReportSource.kReportProfit){
			// Profit and balance sheet reports are queried by year and month; a yearly export
			// passes month 0 instead.
			int myIndex = rdi.month();
			if(rdi.getExportFormatType()==NReportExportTitleFmt.kReportTitleYear){
				myIndex=0;
			}
			datas=assistant.getTransactionBiz().queryProfit(rdi.year(),myIndex);
		}else if(rdi.getType()==LSeReportSource.kReportBalanceSheet){
			int myIndex = rdi.month();
			if(rdi.getExportFormatType()==NReportExportTitleFmt.kReportTitleYear){
				myIndex=0;
			}
			datas=assistant.getTransactionBiz().queryBalanceSheet(rdi.year(), myIndex);
		}else if(rdi.getType()==LSeReportSource.kReportGoodsSell){
			Date dbt=null,det=null;
			// Begin and end strings are parsed only when exactly 10 characters long. If either
			// yields no date, the report gets an empty list and the transaction layer is not
			// queried.
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryGoodsSell(dbt,det);
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportIncome){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryIncome(dbt,det);
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportFee){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryFee(dbt,det);
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportGoodsStock){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				// Stock, debit/credit details, sales with customer, and stored-value details also
				// narrow the query by the request's structure ID.
				datas=assistant.getTransactionBiz().queryGoodsStock(dbt,det,rdi.getStructureId());
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportDebitCredit){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryDebitCredit(dbt,det);
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportDebitCreditDetails){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryDebitCreditDetails(dbt,det,rdi.getStructureId());
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportGoodsSellByCustomer){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryGoodsSellByCustomer(dbt,det);
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportGoodsSellWithCustomer){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryGoodsSellWithCustomer(dbt,det,rdi.getStructureId());
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportStoredValueMember){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryStoredValueMember(dbt,det);
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else if(rdi.getType()==LSeReportSource.kReportStoredValueMemberDetails){
			Date dbt=null,det=null;
			if(rdi.getRbt()!=null&&rdi.getRbt().length()==10){
				dbt=DateFormatter.getInstance().parseDate(rdi.getRbt());
			}
			if(rdi.getRet()!=null&&rdi.getRet().length()==10){
				det=DateFormatter.getInstance().parseDate(rdi.getRet());
			}
			if(dbt!=null&&det!=null){
				datas=assistant.getTransactionBiz().queryStoredValueMemberDetails(dbt,det,rdi.getStructureId());
			}else{
				datas=new ArrayList<LSTransRecordWithGoods>();
			}
		}else{
			datas=new ArrayList<LSTransRecordWithGoods>();
		}
		return datas;
	}
	
	/**
	 * Writes debit/credit adjustment records (funcIndex 2). There is the banner, column names on
	 * row 1, and one row per record: date, total, act name, structure name from StructureCache,
	 * and memo.
	 */
	private void writeRecordSheet(WritableWorkbook book,
			LSExcelSheetParameter sheetParam) {
		
		int iSheetCount = book.getSheets().length;
		WritableSheet sheet = book.createSheet(sheetParam.getTitle(),iSheetCount);
        
        ArrayList<Integer> ra = new ArrayList<Integer>();
        for(int i=0;i<sheetParam.getColumnWidths().size();i++){
        	double dw = sheetParam.getColumnWidths().get(i);
        	int w = (int)(10*dw);
        	ra.add(w);
        }
        int size4 = ra.size();
        for(int i=0;i<size4;i++){
        	sheet.setColumnView(i, ra.get(i));
        }

        try{
    		initParamFormats();
        	
        	WritableCellFormat[] formats = recordFormats;
        	
        	int iRowIndex = 0;
			
	        WritableCell labelits = null;
	        
	        labelits = new Label(0,iRowIndex++,"报表由生意如何App提供"); 
			labelits.setCellFormat(formats[7]);
	        sheet.addCell(labelits);
	        sheet.mergeCells(0, iRowIndex-1,size4-1,iRowIndex-1);
	        
	        //表头
	        int icolumn=0;
	        // Row 1 holds the column names; data starts on row 2.
	        int irow=iRowIndex++;
	        for(String item:sheetParam.getColumnNames()){
	        	labelits = new Label(icolumn,irow,item);
	        	labelits.setCellFormat(formats[2]);
	        	sheet.addCell(labelits);
	        	icolumn++;
	        }
	        
	        for(int i=0;i<sheetParam.getDatas().size();i++){
	        	LSTransRecord data1 = (LSTransRecord) sheetParam.getDatas().get(i);
	        	String spstname = "";
	        	// A structure ID missing from the cache leaves the name empty.
	        	LSStructure spct = com.renmevo.littlestore.cache.StructureCache.getInstance().findStructure(data1.getStructureId());
	        	if(spct!=null){
	        		spstname=spct.getName();
	        	}
	        	for(int ii=0;ii<sheetParam.getColumnNames().size();ii++){
				switch(ii){
				case 0://0:	日期
					// One row per record; the record's accounts are not listed.
					WritableCell cell = new jxl.write.DateTime(ii,iRowIndex, data1.getTransDate(),formats[8]);
		        	sheet.addCell(cell);
		        	break;
				case 1://1:	金额
					labelits = new jxl.write.Number(ii,iRowIndex,data1.getTotal());
					labelits.setCellFormat(formats[5]);
					sheet.addCell(labelits);break;
				case 2://2:	类型
					labelits = new Label(ii,iRowIndex,data1.getActName());
					labelits.setCellFormat(formats[9]);
					sheet.addCell(labelits);break;
				case 3://3:  往来帐户
					labelits = new Label(ii,iRowIndex,spstname);
					labelits.setCellFormat(formats[9]);
					sheet.addCell(labelits);break;
				case 4://4:	摘要
					labelits = new Label(ii,iRowIndex,data1.getMemo());
					labelits.setCellFormat(formats[9]);
					sheet.addCell(labelits);break;
				}
				}
	        	iRowIndex++;
	        }
		}catch(RowsExceededException e){
			e.printStackTrace();
		}catch(WriteException e){
			e.printStackTrace();
		}
	}

    /**
     * Builds the eight report formats once per ready flag. If a WriteException stops it midway,
     * the flag stays false and the next call builds the whole array again.
     */
    private static void initCellFormats()
    {
        if (!goodsFormatsReady)
        {
            try
            {
                goodsFormats = new WritableCellFormat[8];

                // Every entry first gets centred vertical alignment.
                for (int iLoop = 0; iLoop < goodsFormats.length; iLoop++)
                {
                    goodsFormats[iLoop] = new WritableCellFormat();
                    goodsFormats[iLoop]
                            .setVerticalAlignment(VerticalAlignment.CENTRE);
                }

                goodsFormats[0].setFont(createTitleFont());
                goodsFormats[0].setAlignment(Alignment.CENTRE);

                goodsFormats[1].setFont(createNormalFont());
                goodsFormats[1].setAlignment(Alignment.CENTRE);

                goodsFormats[2].setFont(createBoldTitleFont());
                goodsFormats[2].setAlignment(Alignment.CENTRE);

                goodsFormats[3].setFont(createBoldTitleFont());
                goodsFormats[3].setAlignment(Alignment.LEFT);

                goodsFormats[4].setFont(createBoldTitleFont());
                goodsFormats[4].setAlignment(Alignment.RIGHT);

                // Shows the positive part with thousands separators and two decimals. After the
                // semicolon, negatives are red with a minus sign, so -1234.5 shows as -1,234.50 in
                // red.
                NumberFormat numberFormat = new NumberFormat(
                        "#,##0.00;[Red]-#,##0.00");
                // Entries 5 and 6 are replaced by new number-formatted objects after the loop.
                // They therefore carry only their number format and font, not the vertical
                // centring set above.
                goodsFormats[5] = new WritableCellFormat(numberFormat);
                goodsFormats[5].setFont(createNormalFont());

                NumberFormat percentageFormat = new NumberFormat("0.00%");
                goodsFormats[6] = new WritableCellFormat(percentageFormat);
                goodsFormats[6].setFont(createNormalFont());

                // Entry 7 is used for the banner row on every report sheet.
                goodsFormats[7].setFont(createFont());
                goodsFormats[7].setAlignment(Alignment.LEFT);

                // Set only after all eight entries are built.
                goodsFormatsReady = true;
            }
            catch (RowsExceededException e)
            {
                e.printStackTrace();
            }
            catch (WriteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the income or fee report. Each item's title goes in column 0, indented when flagged,
     * and its values from column 1, under title rows 0 to 2 and a header on row 3.
     */
    private void writeStatSheet2(WritableWorkbook workbook,
                                 ArrayList<LSStatItemForYM> list, LSReportRequestItem requestItem)
    {
        // row starts at 4, under the banner, title, subtitle and header.
        int row = 4;
        int sheetCount = workbook.getSheets().length;

        ArrayList<String> sheetInfos = buildSheetInfo(requestItem);
        WritableSheet mSheet = workbook.createSheet(sheetInfos.get(1),
                sheetCount);

        ArrayList<Integer> widths = new ArrayList<Integer>();
        // Two columns are sized, and the top rows merge across them. Each further value in an item
        // goes one column further right.
        widths.add(30);
        widths.add(20);

        int count = widths.size();
        for (int iLoop = 0; iLoop < count; iLoop++)
        {
            mSheet.setColumnView(iLoop, widths.get(iLoop));
        }

        try
        {
            initCellFormats();
            WritableCellFormat[] formats = goodsFormats;

            WritableCell cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(formats[7]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 0, count - 1, 0);

            cell = new Label(0, 1, sheetInfos.get(0));
            cell.setCellFormat(formats[0]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 1, count - 1, 1);

            cell = new Label(0, 2, sheetInfos.get(2));
            cell.setCellFormat(formats[1]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 2, count - 1, 2);

            // "项目", "发生数"
            cell = new Label(0, 3, "项目");
            cell.setCellFormat(formats[3]);
            mSheet.addCell(cell);

            cell = new Label(1, 3, "发生数");
            cell.setCellFormat(formats[4]);
            mSheet.addCell(cell);

            for (LSStatItemForYM item : list)
            {
                cell = new Label(0, row, item.getTitle());
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                if (item.getIsIndentation())
                {
                    indentCell(cell);
                }

                int column = 1;
                // Values fill columns 1, 2 and onwards in list order.
                for (Double currentData : item.getDatas())
                {
                    cell = new jxl.write.Number(column, row, currentData);
                    cell.setCellFormat(formats[5]);
                    mSheet.addCell(cell);
                    column += 1;
                }

                row += 1;
            }

        }
        catch (RowsExceededException e)
        {
            e.printStackTrace();
        }
        catch (WriteException e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Writes receivable/payable records (funcIndex 3) as one row per account. Date, act name,
     * total, structure name and memo go on the record's first row and are merged down over its
     * accounts. Account name and absolute amount go on every row.
     */
    private void writeTransactionSheet(WritableWorkbook workbook,
                                       LSExcelSheetParameter sheetParam)
    {
        int sheetCount = workbook.getSheets().length;
        WritableSheet mSheet = workbook.createSheet(sheetParam.getTitle(),
                sheetCount);

        ArrayList<Integer> widths = new ArrayList<Integer>();
        for (int iLoop = 0; iLoop < sheetParam.getColumnWidths().size(); iLoop++)
        {
            int width = (int) (sheetParam.getColumnWidths().get(iLoop) * 10);
            widths.add(width);
        }

        int count = widths.size();
        for (int iLoop = 0; iLoop < count; iLoop++)
        {
            mSheet.setColumnView(iLoop, widths.get(iLoop));
        }

        try
        {
            initParamFormats();
            WritableCellFormat[] formats = recordFormats;

            WritableCell cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(formats[7]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 0, count - 1, 0);

            int loop = 0;
            for (String tmpName : sheetParam.getColumnNames())
            {
                cell = new Label(loop, 1, tmpName);
                cell.setCellFormat(formats[2]);
                mSheet.addCell(cell);
                loop += 1;
            }

            int row = 2;
            for (int iLoop = 0; iLoop < sheetParam.getDatas().size(); iLoop++)
            {
                LSTransRecord record = (LSTransRecord) sheetParam.getDatas().get(iLoop);

                // The structure name is resolved once per record; an unknown ID leaves it empty.
                LSStructure structure = StructureCache.getInstance()
                        .findStructure(record.getStructureId());
                String structureName = "";
                if (structure != null)
                {
                    structureName = structure.getName();
                }

                // A record with no accounts writes no rows.
                int accountCount = record.getAccounts().size();
                for (int kLoop = 0; kLoop < accountCount; kLoop++)
                {
                    LSTransAccount account = record.getAccounts().get(kLoop);

                    for (int mLoop = 0; mLoop < sheetParam.getColumnNames()
                            .size(); mLoop++)
                    {
                        switch (mLoop)
                        {
                            case 0:
                                if (kLoop == 0)
                                {
                                    cell = new DateTime(mLoop, row,
                                            record.getTransDate(), formats[8]);
                                    mSheet.addCell(cell);

                                    // Merged over accountCount rows; for example, 3 accounts merge
                                    // rows row to row + 2.
                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);

                                }
                                break;

                            case 1:
                                if (kLoop == 0)
                                {
                                    cell = new Label(mLoop, row,
                                            record.getActName());
                                    cell.setCellFormat(formats[9]);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);

                                    mSheet.addCell(cell);
                                }

                                break;

                            case 2:
                                if (kLoop == 0)
                                {
                                    cell = new jxl.write.Number(mLoop, row,
                                            record.getTotal());
                                    cell.setCellFormat(formats[5]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);

                                }
                                break;

                            case 3:
                                cell = new Label(mLoop, row,
                                        account.getAccountName());
                                cell.setCellFormat(formats[9]);
                                mSheet.addCell(cell);
                                break;

                            case 4:
                                cell = new jxl.write.Number(mLoop, row,
                                        Math.abs(account.getAmount()));
                                cell.setCellFormat(formats[5]);
                                mSheet.addCell(cell);
                                break;

                            case 5:
                                if (kLoop == 0)
                                {
                                    cell = new Label(mLoop, row, structureName);
                                    cell.setCellFormat(formats[9]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);
                                }
                                break;

                            case 6:
                                if (kLoop == 0)
                                {
                                    cell = new Label(mLoop, row,
                                            record.getMemo());
                                    cell.setCellFormat(formats[9]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);
                                }
                                break;
                        }
                    }
                    row += 1;
                }
            }
        }
        catch (RowsExceededException e)
        {
            e.printStackTrace();
        }
        catch (WriteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes stored-value records (funcIndex 4) in the same block layout as writeTransactionSheet.
     * Here column 1 holds the total and column 2 the should-amount, and there is no act name.
     */
    private void writeShouldAmountSheet(WritableWorkbook workbook,
                                        LSExcelSheetParameter sheetParam)
    {
        int sheetCount = workbook.getSheets().length;
        WritableSheet mSheet = workbook.createSheet(sheetParam.getTitle(),
                sheetCount);

        ArrayList<Integer> widths = new ArrayList<Integer>();
        for (int iLoop = 0; iLoop < sheetParam.getColumnWidths().size(); iLoop++)
        {
            int width = (int) (sheetParam.getColumnWidths().get(iLoop) * 10);
            widths.add(width);
        }

        int count = widths.size();
        for (int iLoop = 0; iLoop < count; iLoop++)
        {
            mSheet.setColumnView(iLoop, widths.get(iLoop));
        }

        try
        {
            initParamFormats();
            WritableCellFormat[] formats = recordFormats;

            WritableCell cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(formats[7]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 0, count - 1, 0);

            int loop = 0;
            for (String tmpName : sheetParam.getColumnNames())
            {
                cell = new Label(loop, 1, tmpName);
                cell.setCellFormat(formats[2]);
                mSheet.addCell(cell);
                loop += 1;
            }

            int row = 2;
            for (int iLoop = 0; iLoop < sheetParam.getDatas().size(); iLoop++)
            {
                LSTransRecord record = (LSTransRecord) sheetParam.getDatas().get(iLoop);

                LSStructure structure = StructureCache.getInstance()
                        .findStructure(record.getStructureId());
                String structureName = "";
                if (structure != null)
                {
                    structureName = structure.getName();
                }

                int accountCount = record.getAccounts().size();
                for (int kLoop = 0; kLoop < accountCount; kLoop++)
                {
                    LSTransAccount account = record.getAccounts().get(kLoop);

                    for (int mLoop = 0; mLoop < sheetParam.getColumnNames()
                            .size(); mLoop++)
                    {
                        switch (mLoop)
                        {
                            case 0:
                                if (kLoop == 0)
                                {
                                    cell = new DateTime(mLoop, row,
                                            record.getTransDate(), formats[8]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);

                                }
                                break;

                            case 1:
                                if (kLoop == 0)
                                {
                                    cell = new jxl.write.Number(mLoop, row,
                                            record.getTotal());
                                    cell.setCellFormat(formats[5]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);
                                }
                                break;

                            case 2:
                                if (kLoop == 0)
                                {
                                    // The should-amount keeps its sign, unlike the account amounts
                                    // in column 4.
                                    cell = new jxl.write.Number(mLoop, row,
                                            record.getShouldAmount());
                                    cell.setCellFormat(formats[5]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);
                                }
                                break;

                            case 3:
                                cell = new Label(mLoop, row,
                                        account.getAccountName());
                                cell.setCellFormat(formats[9]);
                                mSheet.addCell(cell);
                                break;

                            case 4:
                                cell = new jxl.write.Number(mLoop, row,
                                        Math.abs(account.getAmount()));
                                cell.setCellFormat(formats[5]);
                                mSheet.addCell(cell);
                                break;

                            case 5:
                                if (kLoop == 0)
                                {
                                    cell = new Label(mLoop, row, structureName);
                                    cell.setCellFormat(formats[9]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);
                                }
                                break;

                            case 6:
                                if (kLoop == 0)
                                {
                                    cell = new Label(mLoop, row,
                                            record.getMemo());
                                    cell.setCellFormat(formats[9]);
                                    mSheet.addCell(cell);

                                    mSheet.mergeCells(mLoop, row, mLoop, row
                                            + accountCount - 1);
                                }
                                break;
                        }
                    }
                    row += 1;
                }
            }
        }
        catch (RowsExceededException e)
        {
            e.printStackTrace();
        }
        catch (WriteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the balance sheet from two lists. list.get(0) holds the left-side items and
     * list.get(1) the right-side items. Each item's getOperator01 and getOperator02 go under the
     * opening and closing headers.
     */
    private void writeBalanceSheet(WritableWorkbook workbook,
                                   ArrayList<ArrayList<LSStatItemForUI>> list, LSReportRequestItem requestItem)
    {
        int sheetCount = workbook.getSheets().length;

        ArrayList<String> sheetInfos = buildSheetInfo(requestItem);
        WritableSheet mSheet = workbook.createSheet(sheetInfos.get(1),
                sheetCount);

        // Seven columns: the asset label and two figures, a narrow spacer column 3, then the
        // liability label and two figures.
        ArrayList<Integer> widths = new ArrayList<Integer>();
        widths.add(30);

        for (int iLoop = 0; iLoop < 2; iLoop++)
        {
            widths.add(20);
        }

        widths.add(10);

        widths.add(30);

        for (int iLoop = 0; iLoop < 2; iLoop++)
        {
            widths.add(20);
        }

        int count = widths.size();
        for (int iLoop = 0; iLoop < count; iLoop++)
        {
            mSheet.setColumnView(iLoop, widths.get(iLoop));
        }

        try
        {

            initCellFormats();
            WritableCellFormat[] formats = goodsFormats;

            WritableCell cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(formats[7]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 0, count - 1, 0);

            cell = new Label(0, 1, sheetInfos.get(0));
            cell.setCellFormat(formats[0]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 1, count - 1, 1);

            cell = new Label(0, 2, sheetInfos.get(2));
            cell.setCellFormat(formats[1]);
            mSheet.addCell(cell);
            mSheet.mergeCells(0, 2, count - 1, 2);

            // "资产", "期初数", "期末数", " ", "负债", "期初数", "期末数"
            int column = 0;
            cell = new Label(column, 3, "资产");
            cell.setCellFormat(formats[3]);
            mSheet.addCell(cell);

            column += 1;
            cell = new Label(column, 3, "期初数");
            cell.setCellFormat(formats[4]);
            mSheet.addCell(cell);

            column += 1;
            cell = new Label(column, 3, "期末数");
            cell.setCellFormat(formats[4]);
            mSheet.addCell(cell);

            column += 1;
            cell = new Label(column, 3, " ");
            cell.setCellFormat(formats[4]);
            mSheet.addCell(cell);

            column += 1;
            cell = new Label(column, 3, "负债");
            cell.setCellFormat(formats[3]);
            mSheet.addCell(cell);

            column += 1;
            cell = new Label(column, 3, "期初数");
            cell.setCellFormat(formats[4]);
            mSheet.addCell(cell);

            column += 1;
            cell = new Label(column, 3, "期末数");
            cell.setCellFormat(formats[4]);
            mSheet.addCell(cell);

            // Left labels run in step with leftList by index, so the final total reads
            // leftList.get(8) and leftList needs at least nine items.
            String[] leftData = { "现金", "银行存款", "应收款", "存货", "待摊费用",
                    "固定资产净值", "    固定资产原值", "    固定资产折旧", "资产总计" };

            // Right labels with empty text (positions 3 and 4) consume no right-side item, so nine
            // rows read seven right items.
            String[] rightData = { "应付", "    应付款", "    储值余额", "", "",
                    "股东权益", "    股本", "    未分配利润", "负债与股东权益" };

            ArrayList<LSStatItemForUI> leftList = list.get(0);
            ArrayList<LSStatItemForUI> rightList = list.get(1);

            int row = 4;

            int leftIndex = 0;
            int rightIndex = 0;
            // The first loop writes rows 4 to 11 for label positions 0 to 7. rightIndex advances
            // only on non-empty right labels and reaches 6 by the end.
            while (leftIndex < leftData.length - 1)
            {
                // for left list
                String temp = leftData[leftIndex];

                cell = new Label(0, row, temp);
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                // The left item's two operators fill columns 1 and 2 of this row.
                LSStatItemForUI leftItem = leftList.get(leftIndex);
                cell = new jxl.write.Number(1, row, leftItem.getOperator01());
                cell.setCellFormat(formats[5]);
                mSheet.addCell(cell);

                cell = new jxl.write.Number(2, row, leftItem.getOperator02());
                cell.setCellFormat(formats[5]);
                mSheet.addCell(cell);

                cell = new Label(3, row, " ");
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                // for right;
                temp = rightData[leftIndex];
                cell = new Label(4, row, temp);
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                // An empty right label writes blank text in columns 5 and 6 instead of numbers.
                if (temp.length() > 0)
                {
                    LSStatItemForUI rightItem = rightList.get(rightIndex);

                    cell = new jxl.write.Number(5, row, rightItem.getOperator01());
                    cell.setCellFormat(formats[5]);
                    mSheet.addCell(cell);

                    cell = new jxl.write.Number(6, row, rightItem.getOperator02());
                    cell.setCellFormat(formats[5]);
                    mSheet.addCell(cell);

                    // Advances only for filled right labels, keeping rightList aligned with the
                    // non-empty entries of rightData.
                    rightIndex += 1;
                }
                else
                {

                    cell = new Label(5, row, " ");
                    mSheet.addCell(cell);

                    cell = new Label(6, row, " ");
                    mSheet.addCell(cell);
                }

                leftIndex += 1;
                row += 1;
            }

            // blank row before 资产总计 | 负债与股东权益
            for (int iLoop = 0; iLoop < count; iLoop++)
            {
                // Row 12 is filled with single spaces across all seven columns to separate the
                // totals.
                cell = new Label(iLoop, row, " ");
                mSheet.addCell(cell);
            }

            row += 1;

            // The second loop writes only position 8, the two totals, on row 13 from
            // leftList.get(8) and rightList.get(6).
            while (leftIndex < leftData.length)
            {
                // for left list
                String temp = leftData[leftIndex];

                cell = new Label(0, row, temp);
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                LSStatItemForUI leftItem = leftList.get(leftIndex);
                cell = new jxl.write.Number(1, row, leftItem.getOperator01());
                cell.setCellFormat(formats[5]);
                mSheet.addCell(cell);

                cell = new jxl.write.Number(2, row, leftItem.getOperator02());
                cell.setCellFormat(formats[5]);
                mSheet.addCell(cell);

                cell = new Label(3, row, " ");
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                // for right;
                temp = rightData[leftIndex];
                cell = new Label(4, row, temp);
                cell.setCellFormat(formats[3]);
                mSheet.addCell(cell);

                if (temp.length() > 0)
                {
                    LSStatItemForUI rightItem = rightList.get(rightIndex);

                    cell = new jxl.write.Number(5, row, rightItem.getOperator01());
                    cell.setCellFormat(formats[5]);
                    mSheet.addCell(cell);

                    cell = new jxl.write.Number(6, row, rightItem.getOperator02());
                    cell.setCellFormat(formats[5]);
                    mSheet.addCell(cell);
                }

                leftIndex += 1;
                row += 1;
            }

        }
        catch (RowsExceededException e)
        {
            e.printStackTrace();
        }
        catch (WriteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns [title, sheet name, subtitle]. Index 1 is the tab name set by uniquifySheetNames, so
     * that method has to have run before any report writer calls this.
     */
    private ArrayList<String> buildSheetInfo(LSReportRequestItem item)
    {
        ArrayList<String> list = new ArrayList<String>();
        list.add(item.title());
        list.add(item.getSheetName());
        list.add(item.subTitle());
        return list;
    }

    /**
     * Persists the queue only when requestData reports a change.
     */
    private void saveReportData()
    {
        if (requestData.isChanged())
        {
            // The whole queue is serialised each time, replacing the stored JSON.
            String dbValue = gson.toJson(requestData.getMapList());

            cacheRecord.setDbValue(dbValue);
            boolean ret;
            // Inserts the row on the first save and updates it afterwards. A failed write leaves
            // dirty as it was, so the next save repeats the same operation.
            if (dirty)
            {
                ret = CommonDbKeyValueDao.getInstance().add(cacheRecord,
                        BaseBiz.database);
            }
            else
            {
                ret = CommonDbKeyValueDao.getInstance().modify(cacheRecord,
                        BaseBiz.database);
            }

            if (ret)
            {
                // After the first successful insert, later saves update the row.
                dirty = false;
            }
        }
    }

    /**
     * Writes the goods stock report in six columns: goods, model, unit, quantity, average purchase
     * price and stock value. Title rows 0 to 2 come first, then a header on row 3 and data from
     * row 4.
     */
    private void writeGoodsSheet(WritableWorkbook workbook, ArrayList data, LSReportRequestItem requestItem) {
        int s;

        // 收集信息
        s = workbook.getSheets().length;

        // 生成sheet
        ArrayList info = this.buildSheetInfo(requestItem);
        WritableSheet sheet = workbook.createSheet((String)info.get(1), s);

        // 设置表格格式
        ArrayList colWidth = new ArrayList();
        // The three loops give widths 20, 20, 10, 20, 20, 20: the second loop runs once and the
        // third three times.
        for (int i = 0; i < 2; ++i)
            colWidth.add(20);
        for (int i = 1; i < 2; ++i)
            colWidth.add(10);
        for (int i = 1; i < 4; ++i)
            colWidth.add(20);

        // 设置列宽
        for (int i = 0, size = colWidth.size(); i < size; ++i)
            sheet.setColumnView(i, (Integer) colWidth.get(i));

        try {
            // 初始化单元格格式
            this.initCellFormats();
            WritableCellFormat f[] = goodsFormats;

            // 名称
            WritableCell cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(f[7]);
            sheet.addCell(cell);
            // The banner, title and condition rows each merge across all six columns.
            sheet.mergeCells(0, 0, colWidth.size() - 1, 0);

            // 标题
            cell = new Label(0, 1, (String)info.get(0));
            cell.setCellFormat(f[0]);
            sheet.addCell(cell);
            sheet.mergeCells(0, 1, colWidth.size() - 1, 1);

            // 查询条件
            cell = new Label(0, 2, (String)info.get(2));
            cell.setCellFormat(f[1]);
            sheet.addCell(cell);
            sheet.mergeCells(0, 2, colWidth.size() - 1, 2);

            // 表头
            cell = new Label(0, 3, "商品");
            cell.setCellFormat(f[3]);
            sheet.addCell(cell);

            cell = new Label(1, 3, "型号");
            cell.setCellFormat(f[3]);
            sheet.addCell(cell);

            cell = new Label(2, 3, "单位");
            cell.setCellFormat(f[3]);
            sheet.addCell(cell);

            cell = new Label(3, 3, "数量");
            cell.setCellFormat(f[4]);
            sheet.addCell(cell);

            cell = new Label(4, 3, "平均进价");
            cell.setCellFormat(f[4]);
            sheet.addCell(cell);

            cell = new Label(5, 3, "库存金额");
            cell.setCellFormat(f[4]);
            sheet.addCell(cell);

            // 表内容
            int index = data.size() - 1;
            int row = 4;
            // Each item is cast to LSUITransListItemInGoods; title, model and unit go in columns 0
            // to 2.
            for (Object aData : data) {
                LSUITransListItemInGoods d = (LSUITransListItemInGoods) aData;

                // 商品
                String v = d.getTitle();
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);

                // 型号
                v = d.getVersion();
                cell = new Label(1, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);

                // 单位
                v = d.getUnit();
                Label txt = new Label(2, row, v);
                txt.setCellFormat(f[3]);
                sheet.addCell(txt);

                // 最后一行不写数量和平均进价
                if (index > 0) {
                    // 数量
                    jxl.write.Number num = new jxl.write.Number(3, row,
                            DoubleUtils.normalizeNearZero(Double.valueOf(d.getQuantity())));
                    num.setCellFormat(f[5]);
                    sheet.addCell(num);

                    // 平均进价
                    num = new jxl.write.Number(4, row,
                            DoubleUtils.selectValue(d.getPrice(), d.getQuantity(), d.getBalance()));
                    num.setCellFormat(f[5]);
                    sheet.addCell(num);
                }

                // 库存金额
                jxl.write.Number num = new jxl.write.Number(5, row,
                        DoubleUtils.normalizeNearZero(Double.valueOf(d.getBalance())));
                num.setCellFormat(f[5]);
                sheet.addCell(num);

                // row and index advance together.
                ++row;
                --index;
            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the twelve record formats once: 0 title, 1 centred text, 2 bold centred column names,
     * 3 bold left, 4 bold right, 5 amounts, 6 percentage, 7 banner, 8 date, 9 left-aligned text,
     * 10 right-aligned text, 11 quantities with four decimals.
     */
    private static void initParamFormats() {
        if (ExcelReportWriter.recordFormatsReady)
            return;
        try {
            int i;
            // A new array is built whenever the flag is false, so format objects from a previous
            // export are not reused.
            ExcelReportWriter.recordFormats = new WritableCellFormat[12];
            for (i = 0; i < ExcelReportWriter.recordFormats.length; ++i) {
                ExcelReportWriter.recordFormats[i] = new WritableCellFormat();
            }
            ExcelReportWriter.recordFormats[0].setFont(ExcelReportWriter.createTitleFont());
            ExcelReportWriter.recordFormats[0].setAlignment(Alignment.CENTRE);
            ExcelReportWriter.recordFormats[1].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[1].setAlignment(Alignment.CENTRE);
            ExcelReportWriter.recordFormats[2].setFont(ExcelReportWriter.createBoldTitleFont());
            ExcelReportWriter.recordFormats[2].setAlignment(Alignment.CENTRE);
            ExcelReportWriter.recordFormats[3].setFont(ExcelReportWriter.createBoldTitleFont());
            ExcelReportWriter.recordFormats[3].setAlignment(Alignment.LEFT);
            ExcelReportWriter.recordFormats[4].setFont(ExcelReportWriter.createBoldTitleFont());
            ExcelReportWriter.recordFormats[4].setAlignment(Alignment.RIGHT);
            NumberFormat nf = new NumberFormat("#,##0.00;[Red]-#,##0.00");
            ExcelReportWriter.recordFormats[5] = new WritableCellFormat(nf);
            ExcelReportWriter.recordFormats[5].setFont(ExcelReportWriter.createNormalFont());
            nf = new NumberFormat("0.00%");
            ExcelReportWriter.recordFormats[6] = new WritableCellFormat(nf);
            ExcelReportWriter.recordFormats[6].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[7].setFont(ExcelReportWriter.createFont());
            ExcelReportWriter.recordFormats[7].setAlignment(Alignment.LEFT);
            // Spreadsheet date pattern; cells show year/month/day without leading zeros.
            DateFormat df = new DateFormat("yyyy/m/d");
            ExcelReportWriter.recordFormats[8] = new WritableCellFormat(df);
            ExcelReportWriter.recordFormats[8].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[8].setAlignment(Alignment.LEFT);
            ExcelReportWriter.recordFormats[9].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[9].setAlignment(Alignment.LEFT);
            ExcelReportWriter.recordFormats[10].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[10].setAlignment(Alignment.RIGHT);
            // Four decimals with thousands separators; for example, 1234.5 shows as 1,234.5000.
            nf = new NumberFormat("#,##0.0000");
            ExcelReportWriter.recordFormats[11] = new WritableCellFormat(nf);
            ExcelReportWriter.recordFormats[11].setFont(ExcelReportWriter.createNormalFont());
            // Top alignment is applied after the replacements, so here, unlike the report formats,
            // every entry gets it.
            for (i = 0; i < ExcelReportWriter.recordFormats.length; ++i) {
                ExcelReportWriter.recordFormats[i].setVerticalAlignment(VerticalAlignment.TOP);
            }
            // Set only after all twelve entries and the alignment loop succeed.
            ExcelReportWriter.recordFormatsReady = true;
        } catch (RowsExceededException re) {
            re.printStackTrace();
        } catch (WriteException we) {
            we.printStackTrace();
        }
    }

    /**
     * Writes income or expense records (funcIndex 5) as one row per account. The record's date,
     * category, total, should-amount, structure, tags and memo go on its first row and are merged
     * over its rows.
     */
    private void writeParameterSheet(WritableWorkbook workbook, LSExcelSheetParameter parameter) {
        WritableSheet sheet = null;
        int s = workbook.getSheets().length;
        String title = parameter.getTitle();
        sheet = workbook.createSheet(title, s);
        ArrayList colWidth = new ArrayList();
        for (int i = 0; i < parameter.getColumnWidths().size(); ++i) {
            colWidth.add((int)(((Double)parameter.getColumnWidths().get(i)).doubleValue() * 10));
        }
        for (int i = 0, size = colWidth.size(); i < size; ++i) {
            sheet.setColumnView(i, (Integer)colWidth.get(i));
        }
        try {
            initParamFormats();
            WritableCellFormat f[] = recordFormats;
            Label cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(f[7]);
            sheet.addCell(cell);
            sheet.mergeCells(0, 0, colWidth.size() - 1, 0);
            int col = 0;
            for (Iterator b = parameter.getColumnNames().iterator(); b.hasNext(); ++col) {
                String v = (String)b.next();
                cell = new Label(col, 1, v);
                cell.setCellFormat(f[2]);
                sheet.addCell(cell);
            }
            int row = 2;
            for (int i = 0; i < parameter.getDatas().size(); ++i) {
                LSTransRecordWithTagPrice d = (LSTransRecordWithTagPrice)parameter.getDatas().get(i);
                // 没有账户的记录也占一行
                if (d.getAccounts().size() == 0) {
                    // The added account goes through getAccounts(), so the record is written as
                    // one row with an empty account name.
                    LSTransAccount tempAccount = new LSTransAccount();
                    tempAccount.setAccountName("");
                    d.getAccounts().add(tempAccount);
                }
                // Category and structure names come from their caches; an unknown ID gives an
                // empty string.
                LSCategory category = CategoryCache.getInstance().findCategory(d.getCategoryId());
                String categoryName = (category != null ? category.getName() : "");
                LSStructure structure = StructureCache.getInstance().findStructure(d.getStructureId());
                String structureName = (structure != null ? structure.getName() : "");
                // Each account gets one row; the record's merged columns span accountNumber rows.
                int accountNumber = d.getAccounts().size();
                for (int j = 0; j < accountNumber; ++j) {
                    LSTransAccount account = (LSTransAccount)d.getAccounts().get(j);
                    for (int colIndex = 0; colIndex < parameter.getColumnNames().size(); ++colIndex) {
                        switch (colIndex) {
                            case 0:
                                if (j == 0) {
                                    sheet.addCell(new DateTime(colIndex, row, d.getTransDate(), f[8]));
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                }
                                break;
                            case 1:
                                if (j == 0) {
                                    cell = new Label(colIndex, row, categoryName);
                                    cell.setCellFormat(f[9]);
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                    sheet.addCell(cell);
                                }
                                break;
                            case 2:
                                if (j == 0) {
                                    jxl.write.Number val = new jxl.write.Number(colIndex, row, d.getTotal());
                                    val.setCellFormat(f[5]);
                                    sheet.addCell(val);
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                }
                                break;
                            case 3:
                                cell = new Label(colIndex, row, account.getAccountName());
                                cell.setCellFormat(f[9]);
                                sheet.addCell(cell);
                                break;
                            case 4:
                                // val is declared here, but case labels share one switch block, so
                                // case 5 assigns and uses the same variable.
                                jxl.write.Number val = new jxl.write.Number(colIndex, row, Math.abs(account.getAmount()));
                                val.setCellFormat(f[5]);
                                sheet.addCell(val);
                                break;
                            case 5:
                                if (j == 0) {
                                    jxl.write.WritableCell wc ;
                                    // The should-amount appears only when the record has a
                                    // resolved structure; otherwise the cell is blank.
                                    if (structureName.length() > 0) {
                                        val = new jxl.write.Number(colIndex, row, Math.abs(d.getShouldAmount()));
                                        val.setCellFormat(f[5]);
                                        wc = val;
                                    }
                                    else {
                                        wc = new Blank(colIndex, row);
                                    }
                                    sheet.addCell(wc);
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                }
                                break;
                            case 6:
                                if (j == 0) {
                                    cell = new Label(colIndex, row, structureName);
                                    cell.setCellFormat(f[9]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                }
                                break;
                            case 7:
                                if (j == 0) {
                                    // Tags are written as getTagsFormat() returns them.
                                    cell = new Label(colIndex, row, d.getTagsFormat());
                                    cell.setCellFormat(f[9]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                }
                                break;
                            case 8:
                                if (j == 0) {
                                    cell = new Label(colIndex, row, d.getMemo());
                                    cell.setCellFormat(f[9]);
                                    sheet.addCell(cell);
                                    sheet.mergeCells(colIndex, row, colIndex, row + accountNumber - 1);
                                }
                        }
                    }
                    ++row;
                }
            }
        }
        catch (RowsExceededException e) {
            e.printStackTrace();
        }
        catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the debit/credit summary: one row per counterparty item, then a block that details
     * the second-to-last item, and a final line from the last item.
     */
    private void writeSummarySheet(WritableWorkbook workbook, ArrayList data, LSReportRequestItem requestItem) {
        WritableSheet sheet = null;
        int i = 0;
        int s = workbook.getSheets().length;
        ArrayList info = this.buildSheetInfo(requestItem);
        sheet = workbook.createSheet((String)info.get(1), s);
        ArrayList colWidth = new ArrayList();
        // Widths 40 and 20, for the counterparty name and its balance.
        for (i = 0; i < 1; ++i) {
            colWidth.add(40);
        }
        for (i = 1; i < 2; ++i) {
            colWidth.add(20);
        }
        int size = colWidth.size();
        for (i = 0; i < size; ++i) {
            sheet.setColumnView(i, (Integer)colWidth.get(i));
        }
        try {
            initCellFormats();
            WritableCellFormat f[] = goodsFormats;
            Label cell = new Label(0, 0, "报表由生意如何App提供");
            cell.setCellFormat(f[7]);
            sheet.addCell(cell);
            sheet.mergeCells(0, 0, colWidth.size() - 1, 0);
            cell = new Label(0, 1, (String)info.get(0));
            cell.setCellFormat(f[0]);
            sheet.addCell(cell);
            sheet.mergeCells(0, 1, colWidth.size() - 1, 1);
            cell = new Label(0, 2, (String)info.get(2));
            cell.setCellFormat(f[1]);
            sheet.addCell(cell);
            sheet.mergeCells(0, 2, colWidth.size() - 1, 2);
            // The header has the counterparty in column 0 and the balance in column 1.
            cell = new Label(0, 3, "对方单位");
            cell.setCellFormat(f[3]);
            sheet.addCell(cell);
            cell = new Label(1, 3, "余额");
            cell.setCellFormat(f[4]);
            sheet.addCell(cell);
            // 最后两项是合计项
            int index = data.size() - 2;
            int row = 4;
            for (i = 0; i < data.size(); ++i) {
                LSStatItemForYM datas = (LSStatItemForYM)data.get(i);
                // Sum items are skipped here; they are written after the blank row below.
                if (datas.getIsSumItem()) continue;
                String v = datas.getTitle();
                // A non-empty version is appended straight after the title, with no separator.
                if (datas.getVersion() != null && datas.getVersion().length() > 0) {
                    v = v + datas.getVersion();
                }
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                if (datas.getIsIndentation()) {
                    this.indentCell(cell);
                }
                int col = 1;
                for (Iterator iterator = datas.getDatas().iterator(); iterator.hasNext(); ++col) {
                    Double dv = (Double)iterator.next();
                    // Balances are shown as absolute values.
                    jxl.write.Number val = new jxl.write.Number(col, row, Math.abs(dv));
                    val.setCellFormat(f[5]);
                    sheet.addCell(val);
                }
                ++row;
            }
            // Leaves one empty row between the counterparty list and the summary block.
            ++row;
            LSStatItemForYM datas = (LSStatItemForYM)data.get(index);
            // If the second-to-last item is not a sum item, its block is skipped, but the last
            // item is still checked.
            if (datas.getIsSumItem()) {
                String v = datas.getTitle();
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                ++row;
                // The sum item's data is read by position: 0 and 1 are opening receivable and
                // payable, 4 and 5 period receivable and payable, 2 and 3 closing receivable and
                // payable. Written in that order, positions 0, 1, 4, 5, 2, 3 fill six rows.
                Double dv = (Double)datas.getDatas().get(0);
                v = "期初余额" + " / " + "应收";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                // The six detail rows are indented whenever the sum item has a non-empty title.
                if (datas.getTitle() != null && datas.getTitle().length() > 0) {
                    this.indentCell(cell);
                }
                jxl.write.Number val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
                dv = (Double)datas.getDatas().get(1);
                v = "期初余额" + " / " + "应付";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                if (datas.getTitle() != null && datas.getTitle().length() > 0) {
                    this.indentCell(cell);
                }
                val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
                dv = (Double)datas.getDatas().get(4);
                v = "期间发生" + " / " + "应收";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                if (datas.getTitle() != null && datas.getTitle().length() > 0) {
                    this.indentCell(cell);
                }
                val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
                dv = (Double)datas.getDatas().get(5);
                v = "期间发生" + " / " + "应付";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                if (datas.getTitle() != null && datas.getTitle().length() > 0) {
                    this.indentCell(cell);
                }
                val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
                dv = (Double)datas.getDatas().get(2);
                v = "期末余额" + " / " + "应收";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                if (datas.getTitle() != null && datas.getTitle().length() > 0) {
                    this.indentCell(cell);
                }
                val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
                dv = (Double)datas.getDatas().get(3);
                v = "期末余额" + " / " + "应付";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                if (datas.getTitle() != null && datas.getTitle().length() > 0) {
                    this.indentCell(cell);
                }
                val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
            }
            // The last item contributes its title and the absolute value of its final data entry,
            // in column 1.
            datas = (LSStatItemForYM)data.get(index + 1);
            if (datas.getIsSumItem()) {
                String v = datas.getTitle();
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                Double dv = (Double)datas.getDatas().get(datas.getDataCount() - 1);
                jxl.write.Number val = new jxl.write.Number(1, row, Math.abs(dv));
                val.setCellFormat(f[5]);
                sheet.addCell(val);
                ++row;
            }
        }
        catch (RowsExceededException e) {
            e.printStackTrace();
        }
        catch (WriteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 16-point bold black title font, used for format 0 in both arrays.
     */
    private static WritableFont createTitleFont () {
        WritableFont font = new WritableFont(
                WritableFont.createFont("仿宋_GB2312"),
                16,
                WritableFont.BOLD,
                false,
                UnderlineStyle.NO_UNDERLINE,
                Colour.BLACK,
                ScriptStyle.NORMAL_SCRIPT
        );
        return font;
    }

    /**
     * Writes purchase, purchase-return, sales and sales-return records (funcIndex 6) in a fixed
     * 13-column order. Each record fills as many rows as the larger of its accounts and goods
     * lines. A column is written only when its position is below the column-name count, so fewer
     * names drop trailing columns.
     */
    private void writeTransRecordSheet2(WritableWorkbook book, LSExcelSheetParameter data){
        int count = book.getSheets().length;
        WritableSheet sheet = book.createSheet(data.getTitle(),count);

        // 设置列宽
        ArrayList<Integer> widths = new ArrayList<Integer>();
        for (int i=0; i<data.getColumnWidths().size(); i++){
            int w = (int)(10.0 * (Double) data.getColumnWidths().get(i));
            widths.add(w);
        }
        int columns = widths.size();

        for(int i = 0; i < columns; i++){
            sheet.setColumnView(i, widths.get(i));
        }

        try {
            // 初始化单元格格式
            initParamFormats();

            // 报表标题
            int column = 0;
            int row = 0;
            WritableCellFormat[] formats = recordFormats;
            WritableCell cell = new Label(column, row, "报表由生意如何App提供");
            cell.setCellFormat(formats[7]);
            sheet.addCell(cell);
            sheet.mergeCells(column, row, columns - 1, row);

            // 各字段标题
            column = 0;
            row = 1;
            for (Object s : data.getColumnNames()){
                cell = new Label(column, row, (String) s);
                cell.setCellFormat(formats[2]);
                sheet.addCell(cell);
                ++column;
            }

            // 逐条写入流水，每条记录占若干行
            int xrow = 2;
            int rows = 0;
            for (int i = 0; i < data.getDatas().size(); i++){
                LSTransRecordWithGoods record = (LSTransRecordWithGoods) data.getDatas().get(i);
                // A record without accounts gets an empty-named one, so its block has at least one
                // row even with no goods lines.
                if (record.getAccounts().size() == 0){
                    LSTransAccount a = new LSTransAccount();
                    a.setAccountName("");
                    record.getAccounts().add(a);
                }
                String name = "";
                LSStructure structure = StructureCache.getInstance().findStructure(record.getStructureId());
                if (structure != null) name = structure.getName();
                // For example, 2 accounts and 3 goods lines give a 3-row block; on the third row
                // the account cells fall back to a new empty account.
                rows = record.getAccounts().size();
                if (record.getElements().size() > rows){
                    rows = record.getElements().size();
                }
                for (int j = 0; j<rows; j++){
                    // 只写入字段标题所列的列
                    int columnCount = data.getColumnNames().size();
                    column = 0;
                    // 合并单元格的列只在首行写入
                    if (j == 0 && column < columnCount) {
                        cell = new DateTime(column, xrow, record.getTransDate(), formats[8]);
                        sheet.addCell(cell);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                    }
                    ++column;
                    if (j == 0 && column < columnCount) {
                        cell = new Label(column, xrow, record.getOrderKey());
                        cell.setCellFormat(formats[9]);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                        sheet.addCell(cell);
                    }
                    ++column;
                    if (j == 0 && column < columnCount) {
                        // Number here is the imported jxl.write.Number, not java.lang.Number.
                        cell = new Number(column, xrow, record.getTotal());
                        cell.setCellFormat(formats[5]);
                        sheet.addCell(cell);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                    }
                    ++column;
                    // 账户
                    LSTransAccount a;
                    // Rows beyond the account list use a new account with an empty name; the
                    // accountID check below then writes a blank amount.
                    a = new LSTransAccount();
                    a.setAccountName("");
                    if (j<record.getAccounts().size()) {
                        a = (LSTransAccount) record.getAccounts().get(j);
                    }
                    if (column < columnCount) {
                        cell = new Label(column, xrow, a.getAccountName());
                        cell.setCellFormat(formats[9]);
                        sheet.addCell(cell);
                    }
                    ++column;

                    if (column < columnCount) {
                        // The amount is written only for an account with an ID above 0, and as an
                        // absolute value.
                        if (a.getAccountID() > 0) {
                            cell = new Number(column, xrow, Math.abs(a.getAmount()));
                            cell.setCellFormat(formats[5]);
                        } else {
                            cell = new Blank(column, xrow);
                        }
                        sheet.addCell(cell);
                    }
                    ++column;

                    if (j == 0 && column < columnCount) {
                        // The should-amount is written only when the structure name is non-empty,
                        // as in the income/expense writer.
                        if (name.length() > 0) {
                            cell = new Number(column, xrow, Math.abs(record.getShouldAmount()));
                            cell.setCellFormat(formats[5]);
                        } else {
                            cell = new Blank(column, xrow);
                        }
                        sheet.addCell(cell);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                    }
                    ++column;

                    if (j == 0 && column < columnCount) {
                        cell = new Label(column, xrow, name);
                        cell.setCellFormat(formats[9]);
                        sheet.addCell(cell);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                    }
                    ++column;

                    // 商品
                    LSGoods g = new LSGoods();
                    // Goods columns read from the j-th goods line. Past the end of the list, or
                    // when GoodsCache has no match, g stays unfilled and the numeric cells go
                    // blank.
                    LSInvoicingStock s = new LSInvoicingStock();
                    if (j<record.getElements().size()) {
                        s = (LSInvoicingStock) record.getElements().get(j);
                        LSGoods goods = GoodsCache.getInstance().findGoods(s.getGoodsID());
                        if (goods != null){
                            g.setID(goods.getID());
                            g.setName(goods.getName());
                            g.setVersion(goods.getVersion());
                            g.setUnit(goods.getUnit());
                        }
                    }
                    if (column < columnCount) {
                        cell = new Label(column, xrow, g.getName());
                        cell.setCellFormat(formats[9]);
                        sheet.addCell(cell);
                    }
                    ++column;

                    if (column < columnCount) {
                        cell = new Label(column, xrow, g.getVersion());
                        cell.setCellFormat(formats[9]);
                        sheet.addCell(cell);
                    }
                    ++column;

                    if (column < columnCount) {
                        // Quantity uses the four-decimal format, which is also applied to a blank.
                        cell = (g.getID() > 0) ? (new Number(column, xrow, s.getQuantity())) : (new Blank(column, xrow));
                        cell.setCellFormat(formats[11]);
                        sheet.addCell(cell);
                    }
                    ++column;

                    if (column < columnCount) {
                        cell = new Label(column, xrow, g.getUnit());
                        cell.setCellFormat(formats[9]);
                        sheet.addCell(cell);
                    }
                    ++column;

                    if (column < columnCount) {
                        if (g.getID() > 0) {
                            cell = new Number(column, xrow, s.getPrice());
                            cell.setCellFormat(formats[5]);
                        } else {
                            cell = new Blank(column, xrow);
                        }
                        sheet.addCell(cell);
                    }
                    ++column;

                    // 备注
                    if (j == 0 && column < columnCount) {
                        cell = new Label(column, xrow, record.getMemo());
                        cell.setCellFormat(formats[9]);
                        sheet.addCell(cell);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                    }
                    ++column;
                    // xrow advances per row, and column is reset at the top of the next row.
                    ++xrow;
                }

            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the layout from the size of the last item's data. Exactly three values mean the
     * debit/credit detail layout; any other count means the stored-value balance layout.
     */
    private  void writeStatSheet3(WritableWorkbook book, ArrayList data, LSReportRequestItem item){
        // 最后一条数据放的参数
        LSStatItemForYM ld = (LSStatItemForYM)(data.get(data.size() - 1));
        if (ld.getDatas().size() == 3) {
            writeAccountSummarySheet(book, data, item);
        }else {
            writeBalanceSheet2(book, data, item);
        }
    }

    /**
     * 10-point regular font for body cells.
     */
    private static WritableFont createNormalFont(){
        return new WritableFont(
                WritableFont.createFont("仿宋_GB2312"),
                10,
                WritableFont.NO_BOLD,
                false,
                UnderlineStyle.NO_UNDERLINE,
                jxl.format.Colour.BLACK,
                ScriptStyle.NORMAL_SCRIPT);
    }

    /**
     * 12-point bold font for headers and labels.
     */
    private static WritableFont createBoldTitleFont(){
        return new WritableFont(
                WritableFont.createFont("仿宋_GB2312"),
                12,
                WritableFont.BOLD,
                false,
                UnderlineStyle.NO_UNDERLINE,
                jxl.format.Colour.BLACK,
                ScriptStyle.NORMAL_SCRIPT);
    }

    /**
     * Writes cost adjustment records (funcIndex 7), one row per record: date, order key, total,
     * goods name, model, previous quantity, unit, previous cost, new cost and memo. The columns
     * are trimmed to the number of column names.
     */
    private void writeAdjustingCostSheet(WritableWorkbook book, LSExcelSheetParameter data){
        WritableCell cell;
        // rowIndex starts at 2, below the banner and the column names.
        int rowIndex = 2;

        int count = book.getSheets().length;
        WritableSheet sheet = book.createSheet(data.getTitle(),count);

        // 设置列宽
        ArrayList<Integer> widths = new ArrayList<Integer>();
        for (int i=0; i<data.getColumnWidths().size(); i++){
            int w = (int)(10.0 * (Double) data.getColumnWidths().get(i));
            widths.add(w);
        }
        int columns = widths.size();

        for(int i = 0; i < columns; i++){
            sheet.setColumnView(i, widths.get(i));
        }

        try {
            // 初始化单元格格式
            initParamFormats();

            // 报表标题
            int column = 0;
            int row = 0;
            WritableCellFormat[] formats = recordFormats;
            cell = new Label(column, row, "报表由生意如何App提供");
            cell.setCellFormat(formats[7]);
            sheet.addCell(cell);
            sheet.mergeCells(column, row, columns - 1, row);

            // 各字段标题
            column = 0;
            row = 1;
            for (Object s : data.getColumnNames()){
                cell = new Label(column, row, (String) s);
                cell.setCellFormat(formats[2]);
                sheet.addCell(cell);
                ++column;
            }

            // 遍历每行数据
            for (int i = 0; i < data.getDatas().size(); i++){
                LSListTransactionRecordForAdjustingCost p = (LSListTransactionRecordForAdjustingCost) data.getDatas().get(i);
                column = 0;

                LSGoods g = new LSGoods();
                // For goods not in the cache, the name, model and unit are left as a new LSGoods
                // gives them.
                LSGoods goods = GoodsCache.getInstance().findGoods(p.getGoodsID());
                if (goods != null){
                    g.setName(goods.getName());
                    g.setVersion(goods.getVersion());
                    g.setUnit(goods.getUnit());
                }

                // 只写入字段标题所列的列
                int columnCount = data.getColumnNames().size();
                if (column < columnCount) {
                    cell = new DateTime(column, rowIndex, p.getTransDate(), formats[8]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Label(column, rowIndex, p.getOrderKey());
                    cell.setCellFormat(formats[9]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Number(column, rowIndex, p.getTotal());
                    cell.setCellFormat(formats[5]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Label(column, rowIndex, g.getName());
                    cell.setCellFormat(formats[9]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Label(column, rowIndex, g.getVersion());
                    cell.setCellFormat(formats[9]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    // The previous quantity uses the four-decimal format.
                    cell = new Number(column, rowIndex, p.getPreQuantity());
                    cell.setCellFormat(formats[11]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Label(column, rowIndex, g.getUnit());
                    cell.setCellFormat(formats[9]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Number(column, rowIndex, p.getPreCost());
                    cell.setCellFormat(formats[5]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Number(column, rowIndex, p.getCost());
                    cell.setCellFormat(formats[5]);
                    sheet.addCell(cell);
                }
                ++column;
                if (column < columnCount) {
                    cell = new Label(column, rowIndex, p.getMemo());
                    cell.setCellFormat(formats[9]);
                    sheet.addCell(cell);
                }

                ++rowIndex;
            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes debit/credit details: one row per transaction item, with the amount split into
     * receivable and payable columns. A subtotal row follows, then three balance rows from the
     * final sum item.
     */
    private void writeAccountSummarySheet(WritableWorkbook book, ArrayList data, LSReportRequestItem item){
        WritableCell cell;
        int rowIndex = 0;

        int count = book.getSheets().length;
        ArrayList<String> parameters = buildSheetInfo(item);
        WritableSheet sheet = book.createSheet(parameters.get(1),count);

        // 设置列宽
        ArrayList<Integer> widths = new ArrayList<Integer>();

        // Five columns: date 20, business 40, then receivable, payable and memo at 20 each.
        widths.add(20);
        widths.add(40);
        for (int i=0; i<3; i++){
            widths.add(20);
        }
        int columns = widths.size();

        for(int i = 0; i < columns; i++){
            sheet.setColumnView(i, widths.get(i));
        }

        try {
            // 初始化单元格格式
            initCellFormats();

            // 报表标题
            cell = new Label(0, rowIndex, "报表由生意如何App提供");
            cell.setCellFormat(goodsFormats[7]);
            sheet.addCell(cell);
            sheet.mergeCells(0, rowIndex, columns - 1, rowIndex);
            ++rowIndex;

            cell = new Label(0, rowIndex, parameters.get(0));
            cell.setCellFormat(goodsFormats[0]);
            sheet.addCell(cell);
            sheet.mergeCells(0, rowIndex, columns - 1, rowIndex);
            ++rowIndex;

            cell = new Label(0, rowIndex, parameters.get(2));
            cell.setCellFormat(goodsFormats[1]);
            sheet.addCell(cell);
            sheet.mergeCells(0, rowIndex, columns - 1, rowIndex);
            ++rowIndex;

            // 字段名
            cell = new Label(0, rowIndex, "日期");
            cell.setCellFormat(goodsFormats[3]);
            sheet.addCell(cell);
            cell = new Label(1, rowIndex, "业务");
            cell.setCellFormat(goodsFormats[3]);
            sheet.addCell(cell);
            cell = new Label(2, rowIndex, "应收发生额");
            cell.setCellFormat(goodsFormats[4]);
            sheet.addCell(cell);
            cell = new Label(3, rowIndex, "应付发生额");
            cell.setCellFormat(goodsFormats[4]);
            sheet.addCell(cell);
            cell = new Label(4, rowIndex, "备注");
            cell.setCellFormat(goodsFormats[3]);
            sheet.addCell(cell);
            ++rowIndex;

            // total[0] sums the receivable amounts, and total[1] the negative payable amounts.
            double[] total = new double[2];
            total[0] = total[1] = 0;

            // ld is the trailing summary item; its three values are read after the subtotal.
            LSStatItemForYM ld = (LSStatItemForYM)(data.get(data.size() - 1));
            // 遍历每行数据
            String showDate= "";
            for (Object obj : data) {
                // Skips items whose runtime class is exactly LSStatItemForYM. Every other item is
                // cast to LSUITransListItemInTrans.
                if (!LSStatItemForYM.class.equals(obj.getClass())) {
                    LSUITransListItemInTrans d = (LSUITransListItemInTrans)obj;

                    // A date is printed only when it differs from the previous row's, so
                    // consecutive same-day rows show it once. For example, days A, A, B print A,
                    // blank, B.
                    String sd = DateFormatter.getInstance().formatDate(d.getTransDate());
                    if (showDate.equalsIgnoreCase(sd))
                        sd = "";
                    else{
                        showDate = sd;
                    }

                    cell = new Label(0, rowIndex, sd);
                    cell.setCellFormat(goodsFormats[3]);
                    sheet.addCell(cell);

                    String title = d.getTitle();
                    // A non-empty secondary title is joined to the main one with " / ".
                    if ((d.getTitle01() != null) && (d.getTitle01().length() > 0)){
                        title += " / " + d.getTitle01();
                    }

                    cell = new Label(1, rowIndex, title);
                    cell.setCellFormat(goodsFormats[3]);
                    sheet.addCell(cell);

                    // 非负金额记入应收列，负数记入应付列
                    if (d.getAmount() >= 0){
                        cell = new Number(2, rowIndex, Math.abs(d.getAmount()));
                        cell.setCellFormat(goodsFormats[5]);
                        sheet.addCell(cell);
                        // For example, amounts 30, -10 and -5 put 30 in column 2 and 10 and 5 in
                        // column 3. The totals become 30 and -15 and show in the subtotal as 30
                        // and 15.
                        total[0] += d.getAmount();
                    }else{
                        cell = new Number(3, rowIndex, Math.abs(d.getAmount()));
                        cell.setCellFormat(goodsFormats[5]);
                        sheet.addCell(cell);
                        total[1] += d.getAmount();

                    }
                    cell = new Label(4, rowIndex, d.getShowMemo());
                    cell.setCellFormat(goodsFormats[3]);
                    sheet.addCell(cell);
                    ++rowIndex;
                }
            }

            // 合计行
            cell = new Label(0, rowIndex, " ");
            cell.setCellFormat(goodsFormats[3]);
            sheet.addCell(cell);
            cell = new Label(1, rowIndex, "小计");
            cell.setCellFormat(goodsFormats[3]);
            sheet.addCell(cell);
            // Subtotal row: the absolute totals go under their columns.
            cell = new Number(2, rowIndex, Math.abs(total[0]));
            cell.setCellFormat(goodsFormats[5]);
            sheet.addCell(cell);
            cell = new Number(3, rowIndex, Math.abs(total[1]));
            cell.setCellFormat(goodsFormats[5]);
            sheet.addCell(cell);
            cell = new Label(4, rowIndex, " ");
            cell.setCellFormat(goodsFormats[3]);
            sheet.addCell(cell);
            ++rowIndex;

            // 汇总项：期初余额、期间变动、期末余额
            if (ld.getIsSumItem()){
                String title;
                // Values are read in the order 0, 2, 1, as opening, change and closing. Each label
                // says receivable for zero or positive values and payable otherwise, and the
                // absolute value always goes in column 2. An opening value of -40 therefore shows
                // as payable 40.
                Double amount = (Double)ld.getDatas().get(0);
                title = (amount >= 0) ? ("期初余额" + " / 应收") : ("期初余额" + " / 应付");
                cell = new Label(1, rowIndex, title);
                cell.setCellFormat(goodsFormats[3]);
                sheet.addCell(cell);
                cell = new Number(2, rowIndex, Math.abs(amount));
                cell.setCellFormat(goodsFormats[5]);
                sheet.addCell(cell);
                ++rowIndex;

                amount = (Double)ld.getDatas().get(2);
                title = (amount >= 0) ? ("期间变动" + " / 应收") : ("期间变动" + " / 应付");
                cell = new Label(1, rowIndex, title);
                cell.setCellFormat(goodsFormats[3]);
                sheet.addCell(cell);
                cell = new Number(2, rowIndex, Math.abs(amount));
                cell.setCellFormat(goodsFormats[5]);
                sheet.addCell(cell);
                ++rowIndex;

                amount = (Double)ld.getDatas().get(1);
                title = (amount >= 0) ? ("期末余额" + " / 应收") : ("期末余额" + " / 应付");
                cell = new Label(1, rowIndex, title);
                cell.setCellFormat(goodsFormats[3]);
                sheet.addCell(cell);
                cell = new Number(2, rowIndex, Math.abs(amount));
                cell.setCellFormat(goodsFormats[5]);
                sheet.addCell(cell);
                ++rowIndex;
            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 12-point regular font for the banner, format 7.
     */
    private static WritableFont createFont() {
        return new WritableFont(WritableFont.createFont("仿宋_GB2312"), 12, WritableFont.NO_BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, ScriptStyle.NORMAL_SCRIPT);
    }

    /**
     * 调拨记录明细表
     */
    private void writeFlittingSheet(WritableWorkbook wb, LSExcelSheetParameter sheetData) {
        // Each record takes one row per goods line, so a record with no lines writes nothing.
        // Date, order key, the record's in-storage and memo are merged down the block. Goods name,
        // model, quantity, unit and the line's storage fill each row.
        int idx = wb.getSheets().length;
        WritableSheet sheet = wb.createSheet(sheetData.getTitle(), idx);

        // 设置每列的宽度
        ArrayList<Integer> cols = new ArrayList<Integer>();
        for (int i = 0; i < sheetData.getColumnWidths().size(); i++) {
            cols.add((int)(10 * sheetData.getColumnWidths().get(i)));
        }

        int colCount = cols.size();
        for (int i = 0; i < colCount; i++) {
            sheet.setColumnView(i, cols.get(i));
        }

        try {
            initParamFormats();
            WritableCellFormat[] cellFormats = recordFormats;
            // 加标题行
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(cellFormats[7]);
            sheet.addCell(label);
            sheet.mergeCells(0, 0, colCount - 1, 0);

            // 每一列的标题
            int col = 0;
            for (String title : sheetData.getColumnNames()) {
                label = new Label(col, 1, title);
                label.setCellFormat(cellFormats[2]);
                sheet.addCell(label);
                col++;
            }

            // 每一个货品条目的字段
            int row = 2;
            for (int i = 0; i < sheetData.getDatas().size(); i++) {
                LSListTransactionRecordForFlitting item = (LSListTransactionRecordForFlitting) sheetData.getDatas().get(i);

                // lastRow is the number of goods lines in the record.
                int lastRow = item.getGoodsList().size();

                for (int j = 0; j < lastRow; j++) {
                    LSStorage storage = new LSStorage();
                    LSGoods goods = new LSGoods();
                    LSInvoicingStock stock = new LSInvoicingStock();

                    if (j < item.getGoodsList().size()) {
                        stock = (LSInvoicingStock) item.getGoodsList().get(j);
                        LSGoods goodsItem = GoodsCache.getInstance().findGoods(stock.getGoodsID());
                        if (null != goodsItem) {
                            goods.setID(goodsItem.getID());
                            goods.setName(goodsItem.getName());
                            goods.setVersion(goodsItem.getVersion());
                            goods.setUnit(goodsItem.getUnit());
                        }
                        // Column 6 shows each line's own storage from StorageCache; unknown IDs
                        // give an empty name.
                        LSStorage storageItem = StorageCache.getInstance().findStorage(stock.getStorageID());
                        if (null != storageItem) {
                            storage.setName(storageItem.getName());
                        }
                    }

                    // 向第row行写入数据
                    for (int colID = 0; colID < sheetData.getColumnNames().size(); colID++) {
                        switch (colID) {
                            case 0: {
                                if (j == 0) {
                                    DateTime dt = new DateTime(colID, row, item.getTransDate(),
                                            cellFormats[8]);
                                    sheet.addCell(dt);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            case 1: {
                                if (j == 0) {
                                    label = new Label(colID, row, item.getOrderKey());
                                    label.setCellFormat(cellFormats[9]);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                    sheet.addCell(label);
                                }
                                break;
                            }
                            case 2: {
                                label = new Label(colID, row, goods.getName());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 3: {
                                label = new Label(colID, row, goods.getVersion());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 4: {
                                WritableCell num;
                                // Quantity is written only for goods found in the cache.
                                if (0 < goods.getID()) {
                                    num = new jxl.write.Number(colID, row, stock.getQuantity());
                                } else {
                                    num = new Blank(colID, row);
                                }
                                num.setCellFormat(cellFormats[11]);
                                sheet.addCell(num);
                                break;
                            }
                            case 5: {
                                label = new Label(colID, row, goods.getUnit());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 6: {
                                label = new Label(colID, row, storage.getName());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 7: {
                                if (j == 0) {
                                    // 仓库名称
                                    storage = StorageCache.getInstance().findStorage(item.getInStorageID());
                                    if (null == storage) {
                                        storage = new LSStorage();
                                    }
                                    label = new Label(colID, row, storage.getName());
                                    label.setCellFormat(cellFormats[9]);
                                    sheet.addCell(label);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            case 8: {
                                if (j == 0) {
                                    label = new Label(colID, row, item.getMemo());
                                    label.setCellFormat(cellFormats[9]);
                                    sheet.addCell(label);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }

                    row++;
                }
            }

        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 资金余额表
     */
    private void writeBalanceSheet2(WritableWorkbook wb, ArrayList list, LSReportRequestItem title) {
        // Writes the stored-value balance details: one row per transaction item with its amount
        // negated, a subtotal, then labelled figures from the final sum item.
        int idx = wb.getSheets().length;
        ArrayList<String> headerContent = buildSheetInfo(title);
        WritableSheet sheet = wb.createSheet(headerContent.get(1), idx);

        // 设置每列的宽度
        ArrayList<Integer> cols = new ArrayList<Integer>();
        // Four columns: date 20, business 40, amount 20, memo 20.
        cols.add(20);
        cols.add(40);
        for (int i = 0; i < 2; i++) {
            cols.add(20);
        }

        int colCount = cols.size();
        for (int i = 0; i < colCount; i++) {
            sheet.setColumnView(i, cols.get(i));
        }

        try {
            initCellFormats();
            WritableCellFormat[] cellFormats = goodsFormats;
            // 加标题行
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(cellFormats[7]);
            sheet.addCell(label);
            sheet.mergeCells(0, 0, colCount - 1, 0);

            label = new Label(0, 1, headerContent.get(0));
            label.setCellFormat(cellFormats[0]);
            sheet.addCell(label);
            sheet.mergeCells(0, 1, colCount - 1, 1);
            label = new Label(0, 2, headerContent.get(2));
            label.setCellFormat(cellFormats[1]);
            sheet.addCell(label);
            sheet.mergeCells(0, 2, colCount - 1, 2);

            label = new Label(0, 3, "日期");
            label.setCellFormat(cellFormats[3]);
            sheet.addCell(label);
            label = new Label(1, 3, "业务");
            label.setCellFormat(cellFormats[3]);
            sheet.addCell(label);
            label = new Label(2, 3, "发生额");
            label.setCellFormat(cellFormats[4]);
            sheet.addCell(label);
            label = new Label(3, 3, "备注");
            label.setCellFormat(cellFormats[3]);
            sheet.addCell(label);

            double[] sum = {0.0, 0.0};

            // 最后一项是本期合计
            int linecount = list.size() - 1;
            int row = 4;
            String strDate = "";
            for (Object obj : list) {
                if (!LSStatItemForYM.class.equals(obj.getClass())) {
                    LSUITransListItemInTrans item = (LSUITransListItemInTrans) obj;

                    // 同一日期只在第一行显示
                    String s = DateFormatter.getInstance().formatDate(item.getTransDate());
                    if (strDate.equalsIgnoreCase(s)) {
                        s = "";
                    } else {
                        strDate = s;
                    }
                    label = new Label(0, row, s);
                    label.setCellFormat(cellFormats[3]);
                    sheet.addCell(label);
                    s = item.getTitle();
                    if (null != item.getTitle01() && 0 < item.getTitle01().length()) {
                        s = s + " / " + item.getTitle01();
                    }
                    label = new Label(1, row, s);
                    label.setCellFormat(cellFormats[3]);
                    sheet.addCell(label);

                    // Amounts are shown negated: an item of -50 appears as 50, and one of 20 as
                    // -20. sum[0] keeps the raw values, so the subtotal, also negated, reads 30
                    // for that pair.
                    jxl.write.Number num = new jxl.write.Number(2, row, 0 - item.getAmount());
                    num.setCellFormat(cellFormats[5]);
                    sheet.addCell(num);
                    sum[0] += item.getAmount();

                    label = new Label(3, row, item.getShowMemo());
                    label.setCellFormat(cellFormats[3]);
                    sheet.addCell(label);
                    row++;
                }
            }
            // 小计
            label = new Label(0, row, " ");
            label.setCellFormat(cellFormats[3]);
            sheet.addCell(label);
            label = new Label(1, row, "小计");
            label.setCellFormat(cellFormats[3]);
            sheet.addCell(label);
            jxl.write.Number num = new jxl.write.Number(2, row, 0 - sum[0]);
            num.setCellFormat(cellFormats[5]);
            sheet.addCell(num);
            label = new Label(3, row, " ");
            label.setCellFormat(cellFormats[3]);
            sheet.addCell(label);

            row++;
            // If the last item is not a sum item, nothing follows the subtotal.
            LSStatItemForYM sumItem = (LSStatItemForYM) list.get(linecount);
            if (sumItem.getIsSumItem()) {
                // Each data value is paired by position with these seven labels: opening balance,
                // top-ups, of which bonus, top-up refunds, of which bonus returned, consumption,
                // and closing balance. Values are written with their sign as stored.
                String[] titles = new String[]{"期初余额", "当期储值", "其中赠送", "当期储值退款", "其中赠送退回", "当期消耗", "期末余额"};
                for (int i = 0; i < sumItem.getDatas().size(); i++) {
                    String s = titles[i];
                    Double d = (Double) sumItem.getDatas().get(i);

                    label = new Label(1, row, s);
                    label.setCellFormat(cellFormats[3]);
                    sheet.addCell(label);
                    num = new jxl.write.Number(2, row, d);
                    num.setCellFormat(cellFormats[5]);
                    sheet.addCell(num);
                    row++;
                }
            }

        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes stocktake records (funcIndex 9) as one row per goods line, thirteen columns in all.
     * Date, order key, total, storage and memo are merged over the record's block.
     */
    private void writeStockSheet(WritableWorkbook wb, LSExcelSheetParameter sheetData) {
        int idx = wb.getSheets().length;
        WritableSheet sheet = wb.createSheet(sheetData.getTitle(), idx);

        // 设置每列的宽度
        ArrayList<Integer> cols = new ArrayList<Integer>();
        for (int i = 0; i < sheetData.getColumnWidths().size(); i++) {
            cols.add((int)(10 * sheetData.getColumnWidths().get(i)));
        }

        int colCount = cols.size();
        for (int i = 0; i < colCount; i++) {
            sheet.setColumnView(i, cols.get(i));
        }

        try {
            initParamFormats();
            WritableCellFormat[] cellFormats = recordFormats;
            // 加标题行
            Label label = new Label(0, 0, "报表由生意如何App提供");
            label.setCellFormat(cellFormats[7]);
            sheet.addCell(label);
            sheet.mergeCells(0, 0, colCount - 1, 0);

            // 每一列的标题
            int col = 0;
            for (String title : sheetData.getColumnNames()) {
                label = new Label(col, 1, title);
                label.setCellFormat(cellFormats[2]);
                sheet.addCell(label);
                col++;
            }

            // 每一个货品条目的字段
            int row = 2;
            for (int i = 0; i < sheetData.getDatas().size(); i++) {
                LSTransRecordWithGoods item = (LSTransRecordWithGoods) sheetData.getDatas().get(i);

                // The storage is looked up in StorageCache with the record's structure ID.
                LSStorage storage = StorageCache.getInstance().findStorage(item.getStructureId());
                String storageName = "";
                if (null != storage) {
                    storageName = storage.getName();
                }

                // A record without goods lines writes nothing.
                int lastRow = item.getElements().size();

                for (int j = 0; j < lastRow; j++) {
                    LSGoods goods = new LSGoods();
                    LSInvoicingStock stock = new LSInvoicingStock();

                    if (j < item.getElements().size()) {
                        stock = item.getElements().get(j);
                        LSGoods goodsItem = GoodsCache.getInstance().findGoods(stock.getGoodsID());
                        if (null != goodsItem) {
                            goods.setID(goodsItem.getID());
                            goods.setName(goodsItem.getName());
                            goods.setVersion(goodsItem.getVersion());
                            goods.setUnit(goodsItem.getUnit());
                        }
                    }

                    // 向第row行写入数据
                    for (int colID = 0; colID < sheetData.getColumnNames().size(); colID++) {
                        switch (colID) {
                            case 0: {
                                if (j == 0) {
                                    DateTime dt = new DateTime(colID, row, item.getTransDate(),
                                            cellFormats[8]);
                                    sheet.addCell(dt);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            case 1: {
                                if (j == 0) {
                                    label = new Label(colID, row, item.getOrderKey());
                                    label.setCellFormat(cellFormats[9]);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                    sheet.addCell(label);
                                }
                                break;
                            }
                            case 2: {
                                if (j == 0) {
                                    // 盘点金额
                                    jxl.write.Number num = new jxl.write.Number(colID, row, item.getTotal(
                                    ));
                                    num.setCellFormat(cellFormats[5]);
                                    sheet.addCell(num);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            case 3: {
                                if (j == 0) {
                                    // 仓库
                                    label = new Label(colID, row, storageName);
                                    label.setCellFormat(cellFormats[9]);
                                    sheet.addCell(label);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            case 4: {
                                // 品名
                                label = new Label(colID, row, goods.getName());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 5: {
                                // 版本
                                label = new Label(colID, row, goods.getVersion());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 6: {
                                // 差量
                                WritableCell num;
                                if (0 < goods.getID()) {
                                    // Difference column: quantity minus stock count, so 10 and 8
                                    // give 2.
                                    num = new jxl.write.Number(colID, row, stock.getQuantity() - stock
                                            .getStockCount());
                                } else {
                                    num = new Blank(colID, row);
                                }
                                num.setCellFormat(cellFormats[11]);
                                sheet.addCell(num);
                                break;
                            }
                            case 7: {
                                // 数量
                                WritableCell num;
                                if (0 < goods.getID()) {
                                    num = new jxl.write.Number(colID, row, stock.getQuantity());
                                } else {
                                    num = new Blank(colID, row);
                                }
                                num.setCellFormat(cellFormats[11]);
                                sheet.addCell(num);
                                break;
                            }
                            case 8: {
                                WritableCell num;
                                if (0 < goods.getID()) {
                                    num = new jxl.write.Number(colID, row, stock.getStockCount());
                                } else {
                                    num = new Blank(colID, row);
                                }
                                num.setCellFormat(cellFormats[11]);
                                sheet.addCell(num);
                                break;
                            }
                            case 9: {
                                // 单位
                                label = new Label(colID, row, goods.getUnit());
                                label.setCellFormat(cellFormats[9]);
                                sheet.addCell(label);
                                break;
                            }
                            case 10: {
                                // 单价
                                WritableCell num;
                                if (0 < goods.getID()) {
                                    // Unit cost is total cost divided by stock count, so 120 over
                                    // 8 gives 15; with a zero count the total cost is used as is.
                                    // The result is stored on the stock object through setCost
                                    // before being written.
                                    if (0 != stock.getStockCount()) {
                                        stock.setCost(stock.getCosts() / stock.getStockCount());
                                    } else {
                                        stock.setCost(stock.getCosts());
                                    }
                                    num = new jxl.write.Number(colID, row, stock.getCost());
                                    num.setCellFormat(cellFormats[5]);
                                } else {
                                    num = new Blank(colID, row);
                                }
                                sheet.addCell(num);
                                break;
                            }
                            case 11: {
                                // 金额
                                WritableCell num;
                                if (0 < goods.getID()) {
                                    // Column 11 is the line's total cost.
                                    num = new jxl.write.Number(colID, row, stock.getCosts());
                                    num.setCellFormat(cellFormats[5]);
                                } else {
                                    num = new Blank(colID, row);
                                }
                                sheet.addCell(num);
                                break;
                            }
                            case 12: {
                                if (j == 0) {
                                    label = new Label(colID, row, item.getMemo());
                                    label.setCellFormat(cellFormats[9]);
                                    sheet.addCell(label);
                                    sheet.mergeCells(colID, row, colID, row + lastRow - 1);
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }

                    row++;
                }
            }

        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Writes sales by customer in four columns: customer, sales, gross profit and margin. Title
	 * rows 0 to 2 come first, then a header on row 3 and one row per item from row 4.
	 */
	private void writeYmStatSheet(WritableWorkbook wWorkBook, ArrayList itemList, LSReportRequestItem requestItem) {
		//添加一个sheet
		int iSheetIndex = wWorkBook.getSheets().length;
		ArrayList sheetInfo = buildSheetInfo(requestItem);
		WritableSheet writeSheet = wWorkBook.createSheet((String)sheetInfo.get(1), iSheetIndex);

		//设置列宽度
		ArrayList columnWidths = new ArrayList();
		// Widths: 40, then 20 for each of the three figures.
		columnWidths.add(40);
		for (int i=0; i<3; i++)
			columnWidths.add(20);
		int nColumnCount = columnWidths.size(); //4
		for (int i=0; i<nColumnCount; i++) {
			writeSheet.setColumnView(i, ((Integer)columnWidths.get(i)).intValue());
		}
        try {
        	initCellFormats();
    		WritableCellFormat[] style = goodsFormats;
        	
    		WritableCell reportTitle = new Label(0, 0, "报表由生意如何App提供");
    		reportTitle.setCellFormat(style[7]);
            writeSheet.addCell(reportTitle);
            writeSheet.mergeCells(0, 0, nColumnCount-1, 0);
            
    		WritableCell sheetTitle = new Label(0, 1, (String)sheetInfo.get(0));
    		sheetTitle.setCellFormat(style[0]);
            writeSheet.addCell(sheetTitle);
            writeSheet.mergeCells(0, 1, nColumnCount-1, 1);
            
    		WritableCell lineTitle = new Label(0, 2, (String)sheetInfo.get(2));
    		lineTitle.setCellFormat(style[1]);
            writeSheet.addCell(lineTitle);
            writeSheet.mergeCells(0, 2, nColumnCount-1, 2);
    		
            //第四行：表头
    		WritableCell tableTitle0 = new Label(0, 3, "客户");
    		tableTitle0.setCellFormat(style[3]);
            writeSheet.addCell(tableTitle0);
            WritableCell tableTitle1 = new Label(1, 3, "销售额");
            tableTitle1.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle1);
            WritableCell tableTitle2 = new Label(2, 3, "毛利");
            tableTitle2.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle2);
            WritableCell tableTitle3 = new Label(3, 3, "毛利率");
            tableTitle3.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle3);
            
            int nPageLeft = itemList.size()-1;
        	Iterator iterator = itemList.iterator();
            int nRow = 4;
        	while(iterator.hasNext()){
        		LSStatItemForYM statItem = (LSStatItemForYM)iterator.next();
        		String rowTitle = statItem.getTitle();
        		// A non-empty version is appended in parentheses, so title A with version B gives
        		// A(B).
        		if (statItem.getVersion()!=null && statItem.getVersion().length()>0)
        			rowTitle = rowTitle+"("+statItem.getVersion()+")";
                WritableCell column1 = new Label(0, nRow, rowTitle);
                column1.setCellFormat(style[3]);
                writeSheet.addCell(column1);
                // Data positions 0, 1 and 2 fill sales, profit and margin; margin uses the
                // percentage format.
                WritableCell column2 = new jxl.write.Number(1, nRow, ((Double)statItem.getDatas().get(0)).doubleValue());
                column2.setCellFormat(style[5]);
                writeSheet.addCell(column2);
                WritableCell column3 = new jxl.write.Number(2, nRow, ((Double)statItem.getDatas().get(1)).doubleValue());
                column3.setCellFormat(style[5]);
                writeSheet.addCell(column3);
                WritableCell column4 = new jxl.write.Number(3, nRow, ((Double)statItem.getDatas().get(2)).doubleValue());
                column4.setCellFormat(style[6]);
                writeSheet.addCell(column4);
            	
            	nPageLeft-- ;
            	nRow++ ;
        	}
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }		
	}
	
	/**
	 * 输出流水账，每条记录按其子账户的个数占若干行
	 * @param wWorkBook
	 * @param param
	 */
	private void writeParameterSheet2(WritableWorkbook wWorkBook, LSExcelSheetParameter param) {
		// Fixed-asset records (funcIndex 10) use eleven column positions. The record's fields are
		// merged down its block, while the account name and amount are filled on each row.
		int iSheetIndex = wWorkBook.getSheets().length;
		WritableSheet writeSheet = wWorkBook.createSheet(param.getTitle(), iSheetIndex);
		ArrayList columnWidths = new ArrayList();
		for (int i=0; i<param.getColumnWidths().size(); i++)
			columnWidths.add((int)(((Double)param.getColumnWidths().get(i)).doubleValue()*10));
		int nColumnCount = columnWidths.size();
		for (int i=0; i<nColumnCount; i++) {
			writeSheet.setColumnView(i, ((Integer)columnWidths.get(i)).intValue());
		}
        try {
        	initParamFormats();
    		WritableCellFormat[] style = recordFormats;
    		
    		//第1行
    		WritableCell reportTitle = null;
    		reportTitle = new Label(0, 0, "报表由生意如何App提供");
            reportTitle.setCellFormat(style[7]);
            writeSheet.addCell(reportTitle);
            writeSheet.mergeCells(0, 0, nColumnCount-1, 0);

            //第2行
    		int nColumnIndex = 0;
            Iterator iterator = param.getColumnNames().iterator();
            while(iterator.hasNext()){
            	String caption = (String)iterator.next();
            	WritableCell column = new Label(nColumnIndex,1,caption);
                column.setCellFormat(style[2]);
                writeSheet.addCell(column);
                nColumnIndex++;
            }
            
            //正式开始写数据（从3行开始）
            int rowIndex = 2;
            //遍历链表中的每条记录
            for (int rIsx=0; rIsx<param.getDatas().size(); rIsx++) {
            	LSTransRecordWithAssets record = (LSTransRecordWithAssets)param.getDatas().get(rIsx);
            	//没有子记录时补一个空账户，保证此记录至少写一行
            	if (record.getAccounts().size()==0) {
            		LSTransAccount emptyAccount = new LSTransAccount();
            		emptyAccount.setAccountName("");
            		record.getAccounts().add(emptyAccount);
            	}
            		
            	String structName = "";
            	LSStructure structure = StructureCache.getInstance().findStructure(record.getStructureId());
            	if (structure!=null)
            		structName = structure.getName();
            	//找到此记录涉及到的货物
            	String goodsName = "";
            	if (record.getAssetsInfo()!=null) {
            		// The assets name comes from FixedAssetsCache. With no assets info, or no
            		// cache match, it stays empty.
            		LSFixedAssets assets = FixedAssetsCache.getInstance().findFixedAssets(record.getAssetsInfo().getAssetsID());
            		if (assets!=null)
            			goodsName = assets.getName();
            	}
            	//遍历此记录的每一个子记录（每个子记录将占据一整行）
            	int accountCount = record.getAccounts().size();
        		for (int accountIdx=0; accountIdx<accountCount; accountIdx++) {
        			
            		LSTransAccount account = (LSTransAccount)record.getAccounts().get(accountIdx);
            		
            		//写入一行记录
            		for (int i=0; i<param.getColumnNames().size(); i++) {
            			switch (i) {
            			case 0: //日期
            				if (accountIdx == 0) {//只要写在第一行就可以了
                        		WritableCell column0 = new DateTime(i, rowIndex, record.getTransDate(), style[8]);
                                writeSheet.addCell(column0);
                                writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
                			break;
            			case 1: //科目
            				if (accountIdx == 0) {//只要写在第一行就可以了
                				// Column 1 shows only the characters at positions 4 and 5 of the
                				// act name, so ABCDEFG gives EF. The name has to be at least six
                				// characters long.
                				WritableCell column1 = new Label(i, rowIndex, ""+record.getActName().substring(4, 6));
                				column1.setCellFormat(style[9]);
                		        writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
                                writeSheet.addCell(column1);
            				}
            				break;
            			case 2: //货物
            				if (accountIdx == 0) {//只要写在第一行就可以了
                				WritableCell column2 = new Label(i, rowIndex, goodsName);
                				column2.setCellFormat(style[9]);
                		        writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
                                writeSheet.addCell(column2);
            				}
            				break;
            			case 3: //数量
            				if (accountIdx == 0) {//只要写在第一行就可以了
                        		// Quantity and price are 0 when the record has no assets info.
                        		WritableCell column3 = new jxl.write.Number(i, rowIndex, (record.getAssetsInfo()==null)?0:record.getAssetsInfo().getQuantity());
                                column3.setCellFormat(style[5]);
                                writeSheet.addCell(column3);
                                writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
            				break;
            			case 4: //单价
            				if (accountIdx == 0) {//只要写在第一行就可以了
                        		WritableCell column4 = new jxl.write.Number(i, rowIndex, (record.getAssetsInfo()==null)?0:record.getAssetsInfo().getPrice());
                                column4.setCellFormat(style[5]);
                                writeSheet.addCell(column4);
                                writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
            				break;
            			case 5: //总额
            				if (accountIdx == 0) {//只要写在第一行就可以了
                        		WritableCell column5 = new jxl.write.Number(i, rowIndex, (double)record.getTotal());
                                column5.setCellFormat(style[5]);
                                writeSheet.addCell(column5);
                                writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
            				break;
            			case 6: //子分类
            				WritableCell column6 = new Label(i, rowIndex, account.getAccountName());
            				column6.setCellFormat(style[9]);
                            writeSheet.addCell(column6);
            				break;
            			case 7: //子项金额
                    		WritableCell column7 = null;
            				// Amounts are written only for accounts with an ID above 0, so the
            				// empty account added above gets a blank cell.
            				if (account.getAccountID()>0) {
            					column7 = new jxl.write.Number(i, rowIndex, (double)Math.abs(account.getAmount()));
                				column7.setCellFormat(style[5]);
            				}
            				else {
            					column7 = new Blank(i, rowIndex);
            				}
                            writeSheet.addCell(column7);
            				break;
            			case 8: //母分类金额
            				if (accountIdx == 0) {//只要写在第一行就可以了
                        		WritableCell column8 = null;
                				// The should-amount appears only with a resolved structure name;
                				// otherwise the cell is blank.
                				if (structName.length()>0) {
                					column8 = new jxl.write.Number(i, rowIndex, (double)Math.abs(record.getShouldAmount()));
                					column8.setCellFormat(style[5]);
                				}
                				else {
                					column8 = new Blank(i, rowIndex);
                				}
                				writeSheet.addCell(column8);
                				writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
            				break;
            			case 9: //母分类
            				if (accountIdx == 0) {//只要写在第一行就可以了
                				WritableCell column9 = new Label(i, rowIndex, structName);
                				column9.setCellFormat(style[9]);
                				writeSheet.addCell(column9);
                				writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
            				break;
            			case 10: //备注
            				if (accountIdx == 0) {//只要写在第一行就可以了
                				WritableCell column10 = new Label(i, rowIndex, record.getMemo());
                				column10.setCellFormat(style[9]);
                				writeSheet.addCell(column10);
                				writeSheet.mergeCells(i, rowIndex, i, rowIndex+accountCount-1);
            				}
            				break;
            			}
            		}
            		//每写入一行，rowIndex++
                	rowIndex++;
        		}
            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }	
	}
	
	/**
	 * Writes sales with customer in the same eight columns as the goods-sales report. Items
	 * flagged isIncomeUsed keep only their text columns and their sales amount.
	 */
	private void writeGoodsStatSheet2(WritableWorkbook wWorkBook, ArrayList itemList, LSReportRequestItem requestItem) {
		//添加一个sheet
		int iSheetIndex = wWorkBook.getSheets().length;
		ArrayList sheetInfo = buildSheetInfo(requestItem);
		WritableSheet writeSheet = wWorkBook.createSheet((String)sheetInfo.get(1), iSheetIndex);
		
		//设置列宽度
		ArrayList columnWidths = new ArrayList();
		for (int i=0; i<2; i++)
			columnWidths.add(20);
		columnWidths.add(10);
		for (int i=0; i<5; i++)
			columnWidths.add(20);
		int nColumnCount = columnWidths.size(); //8
		for (int i=0; i<nColumnCount; i++) {
			writeSheet.setColumnView(i, ((Integer)columnWidths.get(i)).intValue());
		}
        try {
        	initCellFormats();
    		WritableCellFormat[] style = goodsFormats;
        	
    		WritableCell reportTitle = new Label(0, 0, "报表由生意如何App提供");
    		reportTitle.setCellFormat(style[7]);
            writeSheet.addCell(reportTitle);
            writeSheet.mergeCells(0, 0, nColumnCount-1, 0);
            
    		WritableCell sheetTitle = new Label(0, 1, (String)sheetInfo.get(0));
    		sheetTitle.setCellFormat(style[0]);
            writeSheet.addCell(sheetTitle);
            writeSheet.mergeCells(0, 1, nColumnCount-1, 1);
            
    		WritableCell lineTitle = new Label(0, 2, (String)sheetInfo.get(2));
    		lineTitle.setCellFormat(style[1]);
            writeSheet.addCell(lineTitle);
            writeSheet.mergeCells(0, 2, nColumnCount-1, 2);
    		
            //第四行：表头
    		WritableCell tableTitle0 = new Label(0, 3, "商品");
    		tableTitle0.setCellFormat(style[3]);
            writeSheet.addCell(tableTitle0);
            WritableCell tableTitle1 = new Label(1, 3, "型号");
            tableTitle1.setCellFormat(style[3]);
            writeSheet.addCell(tableTitle1);
            WritableCell tableTitle2 = new Label(2, 3, "单位");
            tableTitle2.setCellFormat(style[3]);
            writeSheet.addCell(tableTitle2);
            WritableCell tableTitle5 = new Label(3, 3, "数量");
            tableTitle5.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle5);
            WritableCell tableTitle3 = new Label(4, 3, "销售单价");
            tableTitle3.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle3);
            WritableCell tableTitle4 = new Label(5, 3, "销售额");
            tableTitle4.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle4);
            WritableCell tableTitle6 = new Label(6, 3, "毛利");
            tableTitle6.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle6);
            WritableCell tableTitle7 = new Label(7, 3, "毛利率");
            tableTitle7.setCellFormat(style[4]);
            writeSheet.addCell(tableTitle7);
            
            //最后一行不写数量和单价
            int nPageLeft = itemList.size()-1;
        	Iterator iterator = itemList.iterator();
            int nRow = 4;
        	while(iterator.hasNext()){
        		LSStatItemForGoods goods = (LSStatItemForGoods)iterator.next();
        		String goodName = goods.getName();
                WritableCell column0 = new Label(0, nRow, goodName);
                column0.setCellFormat(style[3]);
                writeSheet.addCell(column0);
                String goodType = goods.getVersion();
                WritableCell column1 = new Label(1, nRow, goodType);
                column1.setCellFormat(style[3]);
                writeSheet.addCell(column1);
                String goodUnit = goods.getUnit();
                WritableCell column2 = new Label(2, nRow, goodUnit);
                column2.setCellFormat(style[3]);
                writeSheet.addCell(column2);
                // An isIncomeUsed item gets no quantity, price, profit or margin, while a normal
                // last item lacks only quantity and price.
                if (nPageLeft>0) {
                	if (!goods.isIncomeUsed()) {
                        WritableCell column3 = new jxl.write.Number(3, nRow, DoubleUtils.normalizeNearZero(goods.getQuantity()));
                        column3.setCellFormat(style[5]);
                        writeSheet.addCell(column3);
                	}
                	if (!goods.isIncomeUsed()) {
                        WritableCell column4 = new jxl.write.Number(4, nRow, DoubleUtils.normalizeNearZero(goods.getAverage()));
                        column4.setCellFormat(style[5]);
                        writeSheet.addCell(column4);
                	}
            	}
                WritableCell column5 = new jxl.write.Number(5, nRow, goods.getTotalAmount());
                column5.setCellFormat(style[5]);
                writeSheet.addCell(column5);
                if (!goods.isIncomeUsed()) {
                    WritableCell column6 = new jxl.write.Number(6, nRow, goods.getGrossProfit());
                    column6.setCellFormat(style[5]);
                    writeSheet.addCell(column6);
                }
                if (!goods.isIncomeUsed()) {
                    WritableCell column7 = new jxl.write.Number(7, nRow, goods.getGrossMargin());
                    column7.setCellFormat(style[6]);
                    writeSheet.addCell(column7);
                }
            	
            	nPageLeft-- ;
            	nRow++ ;
        	}
        	
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Writes assembly or disassembly records (funcIndex 11). The record's linked goods fill
	 * columns 3 to 8 on the block's first row. Its remaining goods lines fill columns 9 to 14, one
	 * per row.
	 */
	private void writeDetailSheet(WritableWorkbook workbook, LSExcelSheetParameter para) {
		int sheetIndex = workbook.getSheets().length;
		WritableSheet sheet = workbook.createSheet(para.getTitle(), sheetIndex);
		
		ArrayList<Integer> columnViewList = new ArrayList<Integer>();
		for (int i = 0; i < para.getColumnWidths().size(); i++) {
			columnViewList.add(Integer.valueOf((int)(10 * ((Double) para.getColumnWidths().get(i)).doubleValue())));
		}
		
		int columnCount = columnViewList.size();
		for (int i = 0; i < columnCount; i++) {
			sheet.setColumnView(i, columnViewList.get(i).intValue());
		}
		
		try {
			initParamFormats();
			WritableCellFormat[] formats = recordFormats;
			int rowIndex = 0;
			WritableCell cell = new Label(0, 0, "报表由生意如何App提供");
			cell.setCellFormat(formats[7]);
			sheet.addCell(cell);
			sheet.mergeCells(0, 0, columnCount - 1, 0);
			int nameIndex = 0;
			for (Object n : para.getColumnNames()) {
				cell = new Label(nameIndex, 1, (String) n);
				cell.setCellFormat(formats[2]);
				sheet.addCell(cell);
				++nameIndex;
			}
			
			rowIndex = 2;
			
			for (int i = 0; i < para.getDatas().size(); i++) {
				LSListTransactionRecordForGoodsParts rd = (LSListTransactionRecordForGoodsParts) para.getDatas().get(i);
				// 整理商品信息
				
				if (rd.getGoodsList().size() < 2) {
					// Records with fewer than two goods entries are left out; one entry becomes
					// the linked goods and at least one part row must remain.
					continue;
				}
				
				// The storage name comes from StorageCache, using the record's structure ID.
				LSStorage st = StorageCache.getInstance().findStorage(rd.getStructureID());
				String structureName = (st != null) ? st.getName() : "";
				
				LSGoods linkGoods = null;
				// The linked goods is removed from the list returned by getGoodsList(): the first
				// entry for a split record, the last otherwise. For example, four entries, not
				// split, give the fourth as linked goods and leave three part rows.
				if (rd.isSplit())
					linkGoods = (LSGoods) rd.getGoodsList().remove(0);
				else
					linkGoods = (LSGoods) rd.getGoodsList().remove(rd.getGoodsList().size() - 1);
				
				// Only name, model and unit are refreshed from GoodsCache. ID, stock count, cost
				// and total cost stay as the record carried them.
				if (linkGoods != null) {
					LSGoods g = GoodsCache.getInstance().findGoods(linkGoods.getID());
					if (g != null) {
						linkGoods.setName(g.getName());
						linkGoods.setVersion(g.getVersion());
						linkGoods.setUnit(g.getUnit());
					}
				}
				
				// maxGoodsIndex is the number of part rows left after the removal, which is at
				// least 1.
				int maxGoodsIndex = rd.getGoodsList().size();
				
				for (int k = 0; k < maxGoodsIndex; k++) {
					// 每行写入的商品, 缓存中找不到时保持为空
					LSGoods rowGoods = new LSGoods();
					
					// Part rows copy their figures only when the goods ID is in the cache;
					// otherwise the row's numeric cells go blank.
					if (k < rd.getGoodsList().size() ) {
						LSGoods sourceG = (LSGoods) rd.getGoodsList().get(k);
						LSGoods g = GoodsCache.getInstance().findGoods(sourceG.getID());
						if (g != null) {
							rowGoods.setID(g.getID());
							rowGoods.setName(g.getName());
							rowGoods.setVersion(g.getVersion());
							rowGoods.setUnit(g.getUnit());
							rowGoods.setStockCount(sourceG.getStockCount());
							rowGoods.setCosts(sourceG.getCosts());
							rowGoods.setCost(sourceG.getCost());
						}
						
					}
					
					// cellIndex follows the column names, so a shorter name list stops before the
					// later columns.
					int cellIndex = 0;
					for (Object n : para.getColumnNames()) {
						switch (cellIndex) {
						// 日期
						case 0:
							if (k == 0) {
								cell = new DateTime(cellIndex, rowIndex, rd.getTransDate(), formats[8]);
								sheet.addCell(cell);
								sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
							}
							break;
						// 单号
						case 1:
							if (k == 0) {
								cell = new Label(cellIndex, rowIndex, rd.getOrderKey());
								cell.setCellFormat(formats[9]);
								sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
								sheet.addCell(cell);
							}
							break;
						// 仓库
						case 2:
							if (k == 0) {
								cell = new Label(cellIndex, rowIndex, structureName);
								cell.setCellFormat(formats[9]);
								sheet.addCell(cell);
								sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
							}
							break;
						// 商品名称
						case 3:
							if (k == 0) {
								cell = new Label(cellIndex, rowIndex, linkGoods.getName());
								cell.setCellFormat(formats[9]);
								
								sheet.addCell(cell);
								sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
							}
							break;
						// 规格型号
						case 4:
							if (k == 0) {
								cell = new Label(cellIndex, rowIndex, linkGoods.getVersion());
								cell.setCellFormat(formats[9]);
								
								sheet.addCell(cell);
								sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
							}
							break;
						// 数量
						case 5:
							// The linked goods' quantity and unit go on the first row only, and
							// unlike the other linked columns they are not merged.
							if (k == 0) {
								if (linkGoods.getID() > 0)
									cell = new jxl.write.Number(cellIndex, rowIndex, Math.abs(linkGoods.getStockCount()));
								else
									cell = new Blank(cellIndex, rowIndex);
								cell.setCellFormat(formats[11]);
								sheet.addCell(cell);
							}
							break;
						// 单位
						case 6:
							if (k == 0) {
								cell = new Label(cellIndex, rowIndex, linkGoods.getUnit());
								cell.setCellFormat(formats[9]);
								sheet.addCell(cell);
							}
							break;
						case 7:
							if (k == 0) {
								if (linkGoods.getID() > 0) {
									cell = new jxl.write.Number(cellIndex, rowIndex, linkGoods.getCost());
									cell.setCellFormat(formats[5]);
								} else {
									cell = new Blank(cellIndex, rowIndex); 
								}
								using: {
									// using: only labels a plain block; nothing breaks to it, so
									// the statements run in order.
									sheet.addCell(cell);
									sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
								}
							}
							break;
						// 成本
						case 8:
							if (k == 0) {
								if (linkGoods.getID() > 0) {
									cell = new jxl.write.Number(cellIndex, rowIndex, Math.abs(linkGoods.getCosts()));
									cell.setCellFormat(formats[5]);
								} else {
									cell = new Blank(cellIndex, rowIndex);
								}
								using: {
									sheet.addCell(cell);
									sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
								}
							}
							break;
						// 商品名称
						case 9:
							cell = new Label(cellIndex, rowIndex, rowGoods.getName());
							cell.setCellFormat(formats[9]);
							using: {
								sheet.addCell(cell);
							}
							
							break;
						// 规格型号
						case 10:
						{
							Label cell1 = new Label(cellIndex, rowIndex, rowGoods.getVersion());
							cell1.setCellFormat(formats[9]);
							using: {
								sheet.addCell(cell1);
							}
						
						}
							break;
						// 数量
						case 11:
							if (rowGoods.getID() > 0)
								cell = new jxl.write.Number(cellIndex, rowIndex, Math.abs(rowGoods.getStockCount()));
							else
								cell = new Blank(cellIndex, rowIndex);
							cell.setCellFormat(formats[11]);
							using: {
								sheet.addCell(cell);
							}
							
							break;
						// 单位
						case 12:
							cell = new Label(cellIndex, rowIndex, rowGoods.getUnit());
							cell.setCellFormat(formats[9]);
							using: {
								sheet.addCell(cell);
							}
							
							break;
						case 13:
							if (rowGoods.getID() > 0) {
								// Part cost and total cost are written only for cached goods, the
								// total cost as an absolute value.
								cell = new jxl.write.Number(cellIndex, rowIndex, rowGoods.getCost());
								cell.setCellFormat(formats[5]);	
							} else {
								cell = new Blank(cellIndex, rowIndex); 
							}
							using: {
								sheet.addCell(cell);
							}
							break;
						// 成本
						case 14:
							if (rowGoods.getID() > 0){
								cell = new jxl.write.Number(cellIndex, rowIndex, Math.abs(rowGoods.getCosts()));
								cell.setCellFormat(formats[5]);
							}
							else
								cell = new Blank(cellIndex, rowIndex);
							using: {
								sheet.addCell(cell);
							}
							break;
						// 摘要
						case 15:
							if (k == 0) {
								cell = new Label(cellIndex, rowIndex, rd.getMemo());
								cell.setCellFormat(formats[9]);
								
								sheet.addCell(cell);
								sheet.mergeCells(cellIndex, rowIndex, cellIndex, rowIndex + maxGoodsIndex - 1);
							}
							break;
						default:
							break;
						}
						++cellIndex;
					}
					
					rowIndex++;
				}
				
			}
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes stored-value member balances: one row per member item with values as stored, then a
	 * blank row, then the last item's title and its seven labelled figures.
	 */
	private void writeSummarySheet2(WritableWorkbook workbook, ArrayList<LSStatItemForYM> data, LSReportRequestItem requestItem) {
		
		int sheetIndex = workbook.getSheets().length;
		ArrayList<String> headers = buildSheetInfo(requestItem);
		WritableSheet sheet = workbook.createSheet(headers.get(1), sheetIndex);
		
		ArrayList<Integer> columnViewList = new ArrayList<Integer>();
		// Widths 40 and 20.
		columnViewList.add(Integer.valueOf(35 + 5));
		columnViewList.add(Integer.valueOf(17 + 3));
		
		int columnCount = columnViewList.size();
		for (int i = 0; i < columnCount; i++) {
			sheet.setColumnView(i, columnViewList.get(i).intValue());
		}
		
		try {
			initCellFormats();
			WritableCellFormat[] formats = goodsFormats;
			int rowIndex = 0;
			WritableCell cell = new Label(0, rowIndex, "报表由生意如何App提供");
			cell.setCellFormat(formats[7]);
			sheet.addCell(cell);
			sheet.mergeCells(0, rowIndex, columnCount - 1, rowIndex);
			rowIndex++;
			
			cell = new Label(0, rowIndex, headers.get(0));
			cell.setCellFormat(formats[0]);
			sheet.addCell(cell);
			sheet.mergeCells(0, rowIndex, columnCount - 1, rowIndex);
			rowIndex++;
			
			cell = new Label(0, rowIndex, headers.get(2));
			cell.setCellFormat(formats[1]);
			sheet.addCell(cell);
			sheet.mergeCells(0, rowIndex, columnCount - 1, rowIndex);
			rowIndex++;
			
			cell = new Label(0, rowIndex, "储值会员");
			cell.setCellFormat(formats[3]);
			sheet.addCell(cell);
			
			cell = new Label(1, rowIndex, "余额");
			cell.setCellFormat(formats[4]);
			sheet.addCell(cell);
			rowIndex++;
			
			// sumIndex + 1 below is the last item, and only that item is read for the figures.
			int sumIndex = data.size() - 2;
			
			for (LSStatItemForYM item : data) {
				if (item.getIsSumItem())
					continue;
				
				String itemTitle = item.getTitle();
				if (item.getVersion() != null && item.getVersion().length() > 0)
					itemTitle = itemTitle + item.getVersion();
				cell = new Label(0, rowIndex, itemTitle);
				cell.setCellFormat(formats[3]);
				sheet.addCell(cell);
				if (item.getIsIndentation())
					indentCell(cell);
				
				int i = 1;
				
				// Unlike the debit/credit summary, values keep their sign.
				for (Double dataInfo : (ArrayList<Double>) item.getDatas()) {
					cell = new jxl.write.Number(i, rowIndex, dataInfo.doubleValue());
					cell.setCellFormat(formats[5]);
					sheet.addCell(cell);
					i++;
				}
				rowIndex++;
			}
			// One empty row before the summary.
			rowIndex++;
			
			
			LSStatItemForYM currentItem = data.get(sumIndex + 1);
			
			if (currentItem.getIsSumItem()) {
				String itemTitle = currentItem.getTitle();
				cell = new Label(0, rowIndex, itemTitle);
				cell.setCellFormat(formats[3]);
				sheet.addCell(cell);
				
				String[] strs = {"期初余额", 
						"当期储值", 
						"其中赠送", 
						"当期储值退款", 
						"其中赠送退回", 
						"当期消耗", 
						"期末余额"};
				
				rowIndex++;
				
				for (int i = 0; i < currentItem.getDatas().size(); i++) {
					String infoStr = strs[i];
					Double d = (Double) currentItem.getDatas().get(i);
					
					cell = new Label(0, rowIndex, infoStr);
					cell.setCellFormat(formats[3]);
					sheet.addCell(cell);
					
					// The figure rows are indented when the sum item has a title.
					if (currentItem.getTitle() != null && currentItem.getTitle().length() > 0) {
						indentCell(cell);
					}
					
					cell = new jxl.write.Number(1, rowIndex, d.doubleValue());
					cell.setCellFormat(formats[5]);
					sheet.addCell(cell);
					rowIndex++;
				}
			}
			
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empties the queue and saves it. Because the change flag is cleared first, saveReportData
	 * writes only if this call changed the data.
	 */
	public void clear() {
		requestData.clearChangeStatus();
		requestData.setDataSets(new ArrayList<LSReportRequestItem>());
		saveReportData();
	}
	
	/**
	 * Adds a request and saves the queue under the same change rule.
	 */
	public void addItem(LSReportRequestItem item) {
		requestData.clearChangeStatus();
		requestData.add(item);
		saveReportData();
	}
	
	/**
	 * Removes the request with this ID and saves the queue if that changed it.
	 */
	public void removeItem(String ID) {
		requestData.clearChangeStatus();
		requestData.remove(ID);
		saveReportData();
	}
	
	/**
	 * Writes a customer's goods-sales and service-income sheets for a date range to a new file in
	 * directory, and appends its path to fileNamePtr. Returns false if an old file cannot be
	 * deleted, or if the workbook fails to open or to write.
	 */
	public boolean exportCustomerDetail(String directory, int structureID, Date startDate, Date endDate, StringBuilder fileNamePtr) {
		
		boolean result = true;
		
		// An unknown customer falls back to an empty LSStructure, whose name then goes into the
		// file name and the subtitles.
		LSStructure s = assistant.getStructureBiz().getMemberById(Integer.valueOf(structureID));
		if (s == null)
			s = new LSStructure();
		
		WritableWorkbook workbook = null;
		try {
			File folder = new File(directory);
			// The target directory is created when missing.
			if (!folder.exists())
				folder.mkdirs();
			// File names embed the customer name and both dates as year-month-day.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String fileName = directory + java.io.File.separator + 
					String.format("客户交易明细(%s %s至%s).xls",
							s.getName(), 
							format.format(startDate), 
							format.format(endDate));
			File file = new File(fileName);
			// An existing file of the same name is deleted first. If that fails, nothing is
			// written and fileNamePtr is left unchanged.
			if (file.exists()) {
				result = file.delete();
			}
			
			if (result) {
				// The path is appended before the workbook opens, so the caller has it even if
				// later steps fail.
				fileNamePtr.append(fileName);
				workbook = Workbook.createWorkbook(new File(fileName));
				result = true;
			}
		} catch (IOException e) {
			workbook = null;
			result = false;
			e.printStackTrace();
		}
		
		if (workbook != null && result) {
			ArrayList<LSExcelSheetParameter> paraList = new ArrayList<LSExcelSheetParameter>();
			
			LSExcelSheetParameter para1 = new LSExcelSheetParameter();
			para1.setTitle("商品销售收入明细");
			para1.setColumnNames(new CustomerGoodsSalesSheetColumnNames(this));
			para1.setColumnWidths(new CustomerGoodsSalesSheetColumnWidths(this));

			// Goods sales come from listTransRecordsWithGoods and service income from
			// listRecordsWithGoodsByObj, both filtered by the customer's structure ID.
			para1.setDatas(assistant.getTransactionBiz().listTransRecordsWithGoods(structureID, startDate, endDate));
			// funcIndex values 12 and 13 route the two sheets in the switch below.
			para1.setFuncIndex(12);
			paraList.add(para1);
			
			LSExcelSheetParameter para2 = new LSExcelSheetParameter();
			para2.setTitle("服务收入明细");
			para2.setColumnNames(new CustomerServiceIncomeSheetColumnNames(this));
			para2.setColumnWidths(new CustomerServiceIncomeSheetColumnWidths(this));
			para2.setDatas(assistant.getTransactionBiz().listRecordsWithGoodsByObj(structureID, startDate, endDate));
			para2.setFuncIndex(13);
			paraList.add(para2);
			
			for (int i = 0; i < paraList.size(); i++) {
				LSExcelSheetParameter para = paraList.get(i);
				switch (para.getFuncIndex()) {
				case 12:
					writeGoodsDetailSheet(workbook, para, ((LSStructure)s).getName());
					break;
				case 13:
					writeParameterSheet(workbook, para, ((LSStructure)s).getName());
					break;
				}
			}
			
			try {
				// write() puts the sheets into the file, and close() then releases the workbook.
				workbook.write();
				workbook.close();
				result = true;
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			} catch (WriteException e) {
				result = false;
				e.printStackTrace();
			}
		}
		
		// Clearing the ready flag makes the next record export build new format objects instead of
		// reusing these.
		recordFormatsReady = false;
		return result;
	}

	/**
	 * Writes every record type for a date range to one workbook, seventeen sheets in the order
	 * listed below, and appends the file path to fileName. The return value follows the same rules
	 * as exportCustomerDetail's.
	 */
	public boolean exportRecordDetails(String fileFolder, Date startDate, Date endDate, StringBuilder fileName)
	{
		boolean res = true;
		WritableWorkbook ww = null;
		try {
			File folder = new File(fileFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String fileNameStr = fileFolder + File.separator + String.format("数据记录明细(%s至%s).xls", dateFormat.format(startDate), dateFormat.format(endDate));
			File file = new File(fileNameStr);
			if (file.exists()) {
				res = file.delete();
			}
			if (res) {
				fileName.append(fileNameStr);
				ww = Workbook.createWorkbook(new File(fileNameStr));
				res = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			ww = null;
			res = false;
		}
		if (null != ww && res) {
			
			ArrayList<LSExcelSheetParameter> params = new ArrayList<LSExcelSheetParameter>();
			LSExcelSheetParameter p;
			p = new LSExcelSheetParameter();
			p.setTitle("收入");
			p.setColumnNames(new IncomeSheetColumnNames(this));
			p.setColumnWidths(new IncomeSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listIncomeRecords(startDate, endDate));
			// Income and expense share funcIndex 5, so both use the two-argument
			// writeParameterSheet.
			p.setFuncIndex(5);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("费用");
			p.setColumnNames(new ExpenseSheetColumnNames(this));
			p.setColumnWidths(new ExpenseSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listExpenseRecords(startDate, endDate));
			p.setFuncIndex(5);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("转账");
			p.setColumnNames(new TransferSheetColumnNames(this));
			p.setColumnWidths(new TransferSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listTransferRecords(startDate, endDate));
			p.setFuncIndex(0);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("应收应付");
			p.setColumnNames(new ReceivablePayableSheetColumnNames(this));
			p.setColumnWidths(new ReceivablePayableSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listReceiptRecords(startDate, endDate));
			p.setFuncIndex(3);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("储值");
			p.setColumnNames(new StoredValueSheetColumnNames(this));
			p.setColumnWidths(new StoredValueSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listPaymentRecords(startDate, endDate));
			p.setFuncIndex(4);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("采购");
			p.setColumnNames(new PurchaseSheetColumnNames(this));
			p.setColumnWidths(new PurchaseSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listPurchaseGoodsRecords(startDate, endDate));
			// Purchase, purchase return, sales and sales return share funcIndex 6 and the
			// 13-column writer.
			p.setFuncIndex(6);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("退购");
			p.setColumnNames(new PurchaseReturnSheetColumnNames(this));
			p.setColumnWidths(new PurchaseReturnSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listPurchaseReturnRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("销售");
			p.setColumnNames(new SalesSheetColumnNames(this));
			p.setColumnWidths(new SalesSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listSalesGoodsRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("退售");
			p.setColumnNames(new SalesReturnSheetColumnNames(this));
			p.setColumnWidths(new SalesReturnSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listSalesReturnRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("调拨");
			p.setColumnNames(new FlittingSheetColumnNames(this));
			p.setColumnWidths(new FlittingSheetColumnWidths(this));
			// Transfers, assembly and disassembly come straight from their DAOs with
			// nextDay(endDate) as the upper bound; the TransactionSaver list methods receive
			// endDate itself.
			p.setDatas(FlittingRecordDao.getInstance().listStocks(startDate, assistant.getTransactionBiz().nextDay(endDate), "", BaseBiz.database));
			p.setFuncIndex(8);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("盘点");
			p.setColumnNames(new TakeStockSheetColumnNames(this));
			p.setColumnWidths(new TakeStockSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listGoodsTrans(startDate, endDate));
			p.setFuncIndex(9);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("组装");
			p.setColumnNames(new AssemblySheetColumnNames(this));
			p.setColumnWidths(new AssemblySheetColumnWidths(this));
			// The boolean argument is the only difference between the assembly and disassembly
			// queries.
			p.setDatas(PartsRecordDao.getInstance().getByDateRange(startDate, assistant.getTransactionBiz().nextDay(endDate), false, BaseBiz.database));
			p.setFuncIndex(11);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("拆卸");
			p.setColumnNames(new DisassemblySheetColumnNames(this));
			p.setColumnWidths(new DisassemblySheetColumnWidths(this));
			p.setDatas(PartsRecordDao.getInstance().getByDateRange(startDate, assistant.getTransactionBiz().nextDay(endDate), true, BaseBiz.database));
			p.setFuncIndex(11);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("调价");
			p.setColumnNames(new AdjustCostSheetColumnNames(this));
			p.setColumnWidths(new AdjustCostSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listSortedGoods(startDate, endDate));
			p.setFuncIndex(7);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("借贷调整");
			p.setColumnNames(new AdjustDebitCreditSheetColumnNames(this));
			p.setColumnWidths(new AdjustDebitCreditSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listAdjustRecords(startDate, endDate));
			p.setFuncIndex(2);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("固定资产");
			p.setColumnNames(new FixedAssetSheetColumnNames(this));
			p.setColumnWidths(new FixedAssetSheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listFixedAssetRecords(startDate, endDate));
			p.setFuncIndex(10);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("股东权益");
			p.setColumnNames(new EquitySheetColumnNames(this));
			p.setColumnWidths(new EquitySheetColumnWidths(this));
			p.setDatas(assistant.getTransactionBiz().listFundRecords(startDate, endDate));
			p.setFuncIndex(1);
			params.add(p);
			// each sheet is written by the writer whose columns match its column names
			for (int i = 0; i < params.size(); i++) {
				LSExcelSheetParameter param = params.get(i);
				switch (param.getFuncIndex()) {
					case 0:
						writeTransRecordSheet(ww, param);
						break;
					case 1:
						writeAccountRecordSheet(ww, param);
						break;
					case 2:
						writeRecordSheet(ww, param);
						break;
					case 3:
						writeTransactionSheet(ww, param);
						break;
					case 4:
						writeShouldAmountSheet(ww, param);
						break;
					case 5:
						writeParameterSheet(ww, param);
						break;
					case 6:
						writeTransRecordSheet2(ww, param);
						break;
					case 7:
						writeAdjustingCostSheet(ww, param);
						break;
					case 8:
						writeFlittingSheet(ww, param);
						break;
					case 9:
						writeStockSheet(ww, param);
						break;
					case 10:
						writeParameterSheet2(ww, param);
						break;
					case 11:
						writeDetailSheet(ww, param);
						break;
					// Any other funcIndex adds no sheet.
					default:
						break;
				}
			}
			try {
				ww.write();
				ww.close();
				res = true;
			} catch (IOException e) {
				res = false;
				e.printStackTrace();
			} catch (WriteException e) {
				res = false;
				e.printStackTrace();
			}
		}
		// Reset here as well, whether or not the write succeeded.
		recordFormatsReady = false;
		return res;
	}
	
	/**
	 * Rebuilds the queue from the saved JSON row, or prepares a new unsaved row when none exists.
	 */
	public void loadCache() {
		requestData.clear();
		cacheRecord = CommonDbKeyValueDao.getInstance().selectByKey("reportCacheDatasKey", BaseBiz.database);
		if (null != cacheRecord) {
			// Without a target type, Gson turns the JSON array into a list of maps, with numbers
			// read as Double.
			ArrayList<?> array = gson.fromJson(cacheRecord.getDbValue(), ArrayList.class);
			if (null != array) {
				for (Object o : array) {
					LSReportRequestItem item = new LSReportRequestItem();
					item.fromMap(new LinkedHashMap((java.util.Map) o)); // Gson reads objects as its own map type
					requestData.add(item);
				}
			}
			// The row exists, so the next save updates it.
			dirty = false;
		} else {
			cacheRecord = new LSCommonDBKeyValue();
			cacheRecord.setDbKey("reportCacheDatasKey");
			// No row yet, so the next save inserts it.
			dirty = true;
		}
	}
	
	/**
	 * Delegates the match to requestData.existRequest.
	 */
	public boolean hasRequest(LSReportRequestItem item) {
		return requestData.existRequest(item);
	}

	/**
	 * Writes every queued request as a sheet of a workbook at filePath. An empty queue returns
	 * true without creating a file, and a workbook that cannot be created returns false.
	 */
	public boolean exportRequests(String filePath) {
		boolean res = true;
		
		if (requestData.getDataSets().size() > 0) {
			WritableWorkbook ww = null;
			try {
				// Unlike the record exports, no directory is created here and an existing file is
				// not deleted first.
				ww = Workbook.createWorkbook(new File(filePath));
			} catch (IOException e) {
				res = false;
				e.printStackTrace();
			}
			if (null != ww) {
				// Names are assigned on the queue's items before sorting. The sorted copy holds
				// the same item objects, so the names carry over.
				uniquifySheetNames(requestData.getDataSets());
				ArrayList<LSReportRequestItem> newSets = getSortedDataSets();
				for (LSReportRequestItem item : newSets) {
					writeSheet(ww, item);
				}
				try {
					ww.write();
					ww.close();
					res = true;
				} catch (IOException e) {
					res = false;
					e.printStackTrace();
				} catch (WriteException e) {
					res = false;
					e.printStackTrace();
				}
			}
			// goodsFormatsReady is reset after any export attempt that had requests.
			goodsFormatsReady = false;
		}
		return res;
	}
	
	/**
	 * Returns a sorted copy, so the queue keeps its insertion order; the ordering comes from
	 * ReportRequestItemComparator.
	 */
	public ArrayList<LSReportRequestItem> getSortedDataSets() {
		ArrayList<LSReportRequestItem> newSets = new ArrayList<LSReportRequestItem>();
		newSets.addAll(requestData.getDataSets());
		if (newSets.size() > 1) {
			Collections.sort(newSets, new ReportRequestItemComparator(this));
		}
		return newSets;
	}

	// 存货、采购、销售变化折线图：按日（按年显示时按月）的存货变化、采购（存货变化加销售成本）与销售收入
	public ArrayList getGoodsChangeList(Date beginDate, Date endDate, boolean byYear) {
		com.renmevo.littlestore.biz.activity.TransactionSaver report = assistant.getTransactionBiz();
		// Fetches the subject sums for the whole range in one query, passing nextDay(endDate) and
		// byYear.
		HashMap map = com.renmevo.littlestore.query.Database.getInstance().mapByRangeFlagIn(beginDate, report.nextDay(endDate), byYear, BaseBiz.database);
		String[] titles = { "存货", "采购", "销售" };
		// Each title uses the subject codes at the same index; the second line adds up two codes
		// per date key.
		int[][] subjects = { { 20400 }, { 20400, 10400 }, { 10300 } };
		ArrayList lines = new ArrayList();
		for (int i = 0; i < titles.length; i++) {
			ArrayList points = new ArrayList();
			// Every line gets one point per key from dateKeys, so all three lines share the same
			// keys.
			for (Object key : report.dateKeys(beginDate, endDate, byYear)) {
				double sum = com.renmevo.littlestore.biz.activity.TransactionReport.dateSubjectSum(map, (String) key, subjects[i]);
				// For example, a sales sum of -300 for a key becomes a point of 300.
				points.add(com.renmevo.littlestore.biz.activity.TransactionReport.newDrawPoint((String) key, i == 2 ? 0.0 - sum : sum)); // 销售收入记在贷方
			}
			// The line index i is passed along with its title.
			lines.add(com.renmevo.littlestore.biz.activity.TransactionReport.newDrawLine(i, titles[i], points));
		}
		return lines;
	}
}
