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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

public class ExcelReportWriter {
    private static boolean goodsFormatsReady = false;
    private static WritableCellFormat[] goodsFormats = null;
    private static boolean recordFormatsReady = false;
    private static WritableCellFormat[] recordFormats = null;
    public BizManager assistant;
    private final int widthScale = 10;
    private LSCommonDBKeyValue cacheRecord;
    private boolean dirty;
    private LSReportRequestData requestData = new LSReportRequestData();
    private Gson gson = new Gson();

    public ExcelReportWriter() {
        this.loadCache();
    }

    // Shortens titles that are too long for a sheet name and keeps the names unique with a "~NN)" suffix.
    private void uniquifySheetNames(ArrayList items) {
        if ((items != null) && (items.size() != 0)) {
            HashMap usedNames = new HashMap();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                LSReportRequestItem item = (LSReportRequestItem) iterator.next();
                String sheetTitle = item.sheetTitle();
                if (utf8Length(sheetTitle) > 32) {
                    StringBuilder sb = new StringBuilder();
                    String title = item.sheetTitle();
                    int index = 0;
                    for (int i = 0; i < sheetTitle.length(); i++) {
                        if (sheetTitle.charAt(i) == '(') {
                            index = i;
                            break;
                        } else {
                            sb.append(sheetTitle.charAt(i));
                        }
                    }
                    int j = utf8Length(sb.toString());
                    while (j < 28) {
                        String nextChar = title.substring(index, index + 1);
                        if (utf8Length(nextChar) + j >= 28) {
                            break;
                        }
                        sb.append(nextChar);
                        index++;
                        j += utf8Length(nextChar);
                    }
                    int i = usedNames.size() % 100;
                    String sheetName = String.format("%s~%02d)", new Object[]{sb.toString(), i});
                    while (usedNames.containsKey(sheetName)) {
                        i = (i + 1) % 100;
                        sheetName = String.format("%s~%02d)", new Object[]{sb.toString(), i});
                    }
                    item.setSheetName(sheetName);
                } else {
                    item.setSheetName(sheetTitle);
                }
                usedNames.put(item.getSheetName(), item.getSheetName());
            }
        }
    }

    private void indentCell(WritableCell cell)
            throws JxlWriteException {
        WritableCellFormat format = new WritableCellFormat(cell.getCellFormat());
        format.setIndentation(1);
        cell.setCellFormat(format);
    }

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

    private void writeTransRecordSheet(WritableWorkbook workbook, LSExcelSheetParameter parameter) {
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

                String negativeAccountName = "";
                String positiveAccountName = "";
                Iterator accountIterator = record.getAccounts().iterator();
                while (accountIterator.hasNext()) {
                    LSTransAccount account = (LSTransAccount) accountIterator.next();
                    if (account.getAmount() > 0.0D) {
                        positiveAccountName = account.getAccountName();
                    } else {
                        negativeAccountName = account.getAccountName();
                    }
                }
                for (int n = 0; n < parameter.getColumnNames().size(); n++) {
                    WritableCell cell;
                    switch (n) {
                        case 0:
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
                k++;
            }
        } catch (RowsExceededException rowsExceededException) {
            rowsExceededException.printStackTrace();
        } catch (WriteException writeException) {
            writeException.printStackTrace();
        }
    }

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

                int i2 = record.getAccounts().size();
                if (record.getElements().size() > i2) {
                    i2 = record.getElements().size();
                }
                for (int n = 0; n < i2; n++) {
                    LSGoods goods = new LSGoods();

                    LSInvoicingStock stock = new LSInvoicingStock();

                    if (n < record.getElements().size()) {
                        stock = (LSInvoicingStock) record.getElements().get(n);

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
                                if (goods.getID() > 0) {
                                    cell = new jxl.write.Number(i3, row, stock.getQuantity());
                                    d2 += stock.getQuantity();
                                } else {
                                    cell = new Blank(i3, row);
                                }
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
                    row++;
                }
            }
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

    private void writeStatSheet(WritableWorkbook workbook, ArrayList data, LSReportRequestItem item) {
        int i = 4;
        int i1 = workbook.getSheets().length;
        ArrayList sheetInfo = buildSheetInfo(item);
        WritableSheet sheet = workbook.createSheet((String) sheetInfo.get(1), i1);
        item.month();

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
            sheet.mergeCells(0, 0, n - 1, 0);

            label = new Label(0, 1, (String) sheetInfo.get(0));
            label.setCellFormat(formats[0]);
            sheet.addCell(label);
            sheet.mergeCells(0, 1, n - 1, 1);

            label = new Label(0, 2, (String) sheetInfo.get(2));
            label.setCellFormat(formats[1]);
            sheet.addCell(label);
            sheet.mergeCells(0, 2, n - 1, 2);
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
                label = new Label(0, i, stat.getLabel());
                label.setCellFormat(formats[2]);
                sheet.addCell(label);

                label = new Label(1, i, stat.getTitle());
                label.setCellFormat(formats[3]);
                sheet.addCell(label);
                if (stat.getIsIndentation()) {
                    indentCell(label);
                }
                if (item.getExportFormatType() == NReportExportTitleFmt.kReportTitleYear) {
                    Double value = (Double) stat.getDatas().get(stat.getDataCount() - 1);
                    jxl.write.Number number = new jxl.write.Number(2, i, value.doubleValue());
                    number.setCellFormat(formats[5]);
                    sheet.addCell(number);
                } else {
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

                int n = record.getAccounts().size();
                for (int i1 = 0; i1 < n; i1++) {
                    LSTransAccount account = (LSTransAccount) record.getAccounts().get(i1);
                    for (int i2 = 0; i2 < parameter.getColumnNames().size(); i2++) {
                        WritableCell cell;
                        switch (i2) {
                            case 0:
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
}
