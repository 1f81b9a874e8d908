package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithAssets;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.cache.StructureCache;
import java.util.ArrayList;
import java.util.Iterator;
import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Fills the Excel report sheets: the year-month statistics, the transaction listing
 * and the goods statistics, using the shared cell formats.
 */
public class ExcelReportWriter {

	private static boolean formatsReady = false;
	private static WritableCellFormat[] goodsFormats = null;
	//参数纯表格
	private static WritableCellFormat[] recordFormats = null;
	public ExportCallback callback;
	private LSReportRequestData requestData;
	private Gson gson;
	
	private void writeYmStatSheet(WritableWorkbook wWorkBook, ArrayList itemList, LSReportRequestItem requestItem) {
		//添加一个sheet
		int iSheetIndex = wWorkBook.getSheets().length;
		ArrayList sheetInfo = buildSheetInfo(requestItem);
		WritableSheet writeSheet = wWorkBook.createSheet((String)sheetInfo.get(1), iSheetIndex);

		//设置列宽度
		ArrayList columnWidths = new ArrayList();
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
        		if (statItem.getVersion()!=null && statItem.getVersion().length()>0)
        			rowTitle = rowTitle+"("+statItem.getVersion()+")";
                WritableCell column1 = new Label(0, nRow, rowTitle);
                column1.setCellFormat(style[3]);
                writeSheet.addCell(column1);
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
            		LSFixedAssets assets = FixedAssetsCache.getBatchAssets().findFixedAssets(record.getAssetsInfo().getAssetsID());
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
		
}
