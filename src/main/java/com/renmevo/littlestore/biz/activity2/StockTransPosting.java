/*
 * Shared processing for invoicing documents. Subclasses use its helpers for validation: order key
 * uniqueness and line quantity and price checks. afterSave writes the document and then its stock
 * lines. execute waits for readiness, saves the transaction and runs afterSave, then either rolls
 * back with errorCode 13 or finishes.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.StockDao;

import java.util.ArrayList;

/**
 * 
 * 进销单处理基类
 *
 */
public class StockTransPosting extends ActivityProcessor 
{
	public boolean isOrderKeyValid(String orderKey, Integer transID) 
	{	
		boolean result = false;
		
		// relationID is the id of the document already holding this key, or 0 when none does. If
		// key 42 is owned by document 42, document 42 passes, while document 43 and a new document
		// fail.
		Integer relationID = InvoicingTransDao.getInstance().getTransIdByOrderKey(orderKey, BaseBiz.database);
		if(transID > 0){
			//已有单据：单号未被使用或属于本单据
			if (relationID == 0 || relationID.intValue() == transID.intValue()) 
			{
				result = true;
			}
		}else{
			//新单据：单号不能已被使用
			result = relationID == 0 ? true : false;
		}
		
		return result;
	}

	/**
	 * 检查所有的明细的数量大于0
	 * @param lstItem
	 * @return 全部的数量大于0
	 */
	public boolean allQuantitiesPositive(ArrayList lstItem){
		// Items that aren't exactly LSInvoicingStock are skipped, and an empty list passes.
		for(Object item : lstItem){
			if(!LSInvoicingStock.class.equals(item.getClass())){
				continue;
			}
			LSInvoicingStock stock = (LSInvoicingStock)item;
			if(stock.getQuantity() <= 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查所有的明细的价格大于等于0
	 * @param lstItem
	 * @return 全部的价格大于等于0
	 */
	public boolean allPricesNonNegative(ArrayList lstItem){
		// A zero price is allowed; only negative prices fail.
		for(Object item : lstItem){
			if(!LSInvoicingStock.class.equals(item.getClass())){
				continue;
			}
			LSInvoicingStock stock = (LSInvoicingStock)item;
			if(stock.getPrice() < 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * 保存当前数据之后的相关处理
	 */
	@Override
	protected void afterSave() {
		if(errorCode <= 0){
			if(success){
				if(!isUpdate){
					// A new document takes the id of the newly saved transaction before it is
					// added.
					getActivity().getOriginal().setID(getActivity().getTransID());
				}
	
				// 保存单据
				if (isUpdate){
					success = InvoicingTransDao.getInstance().modify(getActivity().getOriginal(), BaseBiz.database);
				}else{
					success = InvoicingTransDao.getInstance().add(getActivity().getOriginal(), BaseBiz.database);
				}
	
				if(success == false){
					errorCode = 13;
				}
			}
	
			if(success){
				// On update, the old stock rows are removed before the current lines are added
				// again, so an edit leaves no stale rows.
				if(isUpdate){
					// 更新时，先删除之前库存信息
					success = StockDao.getInstance().remove(getActivity().getTransObj(), BaseBiz.database);
				}

				if(success){
					LSInvoicingTrans invoicingTrans = (LSInvoicingTrans)getActivity().getOriginal();
					for (Object objTmp : invoicingTrans.getOrderList()) {
						if (!LSInvoicingStock.class.equals(objTmp.getClass())){
							continue;
						}
	
						LSInvoicingStock stock = (LSInvoicingStock)objTmp;
						// Each line is tied to the transaction and dated with the document's date.
						stock.setTransID(getActivity().getTransID());
						stock.setStockDate(invoicingTrans.getTransDate());
						
						success = StockDao.getInstance().add(stock, BaseBiz.database);
	
						if(success == false){
							errorCode = 13;
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void execute(){
		// A positive transaction id means an existing document is being edited; afterSave branches
		// on this flag.
		this.isUpdate = activity.getTransID() > 0;
		
		// Polls once a second until isReady returns true. Interruptions are ignored and the loop
		// keeps waiting.
		while(!this.isReady()){
			try{
				Thread.sleep(1000);
			}catch(InterruptedException ex){
				//Do nothing
			}
		}
		
		this.saveTransaction();
		if(success){
			this.afterSave(); 
		}
		
		// A failure in either the save or afterSave rolls back, sets errorCode to 13, and looks up
		// the matching message.
		if(!success){
			this.rollback();
			errorCode = 13;
			errorMessage = BaseBiz.dbHelper.putIntValue("Common", errorCode);
		}else{
			this.isFinished();
		}
	}
	
}
