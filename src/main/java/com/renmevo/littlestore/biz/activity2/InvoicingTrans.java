/*
 * Holds helper checks and the save step for invoicing documents. The public checks look at order
 * codes and at the quantities and prices of stock lines. afterSave stores the document and then
 * its stock lines once the main save has left no error.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.query.CommonDbKeyValueDao;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;

import java.util.ArrayList;

/**
 * 进销存单据处理类。完成单据明细的校验以及保存操作。
 *
 */
public class InvoicingTrans extends ActivityProcessor {
	/**
	 * A code is usable when getTransIdByOrderKey returns 0, and on an edit also when it belongs to
	 * the same transaction. For example, a code found with ID 12 passes for transID 12 but fails
	 * for 15 or for a new document.
	 */
	public boolean isValidCode(String code, Integer transID) {
		boolean result = false;
		
		Integer ID = InvoicingTransDao.getInstance().getTransIdByOrderKey(code, BaseBiz.database);
		if (transID > 0){
			if (ID == 0 || ID.intValue() == transID.intValue())
				result = true;
		}else
			result = ID == 0;
		
		return result;
	}
	
	/**
	 * 判断数量是否大于0
	 */
	public boolean allQuantitiesPositive(ArrayList trans) {
		// Returns false at the first stock line with a quantity of zero or less. Other element
		// types are skipped, and an empty list gives true.
		boolean result;

		for (Object obj : trans){
			if (LSInvoicingStock.class.equals(obj.getClass())){
				if (((LSInvoicingStock) obj).getQuantity() <= 0){
					result = false;
					return result;
				}
			}
			
		}

		result = true;
		
		return result;
	}
	
	
	public boolean formatMessage( ) {
		return CommonDbKeyValueDao.getInstance().isStockAlgEnabled(BaseBiz.database);
	}

	
	/**
	 * 判断数量是否小于0
	 */
	public boolean noNegativeQuantity(ArrayList trans) {
		// Works like the check above, except that zero passes; only a negative quantity fails.
		boolean result;

		for (Object obj : trans){
			if (LSInvoicingStock.class.equals(obj.getClass())){
				if (((LSInvoicingStock) obj).getQuantity() < 0){
					result = false;
					return result;
				}
			}
			
		}

		result = true;
		
		return result;
	}
	
	/**
	 * 判断价格是否小于0
	 */
	public boolean noNegativePrice(ArrayList trans) {
		// Prices follow the same pattern: zero passes and a negative price fails.
		boolean result;
	
		for (Object obj : trans){
			if (LSInvoicingStock.class.equals(obj.getClass())){
				if (((LSInvoicingStock) obj).getPrice() < 0){
					result = false;
					return result;
				}
			}
			
		}
		
		result = true;
				
		return result;
	}


	@Override
	protected void afterSave() {
		//保存成功之后，才处理库存明细数据
		if (errorCode <= 0) {
			if (success){
				if (isUpdate == false){
					this.getActivity().getOriginal().setID(this.getActivity().getTransID());
				}
				
				//保存单据
				if (isUpdate)
					success = InvoicingTransDao.getInstance().modify(getActivity().getOriginal(), BaseBiz.database);
				else
					success = InvoicingTransDao.getInstance().add(getActivity().getOriginal(), BaseBiz.database);
			
				if (success == false)
					errorCode = 13;//保存相关活动数据失败
			}
			
			if (success) {
				// On an edit, the existing stock lines for the activity's transaction object are
				// removed before the current list is added again.
				if (isUpdate)
					success = InvoicingStockDao.getInstance().remove(getActivity().getTransObj(), BaseBiz.database);
				
				if (success){
					LSInvoicingTrans trans = (LSInvoicingTrans)this.getActivity().getOriginal();
					
					for (Object obj : trans.getOrderList()){
						if (LSInvoicingStock.class.equals(obj.getClass())){
							LSInvoicingStock item = (LSInvoicingStock)obj;
							
							// Each line takes the transaction ID and the document's date as its
							// stock date; the first failed add sets code 13 and stops the loop.
							item.setTransID(this.getActivity().getTransID());
							item.setStockDate(trans.getTransDate());
							
							success = InvoicingStockDao.getInstance().add(item, BaseBiz.database);
							
							if (success == false) {
								errorCode = 13;//保存相关活动数据失败
								break;
							}
						}
					}
				}
			}
		}
	}
}
