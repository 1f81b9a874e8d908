/*
 * Third-party sign-in types, each pairing a display name with an integer code. getName(int) turns
 * a stored code back into that display name by scanning the constants.
 */
package com.renmevo.littlestore.bean.enumtype;

import java.io.Serializable;

/*
 * 第三方登陆类型
 */
public enum LSe3rdSSO implements Serializable {
	
	kSSOSina("新浪", 0),		//新浪
	kSSOTencent("腾讯", 1),	//腾讯
	
	;
	
    private String name;
    private int index;

    // 构造方法
    private LSe3rdSSO(String name, int index) {
        this.name = name;
        this.index = index;
    }

    // 普通方法
    public static String getName(int index) {
        // Linear scan of values() in declaration order; for example getName(1) returns
        // kSSOTencent's name, and an unknown code such as 5 returns null.
        for (LSe3rdSSO c : LSe3rdSSO.values()) {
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
