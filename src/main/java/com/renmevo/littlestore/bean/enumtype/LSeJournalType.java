/*
 * Journal entry kinds (common, amortisation, depreciation) with display names and codes 0–2.
 * getName maps a code to its name by scanning values(); this enum has no code-to-constant lookup.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

/*
 * 流水类型：普通、摊销、折旧
 */
public enum LSeJournalType implements Serializable {
	
	kJournalCommon("普通", 0),		//普通
	kJournalTanxiao("摊销", 1),	//摊销
	kJournalZhejiu("折旧", 2),	//折旧
	
	;
	
    private String name;
    private int index;

    // 构造方法
    private LSeJournalType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    // 普通方法
    public static String getName(int index) {
        // getName(0) returns kJournalCommon's name, and any code outside 0–2 returns null.
        for (LSeJournalType c : LSeJournalType.values()) {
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
