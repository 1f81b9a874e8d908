/*
 * Holds one reference price for a goods item: a title, a price and the goods ID, plus the
 * inherited ID. It converts to and from a HashMap keyed by the field names, so toDict output read
 * back through fromDict gives the same values.
 */
package com.renmevo.littlestore.bean;

import java.util.HashMap;

public class LSGoodsRefPrice extends LSBaseBean {
    private int goodsID;
    private double price;
    private String title;

    /**
     * Sets the inherited ID field directly so that a new entry starts as 0.
     */
    public LSGoodsRefPrice() {
        ID = 0;
        title = "";
        price = 0;
        goodsID = 0;
    }

    /*fromDict和toDict方法：*/
    public void fromDict(HashMap dict) {
        // A missing key leaves that field as it was. A value under ID, price or goodsID that is
        // not a Number throws ClassCastException, which is caught and printed, and the field keeps
        // its old value. The title has no such guard, so a null value stored under it throws out
        // of the method.
        if (dict == null) {
            return;
        }
        if (dict.containsKey("ID")) {
            try {
                ID = ((Number) dict.get("ID")).intValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (dict.containsKey("title")) {
            title = dict.get("title").toString();
        }
        if (dict.containsKey("price")) {
            try {
                price = ((Number) dict.get("price")).doubleValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (dict.containsKey("goodsID")) {
            try {
                goodsID = ((Number) dict.get("goodsID")).intValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getGoodsID() {
        return goodsID;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Numbers are autoboxed to Integer and Double, which fromDict accepts because it reads them as
     * Number.
     */
    public HashMap toDict() {
        HashMap dict = new HashMap();
        dict.put("ID", ID);
        dict.put("title", title);
        dict.put("price", price);
        dict.put("goodsID", goodsID);
        return dict;
    }
}
