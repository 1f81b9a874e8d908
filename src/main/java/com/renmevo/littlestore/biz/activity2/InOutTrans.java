/*
 * Saves the extra data of an income or expense activity after the main save: first the in-out
 * record itself, then its price tags, each step running only while success stays true.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.query.InOutTransDao;
import com.renmevo.littlestore.query.TagForPriceDao;

/**
 * 收支活动处理基类。完成收支记录以及价格标签的保存操作。
 */
public class InOutTrans extends ActivityProcessor {
	
	@Override
	protected void afterSave() {
		//保存成功之后，才处理标签数据
		if (errorCode <= 0) {
			if (success){
				if (isUpdate == false){
					// A new record takes the transaction ID assigned by the main save.
					this.getActivity().getOriginal().setID(this.getActivity().getTransID());
				}
				
				//保存收支记录
				if (isUpdate)
					success = InOutTransDao.getInstance().modify(getActivity().getOriginal(), BaseBiz.database);
				else
					success = InOutTransDao.getInstance().add(getActivity().getOriginal(), BaseBiz.database);
			
				if (success == false)
					errorCode = 13;//保存相关活动数据失败
			}
			
			if (success) {
				if (isUpdate)
					success = TagForPriceDao.getInstance().remove(getActivity().getOriginal(), BaseBiz.database);
				
				if (success){
					LSInOutTrans trans = (LSInOutTrans)this.getActivity().getOriginal();
					for (Object obj : trans.getTagsForPrice()){
						if (LSTagForPriceItem.class.equals(obj.getClass())){
							LSTagForPriceItem item = (LSTagForPriceItem)obj;
							
							item.setTransID(this.getActivity().getTransID());
							
							// Each tag is bound to the transaction ID. Elements that are not
							// exactly LSTagForPriceItem are skipped, and the loop stops at the
							// first failed add, leaving tags added before it in place.
							success = TagForPriceDao.getInstance().add(item, BaseBiz.database);
							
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
