package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithTagPrice;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.cache.CategoryCache;
import com.renmevo.littlestore.cache.StructureCache;
import java.util.ArrayList;
import java.util.Iterator;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.ScriptStyle;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Blank;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelReportWriter {
    private static boolean formatsReady = false;
    private static boolean busy = false;
    private static WritableCellFormat[]recordFormats = null;
    private static WritableCellFormat[]goodsFormats = null;
    // 组件对象
    public BizManager assistant;
    private Gson gson;
    private LSReportRequestData requestData;

    private void writeGoodsSheet(WritableWorkbook workbook, ArrayList data, LSReportRequestItem requestItem) {
        int s;

        // 收集信息
        s = workbook.getSheets().length;

        // 生成sheet
        ArrayList info = this.buildSheetInfo(requestItem);
        WritableSheet sheet = workbook.createSheet((String)info.get(1), s);

        // 设置表格格式
        ArrayList colWidth = new ArrayList();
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

                ++row;
                --index;
            }
        } catch (RowsExceededException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    private static void initParamFormats() {
        if (ExcelReportWriter.busy)
            return;
        try {
            int i;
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
            DateFormat df = new DateFormat("yyyy/m/d");
            ExcelReportWriter.recordFormats[8] = new WritableCellFormat(df);
            ExcelReportWriter.recordFormats[8].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[8].setAlignment(Alignment.LEFT);
            ExcelReportWriter.recordFormats[9].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[9].setAlignment(Alignment.LEFT);
            ExcelReportWriter.recordFormats[10].setFont(ExcelReportWriter.createNormalFont());
            ExcelReportWriter.recordFormats[10].setAlignment(Alignment.RIGHT);
            nf = new NumberFormat("#,##0.0000");
            ExcelReportWriter.recordFormats[11] = new WritableCellFormat(nf);
            ExcelReportWriter.recordFormats[11].setFont(ExcelReportWriter.createNormalFont());
            for (i = 0; i < ExcelReportWriter.recordFormats.length; ++i) {
                ExcelReportWriter.recordFormats[i].setVerticalAlignment(VerticalAlignment.TOP);
            }
            ExcelReportWriter.busy = true;
        } catch (RowsExceededException re) {
            re.printStackTrace();
        } catch (WriteException we) {
            we.printStackTrace();
        }
    }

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
                    LSTransAccount tempAccount = new LSTransAccount();
                    tempAccount.setAccountName("");
                    d.getAccounts().add(tempAccount);
                }
                LSCategory category = CategoryCache.getInstance().findCategory(d.getCategoryId());
                String categoryName = (category != null ? category.getName() : "");
                LSStructure structure = StructureCache.getInstance().findStructure(d.getStructureId());
                String structureName = (structure != null ? structure.getName() : "");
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
                                jxl.write.Number val = new jxl.write.Number(colIndex, row, Math.abs(account.getAmount()));
                                val.setCellFormat(f[5]);
                                sheet.addCell(val);
                                break;
                            case 5:
                                if (j == 0) {
                                    jxl.write.WritableCell wc ;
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

    private void writeSummarySheet(WritableWorkbook workbook, ArrayList data, LSReportRequestItem requestItem) {
        WritableSheet sheet = null;
        int i = 0;
        int s = workbook.getSheets().length;
        ArrayList info = this.buildSheetInfo(requestItem);
        sheet = workbook.createSheet((String)info.get(1), s);
        ArrayList colWidth = new ArrayList();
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
                if (datas.getIsSumItem()) continue;
                String v = datas.getTitle();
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
                    jxl.write.Number val = new jxl.write.Number(col, row, Math.abs(dv));
                    val.setCellFormat(f[5]);
                    sheet.addCell(val);
                }
                ++row;
            }
            ++row;
            LSStatItemForYM datas = (LSStatItemForYM)data.get(index);
            if (datas.getIsSumItem()) {
                String v = datas.getTitle();
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
                ++row;
                Double dv = (Double)datas.getDatas().get(0);
                v = "期初余额" + " / " + "应收";
                cell = new Label(0, row, v);
                cell.setCellFormat(f[3]);
                sheet.addCell(cell);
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


}
