/*
 * Base for named records: it trims and stores the name and derives its pinyin and first letters
 * through PinyinUtil. setName resets both derived strings, and each getter fills them in lazily on
 * the first read after that.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.common.pinyin.PinyinUtil;

public class LSInfoBase extends LSBaseBean {
    private String firstLetter;//名称首字母，注意名称发生改变时也必须重新取值
    private String name;//名称
    private String pinyin;//名称的拼音，注意名称发生改变时也必须重新取值

    /**
     * A null or blank name leaves pinyin and firstLetter untouched, so they stay "" after setName.
     */
    private void dealName() {
        if(name != null){
            String trimmed = name.trim();
            if(trimmed.length() > 0){
                pinyin = PinyinUtil.toPinyin(trimmed);
                firstLetter = PinyinUtil.toFirstLetters(trimmed);
            }
        }
    }

    public String getFirstLetter() {
        // Null or empty triggers a refresh, so the pinyin is worked out again after each setName
        // call.
        if (firstLetter == null || firstLetter.length() == 0) {
        	dealName();
        }
        return firstLetter;
    }

    /*get方法：*/
    public String getName() {
        return name;
    }

    public String getPinyin() {
        if (pinyin == null || pinyin.length() == 0) {
            dealName();
        }
        return pinyin;
    }

    /*set方法：*/
    public void setName(String _name) {
    	name = "";
    	pinyin = "";
    	firstLetter = "";
    	if(_name != null){
    		_name = _name.trim();
        	if(_name.length() > 0){
        		name = _name;
        	}
    	}
        
    }
}
