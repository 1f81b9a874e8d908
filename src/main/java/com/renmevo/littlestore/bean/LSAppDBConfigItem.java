/*
 * Describes one database set by its key, path and bound email.
 */
package com.renmevo.littlestore.bean;

import java.util.LinkedHashMap;

public class LSAppDBConfigItem {
    public LSAppDBConfigItem(){}
    private String Key;
    public String getKey(){
        return Key;
    }
    public void setKey(String value){
        Key = value;
    }

    private String Path;
    public String getPath(){
        return Path;
    }
    public void setPath(String value){
        Path = value;
    }

    private String BindEmail;
    public String getBindEmail(){
        return BindEmail;
    }
    public void setBindEmail(String value){
        BindEmail = value;
    }

    /**
     * Builds a new insertion-ordered map with entries Key, Path and BindEmail, in that order; null
     * fields become null values. LSAccountBook.readFromMap reads the Key and BindEmail entries
     * back.
     */
    public LinkedHashMap hashmap(){
        LinkedHashMap map = new LinkedHashMap();
        map.put("Key", getKey());
        map.put("Path", getPath());
        map.put("BindEmail", getBindEmail());
        return map;
    }

}
