/*
 * Scopes a list item applies to: base objects (code 0) or transaction objects (code 10), each with
 * a display name. find and getName map a code back by scanning values().
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeListItemApplyScope implements Serializable {
	
	kListInBase("应用基本对象", 0),				//账户、固资等
	kListInTransaction("应用交易对象", 10),		//销售、采购等
	
	;

    private String name;
    private int index;

    // 构造方法
    LSeListItemApplyScope(String name, int index) {
        this.name = name;
        this.index = index;
    }
    
    // 根据索引查找枚举，找不到时返回 kListInBase
    public static LSeListItemApplyScope find(int index) {
    	for (LSeListItemApplyScope l : LSeListItemApplyScope.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	// Unknown codes fall back to kListInBase instead of null, so find(5) and find(0) both
    	// return kListInBase while getName(5) returns null.
    	return kListInBase;
    }

    // 普通方法
    public static String getName(int index) {
        for (LSeListItemApplyScope c : LSeListItemApplyScope.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

}
