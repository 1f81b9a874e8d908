/*
 * Checks a pre-sale order before it is posted through the inherited StockTransPosting save logic.
 * validate appends sixteen checks and sixteen codes in matching order. They cover the order key,
 * line quantities and prices, amounts against accounts, the counterparty, the date and the memo.
 * validate then defers to the inherited validation.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

/**
 * 
 * 预销售单
 *
 */
public class PreSellOrderPosting extends StockTransPosting 
{
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActPreSellOrder;
	}

	@Override
	protected boolean validate() 
	{
		checkResults.clear();
		checkCodes.clear();

		LSInvoicingTrans trans = (LSInvoicingTrans)getActivity().getOriginal();
		double amount = 0.00;
		if(trans != null){
			amount = trans.getUnpaidAmount();
		}
		
		checkResults.add(trans != null);
		checkResults.add(trans.getOrderKey() != null && trans.getOrderKey().length() > 0);
		checkResults.add(this.isOrderKeyValid(trans.getOrderKey(), trans.getID()));
		checkResults.add(trans.getOrderList() != null && trans.getOrderList().size() > 0);
		checkResults.add(this.allQuantitiesPositive(trans.getOrderList()));
		checkResults.add(this.allPricesNonNegative(trans.getOrderList()));

		checkResults.add(trans.getShouldAmount() >= 0);
		checkResults.add(trans.getAfterDiscountAmount() >= 0);

		checkResults.add(trans.getAmount() >= 0);
		// The amount may not exceed the should amount; equality is tested through
		// DoubleUtils.compare rather than plain ==.
		checkResults.add(trans.getAmount() <= trans.getShouldAmount() || DoubleUtils.compare(trans.getAmount(), trans.getShouldAmount()) == 0);

		checkResults.add( 	trans.getAmount() == 0 || 
							( trans.getAmount() > 0 && getActivity().getLAccounts() != null && getActivity().getLAccounts().size() > 0 ) );
		checkResults.add(trans.getAmount() == trans.getAccountsAmount());
		checkResults.add(trans.isValidDatas());
		// A nonzero unpaid amount, positive or negative, needs a structure id.
		checkResults.add(amount == 0 || (amount > 0 || amount < 0) && getActivity().getStructureID() > 0);
		checkResults.add(getActivity().getTransDate() == null ? false : true);
		checkResults.add(super.isMemoValid());

		checkCodes.add(309);
		checkCodes.add(334);
		checkCodes.add(335);
		checkCodes.add(318);
		checkCodes.add(338);
		checkCodes.add(339);
		checkCodes.add(337);
		checkCodes.add(337);
		checkCodes.add(330);
		checkCodes.add(331);
		checkCodes.add(307);
		checkCodes.add(332);
		checkCodes.add(333);
		checkCodes.add(308);
		checkCodes.add(302);
		checkCodes.add(306);
		
		boolean result = super.validate();
		
		// A zero amount means stock only goes out with nothing paid, so any accounts on the
		// activity are cleared.
		if(result && trans.getAmount() == 0){
			//如果是仅预销售出库
			getActivity().getLAccounts().clear();
		}
		
		if(result){
			getActivity().setTransObj(getActivity().getOriginal());	
		}

		return result;

	}
}
