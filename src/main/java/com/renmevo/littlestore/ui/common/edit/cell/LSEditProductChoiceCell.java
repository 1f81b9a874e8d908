/*
 * Sub-list cell that holds the goods parts of a product in a parts record. Choosing opens a
 * product choice list with the record, isPart false and the first part (or a new blank part).
 * Tapping a row opens a detail editor for that part with the whole list and the record. Both
 * screens use request code 4112, and the "list" entry of the returned HashMap replaces goodsParts
 * through setGoodsParts. setGoodsPartsRecord should run before either screen opens, because each
 * receives the record.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.goods.assembly.LSProductChoiceListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSProductDetailEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditProductChoiceCell extends LSEditSubListCell
{
  protected ArrayList goodsParts;
  protected LSGoodsPartsRecord goodsPartsRecord;
  
  public LSEditProductChoiceCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditProductChoiceCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditProductChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected void applyResult(Object paramObject)
  {
    super.applyResult(paramObject);
    // Only a HashMap result replaces the parts; other results reach only the superclass.
    if ((paramObject != null) && ((paramObject instanceof HashMap))) {
      setGoodsParts((ArrayList)((HashMap)paramObject).get("list"));
    }
  }
  
  @Override
  protected BaseListAdapter getAdapter()
  {
    return new ProductChoiceAdapter(this, this.activity, this.goodsParts);
  }
  
  public ArrayList getGoodsParts()
  {
    return this.goodsParts;
  }
  
  @Override
  protected LSFragment getStartFragment()
  {
    LSProductChoiceListFragment localLSProductChoiceListFragment = new LSProductChoiceListFragment();
    HashMap localHashMap = new HashMap();
    localHashMap.put("goodsPartsRecord", this.goodsPartsRecord);
    localHashMap.put("isPart", Boolean.valueOf(false));
    // Only the first part is sent as the current value; a null or empty list sends a fresh
    // LSGoodsPart.
    LSGoodsPart localLSGoodsPart = (getGoodsParts() != null) && (getGoodsParts().size() > 0) ? (LSGoodsPart)getGoodsParts().get(0) : new LSGoodsPart();
    localHashMap.put("value", localLSGoodsPart);
    localLSProductChoiceListFragment.setParams(localHashMap);
    return localLSProductChoiceListFragment;
  }
  
  @Override
  public int getStartFragmentRequestCode()
  {
    return 4112;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    LSProductDetailEditFragment localLSProductDetailEditFragment = new LSProductDetailEditFragment();
    HashMap localHashMap = new HashMap();
    LSGoodsPart localLSGoodsPart = (LSGoodsPart)paramAdapterView.getItemAtPosition(paramInt);
    localHashMap.put("value", localLSGoodsPart);
    // The sibling parts are sent only when a list exists; the record is always sent, even when
    // null.
    if (this.goodsParts != null) {
      localHashMap.put("list", this.goodsParts);
    }
    localHashMap.put("goodsPartsRecord", this.goodsPartsRecord);
    // The part ID identifies which part the editor works on.
    localLSProductDetailEditFragment.setParams(localLSGoodsPart.getPartID(), localHashMap);
    this.fragment.startActivityWithFragment(localLSProductDetailEditFragment, getStartFragmentRequestCode());
  }
  
  public void setGoodsParts(ArrayList paramArrayList)
  {
    super.setList(paramArrayList);
    this.goodsParts = paramArrayList;
    // Rows are rebuilt only for a non-empty list. A null or empty list updates the stored list but
    // leaves the list view's current adapter in place.
    if ((this.goodsParts != null) && (this.goodsParts.size() > 0)) {
      refreshList();
    }
  }
  
  public void setGoodsPartsRecord(LSGoodsPartsRecord paramLSGoodsPartsRecord)
  {
    this.goodsPartsRecord = paramLSGoodsPartsRecord;
  }
}
