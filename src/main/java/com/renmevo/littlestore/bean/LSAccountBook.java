/*
 * Holds one account book's display name, file name and whether it is the current one. readFromMap
 * fills it from a map shaped like LSAppDBConfigItem.hashmap, taking the file name from "Key" and
 * the name from "BindEmail".
 */
package com.renmevo.littlestore.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LSAccountBook implements Serializable{
    public LSAccountBook(){
        setName("");
        setFileName("");
        setIsCurrent(false);
    }
    private String name;
    public String getName(){
        return name;
    }
    public void setName(String value){
        name = value;
    }
    private String fileName;
    public String getFileName(){
        return fileName;
    }
    public void setFileName(String value){
        fileName = value;
    }

    private boolean isCurrent;
    public boolean getIsCurrent(){
        return isCurrent;
    }
    public void setIsCurrent(boolean value){
        isCurrent = value;
    }

    /**
     * A missing key leaves that field null, and a non-String value throws ClassCastException;
     * isCurrent is left unchanged.
     */
    public void readFromMap(LinkedHashMap map){
        setFileName((String)map.get("Key"));
        setName((String)map.get("BindEmail"));
    }
}
