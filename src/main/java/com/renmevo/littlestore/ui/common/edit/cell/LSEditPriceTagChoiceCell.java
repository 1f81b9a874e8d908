/*
 * Pro-only sub-list cell that lists price tags for an activity type and shows the sum of their
 * amounts. Choosing the cell opens a goods choice list seeded with the current tags and actType.
 * Tapping a row opens an edit fragment for that tag, together with the whole list. Both screens
 * use request code 4104, and the "list" entry of the returned HashMap comes back through
 * setPriceTags. That method stores the list, totals it into the value view and rebuilds the rows.
 * setActType should run before either screen opens, because each receives actType.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.profit.LSPriceTagEditFragment;
import com.renmevo.littlestore.ui.profit.LSPriceTagGoodsChoiceListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditPriceTagChoiceCell extends LSEditSubListCell
{
  protected LSeActivityType actType;
  protected ArrayList priceTags;
  
  public LSEditPriceTagChoiceCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditPriceTagChoiceCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditPriceTagChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public void applyResult(Object paramObject)
  {
    super.applyResult(paramObject);
    // Only a HashMap result updates the tags; any other result reaches only the superclass.
    if ((paramObject != null) && ((paramObject instanceof HashMap))) {
      setPriceTags((ArrayList)((HashMap)paramObject).get("list"));
    }
  }
  
  @Override
  public void afterInit()
  {
    super.afterInit();
    // 21 is Gravity.RIGHT | CENTER_VERTICAL, so the total sits at the right edge.
    this.valueView.setGravity(21);
  }
  
  @Override
  protected void onRefreshView()
  {
    // A refresh here only restores the default icon; rows are rebuilt by setPriceTags.
    setIconResId(getDefaultIconResId());
  }
  
  @Override
  protected BaseListAdapter getAdapter()
  {
    // A fresh adapter is built over the current priceTags on each refreshList call.
    return new PriceTagChoiceAdapter(this, this.activity, this.priceTags);
  }
  
  @Override
  protected int getDefaultIconResId()
  {
    return R.drawable.icon_price_tag;
  }
  
  @Override
  public boolean getIsProCell()
  {
    return true;
  }
  
  public ArrayList getPriceTags()
  {
    return this.priceTags;
  }
  
  @Override
  protected LSFragment getStartFragment()
  {
    LSPriceTagGoodsChoiceListFragment localLSPriceTagGoodsChoiceListFragment = new LSPriceTagGoodsChoiceListFragment();
    localLSPriceTagGoodsChoiceListFragment.setParams(getPriceTags(), this.actType);
    return localLSPriceTagGoodsChoiceListFragment;
  }
  
  @Override
  public int getStartFragmentRequestCode()
  {
    // The choice screen and the row edit screen share this code, so applyResult handles what
    // either returns.
    return 4104;
  }
  
  @Override
  protected int getViewResId()
  {
    return super.getViewResId();
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    LSPriceTagEditFragment localLSPriceTagEditFragment = new LSPriceTagEditFragment();
    HashMap localHashMap = new HashMap();
    // Each row item is cast to LSTagForPriceItem, so the adapter must hold only such items.
    LSTagForPriceItem localLSTagForPriceItem = (LSTagForPriceItem)paramAdapterView.getItemAtPosition(paramInt);
    localHashMap.put("value", localLSTagForPriceItem);
    if (getPriceTags() != null) {
      // The sibling tags are sent only when a list exists.
      localHashMap.put("list", getPriceTags());
    }
    // The tag's goods ID, boxed, serves as the identifier of the edited record.
    localLSPriceTagEditFragment.setParams(Integer.valueOf(localLSTagForPriceItem.getTagGoodsID()), localHashMap, this.actType);
    this.fragment.startActivityWithFragment(localLSPriceTagEditFragment, getStartFragmentRequestCode());
  }
  
  public void setActType(LSeActivityType paramLSeActivityType)
  {
    this.actType = paramLSeActivityType;
  }
  
  public void setPriceTags(ArrayList paramArrayList)
  {
    // A null list is stored but skips both the total and the row rebuild, so the value text and
    // rows stay as they were.
    super.setList(paramArrayList);
    this.priceTags = paramArrayList;
    if (this.priceTags != null)
    {
      double d = 0.0D;
      for (Object localObject : this.priceTags) {
        // For example, tags of 12.5 and 7.5 sum to 20.0, which is shown through formatMoney; an
        // empty list shows empty text.
        d = ((LSTagForPriceItem)localObject).getAmount() + d;
      }
      this.valueView.setText(paramArrayList.size() > 0 ? AppHelper.formatMoney(d) : "");
      refreshList();
    }
  }
}
