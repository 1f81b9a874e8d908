/*
 * Sub-list cell for a shipping address tied to a structure; its selected address is the first item
 * in the list. Choosing opens an address choice list with the structure and that address
 * preselected. Tapping a row opens an editor for the address. Both screens use request code
 * 2103041, and the returned HashMap supplies a new "structure" and a "value" address. That address
 * becomes a one-item list.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.structure.LSShippingAddrChoiceListFragment;
import com.renmevo.littlestore.ui.structure.LSShippingAddrEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditShippingAddrCell
extends LSEditSubListCell
{
  private LSStructure structure;
  private ArrayList shippingAddrs;
  
  public LSEditShippingAddrCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditShippingAddrCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditShippingAddrCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected void applyResult(Object paramObject)
  {
    // super.applyResult is not called here; a HashMap result replaces both the structure and the
    // list. A missing "value" gives a one-item list holding null.
    if ((paramObject != null) && ((paramObject instanceof HashMap)))
    {
      HashMap map = (HashMap)paramObject;
      this.structure = ((LSStructure)map.get("structure"));
      LSShippingAddress address = (LSShippingAddress)map.get("value");
      ArrayList list = new ArrayList();
      list.add(address);
      setShippingAddrs(list);
    }
  }
  
  @Override
  protected BaseListAdapter getAdapter()
  {
    return new ShippingAddrChoiceAdapter(this, this.activity, this.shippingAddrs);
  }
  
  @Override
  protected int getDefaultIconResId()
  {
    return R.drawable.icon_goods;
  }
  
  public LSShippingAddress getShippingAddr()
  {
    // Returns the first address, or null when the list is null or empty.
    return (this.shippingAddrs != null) && (!this.shippingAddrs.isEmpty())
        ? (LSShippingAddress)this.shippingAddrs.get(0) : null;
  }
  
  public ArrayList getShippingAddrs()
  {
    return this.shippingAddrs;
  }
  
  @Override
  protected LSFragment getStartFragment()
  {
    LSShippingAddrChoiceListFragment choiceFragment = new LSShippingAddrChoiceListFragment();
    // The choice list receives the current structure and, separately, the current address as its
    // selection.
    choiceFragment.setParams(this.structure);
    choiceFragment.setSelectedAddress(getShippingAddr());
    return choiceFragment;
  }
  
  @Override
  public int getStartFragmentRequestCode()
  {
    return 2103041;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    LSShippingAddrEditFragment editFragment = new LSShippingAddrEditFragment();
    LSShippingAddress address = (LSShippingAddress)paramAdapterView.getItemAtPosition(paramInt);
    // The address ID, boxed, is the editor's identifier; the structure is set on the editor
    // separately.
    editFragment.setParams(Integer.valueOf(address.getID()), address);
    editFragment.setStructure(this.structure);
    this.fragment.startActivityWithFragment(editFragment, getStartFragmentRequestCode());
  }
  
  public void setShippingAddrs(ArrayList paramArrayList)
  {
    super.setList(paramArrayList);
    this.shippingAddrs = paramArrayList;
    // Rows are rebuilt for every list, including null or empty, so the view always matches the
    // stored list.
    refreshList();
  }
  
  public void setStructure(LSStructure paramLSStructure)
  {
    this.structure = paramLSStructure;
  }
}
