/*
 * Goods quantity adjustment transaction for one storage, holding a list of LSGoods whose
 * profit/loss values computeAmount adds into the transaction amount.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 商品数量调整
 */
public class LSAdjustGoodsQuantity extends LSTransaction{

    public LSAdjustGoodsQuantity(){
        super();
        // adjustList is created once; setAdjustList copies into it, so null or empty input leaves
        // it empty.
        adjustList = new ArrayList();
    }

    private int storageID;
    public int getStorageID(){
        return storageID;
    }
    public void setStorageID(int value){
        storageID = value;
    }

    private ArrayList<LSGoods> adjustList;
    public ArrayList<LSGoods> getAdjustList(){
        return adjustList;
    }
    public void setAdjustList(ArrayList list){
        adjustList.clear();
        if(list != null && list.size() > 0){
            adjustList.addAll(list);
        }
    }
    
    private String orderKey;
    public String getOrderKey(){
    	return orderKey;
    }
    public void setOrderKey(String value){
    	orderKey = value;
    }

    /**
     * Amount is reset to 0 first, so an empty list gives 0; otherwise it is the sum of
     * getRealProfitLoss, e.g. 12.5 and -2.5 give 10. Every element must be an LSGoods, or the cast
     * throws.
     */
    public void computeAmount(){
        double amount = 0;
        setAmount(amount);

        if(adjustList.size() > 0){
            for(Iterator it = adjustList.iterator(); it.hasNext();){
                LSGoods info = (LSGoods)it.next();
                amount +=info.getRealProfitLoss();
            }
            setAmount(amount);
        }

    }
}
