package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoodsParts;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForYM;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jxl.Workbook;
import jxl.write.Blank;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelReportWriter {
	
	private Gson gson;
	public BizManager assistant;
	private LSReportRequestData requestData;
	private static boolean formatsReady = false;
	private static WritableCellFormat[] goodsFormats = null;
	private static WritableCellFormat[] recordFormats = null;
	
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
					continue;
				}
				
				LSStorage st = StorageCache.getInstance().findStorage(rd.getStructureID());
				String structureName = (st != null) ? st.getName() : "";
				
				LSGoods linkGoods = null;
				if (rd.isSplit())
					linkGoods = (LSGoods) rd.getGoodsList().remove(0);
				else
					linkGoods = (LSGoods) rd.getGoodsList().remove(rd.getGoodsList().size() - 1);
				
				if (linkGoods != null) {
					LSGoods g = GoodsCache.getInstance().findGoods(linkGoods.getID());
					if (g != null) {
						linkGoods.setName(g.getName());
						linkGoods.setVersion(g.getVersion());
						linkGoods.setUnit(g.getUnit());
					}
				}
				
				int maxGoodsIndex = rd.getGoodsList().size();
				
				for (int k = 0; k < maxGoodsIndex; k++) {
					// 每行写入的商品, 缓存中找不到时保持为空
					LSGoods rowGoods = new LSGoods();
					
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
	
	private static boolean busy = false;
	
	private void writeSummarySheet2(WritableWorkbook workbook, ArrayList<LSStatItemForYM> data, LSReportRequestItem requestItem) {
		
		int sheetIndex = workbook.getSheets().length;
		ArrayList<String> headers = buildSheetInfo(requestItem);
		WritableSheet sheet = workbook.createSheet(headers.get(1), sheetIndex);
		
		ArrayList<Integer> columnViewList = new ArrayList<Integer>();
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
				
				for (Double dataInfo : (ArrayList<Double>) item.getDatas()) {
					cell = new jxl.write.Number(i, rowIndex, dataInfo.doubleValue());
					cell.setCellFormat(formats[5]);
					sheet.addCell(cell);
					i++;
				}
				rowIndex++;
			}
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
	
	public void clear() {
		requestData.clearChangeStatus();
		requestData.setDataSets(new ArrayList<LSReportRequestItem>());
		saveReportData();
	}
	
	public void addItem(LSReportRequestItem item) {
		requestData.clearChangeStatus();
		requestData.add(item);
		saveReportData();
	}
	
	public void removeItem(String ID) {
		requestData.clearChangeStatus();
		requestData.remove(ID);
		saveReportData();
	}
	
	public boolean exportCustomerDetail(String directory, int structureID, Date startDate, Date endDate, StringBuilder fileNamePtr) {
		
		boolean result = true;
		
		LSStructure s = assistant.getTransBiz().findStructure(Integer.valueOf(structureID));
		if (s == null)
			s = new LSStructure();
		
		WritableWorkbook workbook = null;
		try {
			File folder = new File(directory);
			if (!folder.exists())
				folder.mkdirs();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String fileName = directory + java.io.File.separator + 
					String.format("客户交易明细(%s %s至%s).xls",
							s.getName(), 
							format.format(startDate), 
							format.format(endDate));
			File file = new File(fileName);
			if (file.exists()) {
				result = file.delete();
			}
			
			if (result) {
				fileNamePtr.append(fileName);
				workbook = Workbook.createWorkbook(new File(fileName));
				result = true;
			}
		} catch (IOException e) {
			workbook = null;
			e.printStackTrace();
		}
		
		if (workbook != null && result) {
			ArrayList<LSExcelSheetParameter> paraList = new ArrayList<LSExcelSheetParameter>();
			
			LSExcelSheetParameter para1 = new LSExcelSheetParameter();
			para1.setTitle("商品销售收入明细");
			para1.setColumnNames(new LSBizReportGeneratorClosure36(this));
			para1.setColumnWidths(new LSBizReportGeneratorClosure37(this));

			para1.setDatas(assistant.getTransactionBiz().getGoodsSaleDetails(structureID, startDate, endDate));
			para1.setFuncIndex(12);
			paraList.add(para1);
			
			LSExcelSheetParameter para2 = new LSExcelSheetParameter();
			para2.setTitle("服务收入明细");
			para2.setColumnNames(new LSBizReportGeneratorClosure38(this));
			para2.setColumnWidths(new LSBizReportGeneratorClosure39(this));
			para2.setDatas(assistant.getTransactionBiz().getServiceIncomeDetails(structureID, startDate, endDate));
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
		
		busy = false;
		return result;
	}

}
