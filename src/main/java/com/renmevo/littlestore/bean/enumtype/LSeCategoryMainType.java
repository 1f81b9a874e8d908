/*
 * Main income and expense category kinds, each with a display name and an integer code. find and
 * getName map a code back by scanning values(). incomeMainTypeList picks the income kinds by
 * declaration order, not by code.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;
import java.util.ArrayList;

public enum LSeCategoryMainType implements Serializable {
	
	eCategoryMainZhuyingshouru("主营收入", 1),//主营收入
	eCategoryMainQitashouru("其它收入", 2),//其它收入
	
	/**
	 * The expense kind has the lowest code (0) but is declared last, which keeps it out of
	 * incomeMainTypeList's first two constants.
	 */
	eCategoryMainFeiyong("费用", 0),//费用
	
	;
	
    private String name;
    private int index;

    // 构造方法
    private LSeCategoryMainType(String name, int index) {
        this.name = name;
        this.index = index;
    }
    
    // 根据索引查找枚举
    public static LSeCategoryMainType find(int index) {
    	for (LSeCategoryMainType l : LSeCategoryMainType.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	return null;
    }

    // 普通方法
    public static String getName(int index) {
        for (LSeCategoryMainType c : LSeCategoryMainType.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }    
    // 前两项为收入类型
    public static ArrayList incomeMainTypeList() {
    	// Builds a new raw list on each call. It adds constants in declaration order and stops at
    	// two, giving [eCategoryMainZhuyingshouru, eCategoryMainQitashouru]. A constant declared
    	// ahead of these would push one of them out.
    	ArrayList incomes = new ArrayList();
    	LSeCategoryMainType[] types = LSeCategoryMainType.values();
    	for(LSeCategoryMainType m: types) {
    		incomes.add(m);
    		if (incomes.size() == 2) {
    			break;
    		}
    	}
    	return incomes;
    }

    // get set 方法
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
