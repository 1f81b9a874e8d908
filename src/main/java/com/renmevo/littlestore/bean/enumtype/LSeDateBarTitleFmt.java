/*
 * Date bar title formats, each tied to an integer code 0–3. A constant can be looked up either by
 * that code or by its constant name.
 */
package com.renmevo.littlestore.bean.enumtype;

public enum LSeDateBarTitleFmt {
	
	kDateBarTitleMonth(0),
	kDateBarTitleYear(1),
	kDateBarTitleDefined(2),
	
	kDateBarTitleDay(3),
	
	;
	
	private int nCode;
	
	private LSeDateBarTitleFmt(int nCode) {
		this.nCode = nCode;
	}

    // 根据索引查找枚举
    public static LSeDateBarTitleFmt find(int index) {
    	for (LSeDateBarTitleFmt l : LSeDateBarTitleFmt.values()) {
    		if (l.getIndex() == index) {
                return l;
            }
    	}
    	// Reached for any code outside 0–3.
    	return null;
    }

	// 根据枚举名查找枚举
	public static LSeDateBarTitleFmt find(String s) {
		LSeDateBarTitleFmt[] values = LSeDateBarTitleFmt.values();
		for (LSeDateBarTitleFmt f: values) {
			// toString() here is the constant name, so find("kDateBarTitleYear") returns
			// kDateBarTitleYear. Matching is case-sensitive, and a null argument returns null.
			if (f.toString().equals(s)) {
				return f;
			}
		}
		return null;
	}
	
	
	public int getIndex() {
		return nCode;
	}
	
}
