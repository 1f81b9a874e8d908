/*
 * Account kinds (cash, bank, credit card), each carrying a display name and an integer code. find
 * maps a code back to the constant and getName maps it to the name, both by scanning values() in
 * declaration order.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

public enum LSeAccount implements Serializable {
	
	eAcctCash("现金", 1),			//现金
	eAcctBank("银行", 2),			//银行
	
	/**
	 * Code 11 leaves a gap after 2, so codes are not ordinal positions and a code must not be used
	 * as an index into values().
	 */
	eAcctCredit("信用卡", 11),	//信用卡
	
	;
	
    private String name;
    private int index;

    // 构造方法
    private LSeAccount(String name, int index) {
        this.name = name;
        this.index = index;
    }
    
    // 根据索引查找枚举
    public static LSeAccount find(int index) {
    	// Returns null for an unmatched code such as 3, so the result needs a null check before
    	// use.
    	for (LSeAccount l : LSeAccount.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	return null;
    }

    // 普通方法
    public static String getName(int index) {
        for (LSeAccount c : LSeAccount.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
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
