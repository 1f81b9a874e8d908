package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.query.CommonDbKeyValueDao;
import com.renmevo.littlestore.bean.LSCommonDBKeyValue;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import java.util.ArrayList;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

// This excerpt is one part of the ExcelReportWriter class, which builds report workbooks
// and keeps their saved settings. This part covers the balance, statistics and transaction
// sheets, the cell formats they use, and saving the report data. The members below are
// declared in other parts of the class and are used here:
//   private void indentCell(WritableCell cell) throws JxlWriteException
//   private static void initParamFormats()
//   private static WritableFont createTitleFont()
//   private static WritableFont createBoldTitleFont()
//   private static WritableFont createNormalFont()
//   private static WritableFont createFont()
public class ExcelReportWriter
{
    public BizManager assistant;

    private LSReportRequestData requestData;

    private LSCommonDBKeyValue cacheRecord;

    private Gson gson;

    private boolean dirty;

    private static void initCellFormats()
    {
        if (!gotFormats)
        {
            try
            {
                goodsFormats = new WritableCellFormat[8];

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

                NumberFormat numberFormat = new NumberFormat(
                        "#,##0.00;[Red]-#,##0.00");
                goodsFormats[5] = new WritableCellFormat(numberFormat);
                goodsFormats[5].setFont(createNormalFont());

                NumberFormat percentageFormat = new NumberFormat("0.00%");
                goodsFormats[6] = new WritableCellFormat(percentageFormat);
                goodsFormats[6].setFont(createNormalFont());

                goodsFormats[7].setFont(createFont());
                goodsFormats[7].setAlignment(Alignment.LEFT);

                gotFormats = true;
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

    private static boolean gotFormats = false;

    private static WritableCellFormat goodsFormats[] = null;

    private static WritableCellFormat recordFormats[] = null;

    private void writeStatSheet2(WritableWorkbook workbook,
                                 ArrayList<LSStatItemForYM> list, LSReportRequestItem requestItem)
    {
        int row = 4;
        int sheetCount = workbook.getSheets().length;

        ArrayList<String> sheetInfos = buildSheetInfo(requestItem);
        WritableSheet mSheet = workbook.createSheet(sheetInfos.get(1),
                sheetCount);

        ArrayList<Integer> widths = new ArrayList<Integer>();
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
                LSTransRecord record = sheetParam.getDatas().get(iLoop);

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
                LSTransRecord record = sheetParam.getDatas().get(iLoop);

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

    private void writeBalanceSheet(WritableWorkbook workbook,
                                   ArrayList<ArrayList<LSStatItemForUI>> list, LSReportRequestItem requestItem)
    {
        int sheetCount = workbook.getSheets().length;

        ArrayList<String> sheetInfos = buildSheetInfo(requestItem);
        WritableSheet mSheet = workbook.createSheet(sheetInfos.get(1),
                sheetCount);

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

            String[] leftData = { "现金", "银行存款", "应收款", "存货", "待摊费用",
                    "固定资产净值", "    固定资产原值", "    固定资产折旧", "资产总计" };

            String[] rightData = { "应付", "    应付款", "    储值余额", "", "",
                    "股东权益", "    股本", "    未分配利润", "负债与股东权益" };

            ArrayList<LSStatItemForUI> leftList = list.get(0);
            ArrayList<LSStatItemForUI> rightList = list.get(1);

            int row = 4;

            int leftIndex = 0;
            int rightIndex = 0;
            while (leftIndex < leftData.length - 1)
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
                cell = new Label(iLoop, row, " ");
                mSheet.addCell(cell);
            }

            row += 1;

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

    private ArrayList<String> buildSheetInfo(LSReportRequestItem item)
    {
        ArrayList<String> list = new ArrayList<String>();
        list.add(item.title());
        list.add(item.getSheetName());
        list.add(item.subTitle());
        return list;
    }

    private void saveReportData()
    {
        if (requestData.isChanged())
        {
            String dbValue = gson.toJson(requestData.getMapList());

            cacheRecord.setDbValue(dbValue);
            boolean ret;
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
                dirty = false;
            }
        }
    }

}
