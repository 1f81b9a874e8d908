/*
 * Holds one stock-transfer record: its creation time, order key, memo, the target storage ID and a
 * raw list of detail rows whose element type is not fixed here.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Date;

public class LSFlittingRecord extends LSBaseBean {

    protected Date ctime;
    /**
     * Null until setDetailList is called; the caller's list is kept as given, not copied.
     */
    private ArrayList detailList;
    private int inStorage;
    private String memo;
    private String orderKey;

    /**
     * Only the memo gets a default (""), so the order key and the date start as null.
     */
    public LSFlittingRecord() {
        setMemo("");
    }

    public Date getCtime() {
        return ctime;
    }

    public ArrayList getDetailList() {
        return detailList;
    }

    public int getInStorage() {
        return inStorage;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public void setDetailList(ArrayList detailList) {
        this.detailList = detailList;
    }

    public void setInStorage(int inStorage) {
        this.inStorage = inStorage;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

}
