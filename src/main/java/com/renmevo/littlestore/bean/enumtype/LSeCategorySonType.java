/*
 * Sub-category direction, either income (code 1) or expense (code 2), each with a display name.
 * find returns the constant for a code and getName returns its display name, each by a linear scan
 * of values().
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeCategorySonType implements Serializable {
	
	eCategorySonShouru("收入", 1),//收入
	eCategorySonZhichu("支出", 2),//支出
	
	;
	
    private String name;
    private int index;

    // 构造方法
    private LSeCategorySonType(String name, int index) {
        this.name = name;
        this.index = index;
    }
    
    // 根据索引查找枚举
    public static LSeCategorySonType find(int index) {
    	// Returns null for any code other than 1 or 2, including 0, so a default int value does
    	// not resolve to a constant.
    	for (LSeCategorySonType l : LSeCategorySonType.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	return null;
    }

    // 普通方法
    public static String getName(int index) {
        for (LSeCategorySonType c : LSeCategorySonType.values()) {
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

};
