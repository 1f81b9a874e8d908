package com.renmevo.littlestore.biz;

import com.google.gson.Gson;
import com.renmevo.common.date.DateFormatter;
import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSReportRequestData;
import com.renmevo.littlestore.bean.LSReportRequestItem;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.bean.NReportExportTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.bean.excelitem.LSExcelSheetParameter;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;
import com.renmevo.littlestore.bean.excelitem.LSTransRecordWithGoods;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForGoods;
import java.util.ArrayList;
import java.util.Date;
import jxl.write.Blank;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelReportWriter {
	private LSReportRequestData requestData;
	private Gson gson;
	
	public BizManager assistant;

	private static boolean formatsReady = false;
	private static WritableCellFormat[] goodsFormats=null;
	private static WritableCellFormat[] recordFormats=null;
	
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
	        	data1.setOrderKey("");
	        	if(data1.getActType()>0){
		        	LSCategory item = assistant.getItemBiz().findById(data1.getActType());
		        	if(item!=null) data1.setOrderKey(item.getName());
	        	}
	        	int iHhitch = data1.getAccounts().size();
	        	if(data1.getElements().size()>iHhitch) iHhitch=data1.getElements().size();
	        	for(int k=0;k<iHhitch;k++){
	        	LSGoods spGoods = new LSGoods();
	        	LSInvoicingStock stock1 = new LSInvoicingStock();
	        	if(k<data1.getElements().size()){
	        		stock1=data1.getElements().get(k);
	        		LSTagGoods spg = com.renmevo.littlestore.cache.TagGoodsCache.getInstance().findTagGoods(stock1.getGoodsID());
	        		if(spg!=null){
	        			spGoods.setID(spg.getID());
	        			spGoods.setName(spg.getName());
	        			spGoods.setUnit(spg.getUnit());
	        		}
	        	}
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
		int iSheetCount = book.getSheets().length;
		ArrayList<String> defines = buildSheetInfo(rdi);
		WritableSheet sheet = book.createSheet(defines.get(1),iSheetCount);
		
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
        		labelits = new jxl.write.Number(5,iRowIndex,spgss.getTotalAmount());
        		labelits.setCellFormat(formats[5]);
        		sheet.addCell(labelits);
        		
        		labelits = new jxl.write.Number(6,iRowIndex,spgss.getGrossProfit());
        		labelits.setCellFormat(formats[5]);
        		sheet.addCell(labelits);

        		labelits = new jxl.write.Number(7,iRowIndex,spgss.getGrossMargin());
        		labelits.setCellFormat(formats[6]);
        		sheet.addCell(labelits);
        		iRowIndex++;size5--;
	        }
	        
		}catch(RowsExceededException e){
			e.printStackTrace();
		}catch(WriteException e){
			e.printStackTrace();
		}
	}
	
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

	private ArrayList queryReportData(LSReportRequestItem rdi) {		
		ArrayList datas=null;
		if(rdi.getType()==LSeReportSource.kReportProfit){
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
	        	LSStructure spct = com.renmevo.littlestore.cache.StructureCache.getInstance().findStructure(data1.getStructureId());
	        	if(spct!=null){
	        		spstname=spct.getName();
	        	}
	        	for(int ii=0;ii<sheetParam.getColumnNames().size();ii++){
				switch(ii){
				case 0://0:	日期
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
	
}
