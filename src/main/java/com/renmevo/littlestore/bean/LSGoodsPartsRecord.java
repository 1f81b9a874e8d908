/*
 * Holds a split or assembly order as two item lists plus the storage, memo and order key. The
 * split flag decides which list plays which role, so getAssembly/getParts and their setters are
 * views that route to inList or outList. Both lists are created once and then only cleared and
 * refilled, so they are never null and never share storage with a caller's list.
 */
package com.renmevo.littlestore.bean;

import java.util.ArrayList;
import java.util.Date;

/*
 *拆分单：组合件在inList，配件在outList；
 *组装单：组合件在outList，配件在inList。
 **/
public class LSGoodsPartsRecord extends LSBaseBean {
    protected Date ctime;
    private ArrayList inList;
    private int inStorage; //入库仓库ID
    private boolean isEditAllItem;
    private String memo;
    private String orderKey;
    private ArrayList outList;
    private boolean split;

    /**
     * The two lists are made here and kept for the record's whole life; the setters copy into them
     * rather than replacing them.
     */
    public LSGoodsPartsRecord() {
        inList = new ArrayList();
        outList = new ArrayList();
        setMemo("");
    }

    /**
     * With split true the assembled item is read from inList, otherwise from outList.
     */
    public ArrayList getAssembly() {
        return split ? getInList() : getOutList();
    }

    public Date getCtime() {
        return ctime;
    }

    public ArrayList getInList() {
        return inList;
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

    public ArrayList getOutList() {
        return outList;
    }

    /**
     * The opposite list to getAssembly: outList when split, inList when assembling.
     */
    public ArrayList getParts() {
        return split ? getOutList() : getInList();
    }

    public boolean isEditAllItem() {
        return isEditAllItem;
    }

    public boolean isSplit() {
        return split;
    }

    /**
     * A null or empty argument is ignored and the old contents stay, unlike setInList and
     * setOutList, which clear the list first.
     */
    public void setAssembly(ArrayList assembly) {
        if (assembly == null || assembly.size() <= 0) {
            return;
        }
        if (split) {
            this.setInList(assembly);
        } else {
            this.setOutList(assembly);
        }
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    /**
     * Clears and then copies; passing this record's own inList empties it, because the clear runs
     * before addAll.
     */
    public void setInList(ArrayList inList) {
        this.inList.clear();
        if (inList != null && inList.size() > 0) {
            this.inList.addAll(inList);
        }
    }

    public void setInStorage(int inStorage) {
        this.inStorage = inStorage;
    }

    public void setIsEditAllItem(boolean isEditAllItem) {
        this.isEditAllItem = isEditAllItem;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setOutList(ArrayList outList) {
        this.outList.clear();
        if (outList != null && outList.size() > 0) {
            this.outList.addAll(outList);
        }
    }

    /**
     * Only null is ignored; an empty list does reach setInList or setOutList and clears it, unlike
     * in setAssembly.
     */
    public void setParts(ArrayList parts) {
        if (parts == null) {
            return;
        }
        if (split) {
            this.setOutList(parts);
        } else {
            this.setInList(parts);
        }
    }

    /**
     * Changing the flag does not move any items, so it should be set before setAssembly or
     * setParts, which read it to pick a list.
     */
    public void setSplit(boolean split) {
        this.split = split;
    }

}
