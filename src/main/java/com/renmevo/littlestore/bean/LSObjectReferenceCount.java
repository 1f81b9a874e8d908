/*
 * Keeps a per-key reference count in a HashMap, where a key that was never increased reads as 0.
 */
package com.renmevo.littlestore.bean;

import java.util.HashMap;

public class LSObjectReferenceCount {
	
	private HashMap _objReferenceDict;
	
	public LSObjectReferenceCount(){
		_objReferenceDict = new HashMap();
	}
	
	/**
	 * 增加对象引用计数
	 */
	public void increase(String objkey){
		if(objkey == null || objkey.length() == 0){
			return;
		}
		
		// A key not yet in the map starts from 0, so its first increase stores 1.
		Integer count = 0;
		if(_objReferenceDict.containsKey(objkey)){
			count = (Integer)_objReferenceDict.get(objkey);
		}
		
		count += 1;
		
		_objReferenceDict.put(objkey,count);
	}
	
	/**
	 * 返回对象引用计数。或 -1 表示无效。
	 * @return 0:不存在或者对象引用为0
	 */
	public Integer referenceCount(String objkey){
		// Null or empty keys return -1, so callers can tell an invalid key from one that has never
		// been counted (0).
		if(objkey == null || objkey.length() == 0){
			return -1;
		}
		
		Integer count = 0;
		if(_objReferenceDict.containsKey(objkey)){
			count = (Integer)_objReferenceDict.get(objkey);
		}
		
		return count;
	}
	
}
