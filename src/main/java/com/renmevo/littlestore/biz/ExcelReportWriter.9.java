package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.CommonDbKeyValueDao;
import com.renmevo.littlestore.bean.LSCommonDBKeyValue;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

import jxl.Workbook;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelReportWriter {
	private Gson gson;
	private static boolean formatsReady = false;
	private static boolean busy = false;

	private boolean dirty;
	private LSCommonDBKeyValue cacheRecord;
	private LSReportRequestData requestData;
	public BizManager assistant;
	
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
		}
		if (null != ww && res) {
			
			ArrayList<LSExcelSheetParameter> params = new ArrayList<LSExcelSheetParameter>();
			LSExcelSheetParameter p;
			p = new LSExcelSheetParameter();
			p.setTitle("收入");
			p.setColumnNames(new LSBizReportGeneratorClosure2(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure3(this));
			p.setDatas(assistant.getTransactionBiz().getIncomeRecords(startDate, endDate));
			p.setFuncIndex(5);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("费用");
			p.setColumnNames(new LSBizReportGeneratorClosure4(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure5(this));
			p.setDatas(assistant.getTransactionBiz().getExpenseRecords(startDate, endDate));
			p.setFuncIndex(5);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("转账");
			p.setColumnNames(new LSBizReportGeneratorClosure6(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure7(this));
			p.setDatas(assistant.getTransactionBiz().getTransferRecords(startDate, endDate));
			p.setFuncIndex(0);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("应收应付");
			p.setColumnNames(new LSBizReportGeneratorClosure8(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure9(this));
			p.setDatas(assistant.getTransactionBiz().getReceivablePayableRecords(startDate, endDate));
			p.setFuncIndex(3);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("储值");
			p.setColumnNames(new LSBizReportGeneratorClosure10(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure11(this));
			p.setDatas(assistant.getTransactionBiz().getStoredValueRecords(startDate, endDate));
			p.setFuncIndex(4);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("采购");
			p.setColumnNames(new LSBizReportGeneratorClosure12(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure13(this));
			p.setDatas(assistant.getTransactionBiz().getPurchaseRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("退购");
			p.setColumnNames(new LSBizReportGeneratorClosure14(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure15(this));
			p.setDatas(assistant.getTransactionBiz().getPurchaseReturnRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("销售");
			p.setColumnNames(new LSBizReportGeneratorClosure16(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure17(this));
			p.setDatas(assistant.getTransactionBiz().getSaleRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("退售");
			p.setColumnNames(new LSBizReportGeneratorClosure18(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure19(this));
			p.setDatas(assistant.getTransactionBiz().getSaleReturnRecords(startDate, endDate));
			p.setFuncIndex(6);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("调拨");
			p.setColumnNames(new LSBizReportGeneratorClosure20(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure21(this));
			p.setDatas(assistant.getCommonBiz().getFlittingRecords(startDate, endDate));
			p.setFuncIndex(8);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("盘点");
			p.setColumnNames(new LSBizReportGeneratorClosure22(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure23(this));
			p.setDatas(assistant.getTransactionBiz().getStocktakingRecords(startDate, endDate));
			p.setFuncIndex(9);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("组装");
			p.setColumnNames(new LSBizReportGeneratorClosure24(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure25(this));
			p.setDatas(assistant.getTypeBiz().getAssemblyRecords(startDate, endDate, false));
			p.setFuncIndex(11);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("拆卸");
			p.setColumnNames(new LSBizReportGeneratorClosure26(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure27(this));
			p.setDatas(assistant.getTypeBiz().getAssemblyRecords(startDate, endDate, true));
			p.setFuncIndex(11);
			params.add(p);
			
			p = new LSExcelSheetParameter();
			p.setTitle("调价");
			p.setColumnNames(new LSBizReportGeneratorClosure28(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure29(this));
			p.setDatas(assistant.getTransactionBiz().getPriceAdjustmentRecords(startDate, endDate));
			p.setFuncIndex(7);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("借贷调整");
			p.setColumnNames(new LSBizReportGeneratorClosure30(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure31(this));
			p.setDatas(assistant.getTransactionBiz().getDebtAdjustmentRecords(startDate, endDate));
			p.setFuncIndex(2);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("固定资产");
			p.setColumnNames(new LSBizReportGeneratorClosure32(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure33(this));
			p.setDatas(assistant.getTransactionBiz().getFixedAssetRecords(startDate, endDate));
			p.setFuncIndex(10);
			params.add(p);

			p = new LSExcelSheetParameter();
			p.setTitle("股东权益");
			p.setColumnNames(new LSBizReportGeneratorClosure34(this));
			p.setColumnWidths(new LSBizReportGeneratorClosure35(this));
			p.setDatas(assistant.getTransactionBiz().getEquityRecords(startDate, endDate));
			p.setFuncIndex(1);
			params.add(p);
			// each sheet is written by the writer matching its layout index
			for (int i = 0; i < params.size(); i++) {
				LSExcelSheetParameter param = params.get(i);
				switch (param.getFuncIndex()) {
					case 0:
						writeAccountRecordSheet(ww, param);
						break;
					case 1:
						writeTransactionSheet(ww, param);
						break;
					case 2:
						writeRecordSheet(ww, param);
						break;
					case 3:
						writeShouldAmountSheet(ww, param);
						break;
					case 4:
						writeParameterSheet(ww, param);
						break;
					case 5:
						writeTransRecordSheet(ww, param);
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
		busy = false;
		return res;
	}
	
	public void loadCache() {
		requestData.clear();
		cacheRecord = CommonDbKeyValueDao.getInstance().selectByKey("reportCacheDatasKey", BaseBiz.database);
		if (null != cacheRecord) {
			ArrayList<?> array = gson.fromJson(cacheRecord.getDbValue(), ArrayList.class);
			if (null != array) {
				for (Object o : array) {
					LSReportRequestItem item = new LSReportRequestItem();
					item.fromMap((LinkedHashMap) o);
					requestData.add(item);
				}
			}
			dirty = false;
		} else {
			cacheRecord = new LSCommonDBKeyValue();
			cacheRecord.setDbKey("reportCacheDatasKey");
			dirty = true;
		}
	}
	
	public boolean hasRequest(LSReportRequestItem item) {
		return requestData.existRequest(item);
	}

	public boolean exportRequests(String filePath) {
		boolean res = true;
		
		if (requestData.getDataSets().size() > 0) {
			WritableWorkbook ww = null;
			try {
				ww = Workbook.createWorkbook(new File(filePath));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (null != ww) {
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
			formatsReady = false;
		}
		return res;
	}
	
	public ArrayList<LSReportRequestItem> getSortedDataSets() {
		ArrayList<LSReportRequestItem> newSets = new ArrayList<LSReportRequestItem>();
		newSets.addAll(requestData.getDataSets());
		if (newSets.size() > 1) {
			Collections.sort(newSets, new ReportRequestItemComparator(this));
		}
		return newSets;
	}
	
}
