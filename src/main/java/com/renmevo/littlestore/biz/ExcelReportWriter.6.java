package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFlitting;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import java.util.ArrayList;
import jxl.format.Colour;
import jxl.format.ScriptStyle;
import jxl.format.UnderlineStyle;
import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelReportWriter {
    private static boolean formatsReady = false;
    private static WritableCellFormat[] goodsFormats = null;
    private static WritableCellFormat[] recordFormats = null;

    private LSReportRequestData requestData;

    public BizManager assistant;

    private Gson gson;

    private static WritableFont createFont() {
        return new WritableFont(WritableFont.createFont("仿宋_GB2312"), 12, WritableFont.NO_BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, ScriptStyle.NORMAL_SCRIPT);
    }

    /**
     * 调拨记录明细表
     */
    private void writeFlittingSheet(WritableWorkbook wb, LSExcelSheetParameter sheetData) {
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

                int lastRow = item.getGoodsList().size();

                for (int j = 0; j < lastRow; j++) {
                    LSStorage storage = new LSStorage();
                    LSGoods goods = new LSGoods();
                    LSInvoicingStock stock = new LSInvoicingStock();

                    if (j < item.getGoodsList().size()) {
                        stock = item.getGoodsList().get(j);
                        LSGoods goodsItem = GoodsCache.getInstance().findGoods(stock.getGoodsID());
                        if (null != goodsItem) {
                            goods.setID(goodsItem.getID());
                            goods.setName(goodsItem.getName());
                            goods.setVersion(goodsItem.getVersion());
                            goods.setUnit(goodsItem.getUnit());
                        }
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
        int idx = wb.getSheets().length;
        ArrayList<String> headerContent = buildSheetInfo(title);
        WritableSheet sheet = wb.createSheet(headerContent.get(1), idx);

        // 设置每列的宽度
        ArrayList<Integer> cols = new ArrayList<Integer>();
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
            LSStatItemForYM sumItem = (LSStatItemForYM) list.get(linecount);
            if (sumItem.getIsSumItem()) {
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

                LSStorage storage = StorageCache.getInstance().findStorage(item.getStructureId());
                String storageName = "";
                if (null != storage) {
                    storageName = storage.getName();
                }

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
}
