/*
 * Holds the key of the current database set and an untyped list of database sets, both stored by
 * reference without checks.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;

public class LSAppDBConfig{
    public LSAppDBConfig(){}
    private String CurrentKey;
    public String getCurrentKey(){
        return CurrentKey;
    }
    public void setCurrentKey(String value){
        CurrentKey = value;
    }

    private ArrayList DBSets;
    public ArrayList getDBSets(){
        return DBSets;
    }
    public void setDBSets(ArrayList value){
        DBSets = value;
    }
}
