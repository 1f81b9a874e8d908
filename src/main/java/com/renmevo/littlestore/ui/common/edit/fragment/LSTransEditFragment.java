/*
 * Transaction edit fragment: validate returns null, so save goes straight to the worker thread. It
 * keeps a date whose time fields can be merged onto another day.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import com.velmefen.common.utils.SlotValues;
import com.velmefen.common.utils.DateHelper;
import com.renmevo.littlestore.biz.activity.TransactionSaver;

import java.util.Date;

public class LSTransEditFragment extends LSEditFragment {
	protected TransactionSaver pager;
	
	protected Date date;
	

	@Override
	protected String validate() {
		return null;
	}

	@Override
	public void initDatas() {
		super.initDatas();
	}	
	
	/**
	 * Slots 1–3 come from the argument and slots 4, 5, 6 and 9 from this.date, so this.date must
	 * be set before calling.
	 */
	protected Date mergeDateTime(Date date) { //取date的年月日与this.date的时分秒合成新日期
		SlotValues s1 = DateHelper.getSlotValues(date);
		SlotValues s2 = DateHelper.getSlotValues(this.date);
		return DateHelper.makeDate( 
  		    s1.getSlot1(), s1.getSlot2(), s1.getSlot3(),
			s2.getSlot4(), s2.getSlot5(), s2.getSlot6(), s2.getSlot9()
		);
	}


}
