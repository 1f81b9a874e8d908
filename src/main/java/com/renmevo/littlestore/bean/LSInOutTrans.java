/*
 * Holds one income or expense transaction on top of the shared transaction base: category,
 * amortization count, balance, the figures used for delete prompts and a list of price tags. The
 * unpaid amount is worked out from the inherited paid amount, and the amortization frequency is
 * derived from amortizeNumber. setTagsForPrice copies into a list owned by the object and keeps
 * only elements whose class is exactly LSTagForPriceItem.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.common.numeric.DoubleUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LSInOutTrans extends LSTransactionExtend {

    private int amortizeFrequency;
    private int amortizeNumber;
    private double balance;
    private int categoryID;
    private int journalCount;
    private String maxTransDate;
    private double shouldAmount;
    private double unpaidAmount;
    private ArrayList tagsForPrice;

    public LSInOutTrans() {
        tagsForPrice = new ArrayList();
    }

    /**
     * Derived from amortizeNumber, not from the stored amortizeFrequency field: 0 or any negative
     * gives 0, and 1 or more (say 3) gives 1.
     */
    public int getAmortizeFrequency() {
        //等于0代表在那个月外，大于0代表是那个月中。
        return amortizeNumber < 1 ? 0 : 1;
    }

    public int getAmortizeNumber() {
        return amortizeNumber;
    }

    public double getBalance() {
        return balance;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public int getJournalCount() {
        return journalCount;
    }

    public String getMaxTransDate() {
        return maxTransDate;
    }

    public double getShouldAmount() {
        return shouldAmount;
    }

    public ArrayList getTagsForPrice() {
        return tagsForPrice;
    }

    /**
     * Computed on each call, for example shouldAmount 1200 with amount 800 gives 400.
     */
    public double getUnpaidAmount() {
        return this.getShouldAmount() - this.getAmount();
    }

    public void setAmortizeFrequency(int _amortizeFrequency) {
        //此参数对摊销有影响，0在月外，有值说明是在月中。
        amortizeFrequency = _amortizeFrequency;
    }

    public void setAmortizeNumber(int _amortizeNumber) {
        amortizeNumber = _amortizeNumber;
    }

    /**
     * A value that DoubleUtils treats as near zero is stored as exactly 0.
     */
    public void setBalance(double _balance) {
        if (DoubleUtils.isNearZero(_balance)) {
            balance = 0;
        } else {
            balance = _balance;
        }
    }

    public void setCategoryID(int _categoryID) {
        categoryID = _categoryID;
    }

    public void setJournalCount(int _journalCount) {
        journalCount = _journalCount;
    }

    public void setMaxTransDate(String _maxTransDate) {
        maxTransDate = _maxTransDate;
    }

    //注意：假定shouldAmount是大于amount的
    public void setShouldAmount(double _shouldAmount) {
        shouldAmount = _shouldAmount;
    }

    public void setTagsForPrice(ArrayList _tagsForPrice) {
        // The owned list is cleared first, so null leaves it empty, and the caller's list is not
        // kept, so changing it later has no effect here.
        tagsForPrice.clear();
        if (_tagsForPrice == null) {
            return;
        }
        for (Iterator it = _tagsForPrice.iterator(); it.hasNext(); ) {
            Object tmp = it.next();
            //只接受类型恰好是LSTagForPriceItem的元素，子类不计入
            if (LSTagForPriceItem.class.equals(tmp.getClass())) {
                tagsForPrice.add(tmp);
            }
        }
    }
}
