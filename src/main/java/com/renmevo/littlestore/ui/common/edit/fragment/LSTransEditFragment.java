package com.renmevo.littlestore.ui.common.edit.fragment;

import com.velmefen.common.utils.DateParts;
import com.velmefen.common.utils.DateUtils;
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
	
	protected Date mergeDateTime(Date date) { //取date的年月日与this.date的时分秒合成新日期
		DateParts s1 = DateUtils.toParts(date);
		DateParts s2 = DateUtils.toParts(this.date);
		return DateUtils.fromParts( 
  		    s1.getYear(), s1.getMonth(), s1.getDay(),
			s2.getHour(), s2.getMinute(), s2.getSecond(), s2.getMillisecond()
		);
	}


}
