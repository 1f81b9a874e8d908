package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import java.util.ArrayList;
import java.util.Iterator;
import jxl.format.Colour;
import jxl.format.ScriptStyle;
import jxl.format.UnderlineStyle;
import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelReportWriter {
    public ExportListener listener;
    private Gson gson;
    private LSReportRequestData requestData;
    private static boolean formatsReady = false;

    private static WritableCellFormat[] goodsFormats = null;
    private static WritableCellFormat[] recordFormats = null;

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
                if (record.getAccounts().size() == 0){
                    LSTransAccount a = new LSTransAccount();
                    a.setAccountName("");
                    record.getAccounts().add(a);
                }
                String name = "";
                LSStructure structure = StructureCache.getInstance().findStructure(record.getStructureId());
                if (structure != null) name = structure.getName();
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
                        cell = new Number(column, xrow, record.getTotal());
                        cell.setCellFormat(formats[5]);
                        sheet.addCell(cell);
                        sheet.mergeCells(column, xrow, column, xrow + rows - 1);
                    }
                    ++column;
                    // 账户
                    LSTransAccount a;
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
                    ++xrow;
                }

            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    private  void writeStatSheet3(WritableWorkbook book, ArrayList data, LSReportRequestItem item){
        // 最后一条数据放的参数
        LSStatItemForYM ld = (LSStatItemForYM)(data.get(data.size() - 1));
        if (ld.getDatas().size() == 3) {
            writeAccountSummarySheet(book, data, item);
        }else {
            writeBalanceSheet2(book, data, item);
        }
    }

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

    private void writeAdjustingCostSheet(WritableWorkbook book, LSExcelSheetParameter data){
        WritableCell cell;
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

    private void writeAccountSummarySheet(WritableWorkbook book, ArrayList data, LSReportRequestItem item){
        WritableCell cell;
        int rowIndex = 0;

        int count = book.getSheets().length;
        ArrayList<String> parameters = buildSheetInfo(item);
        WritableSheet sheet = book.createSheet(parameters.get(1),count);

        // 设置列宽
        ArrayList<Integer> widths = new ArrayList<Integer>();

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

            double[] total = new double[2];
            total[0] = total[1] = 0;

            LSStatItemForYM ld = (LSStatItemForYM)(data.get(data.size() - 1));
            // 遍历每行数据
            String showDate= "";
            for (Object obj : data) {
                if (!LSStatItemForYM.class.equals(obj.getClass())) {
                    LSUITransListItemInTrans d = (LSUITransListItemInTrans)obj;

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
}
