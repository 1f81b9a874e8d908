/*
 * Storage choice cell whose picker receives the current storage, read from the inherited field,
 * and a flag for its add menu. The flag is read when getStartFragment builds the picker, so
 * setShowAdd takes effect only if it runs before then.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.storage.LSStorageChoiceListFragment;

public class LSEditStorageChoiceCell extends LSEditGoodsStorageChoiceCell
{
  /**
   * Defaults to true, so the picker shows its add menu unless turned off.
   */
  protected boolean showAdd = true;
  
  public LSEditStorageChoiceCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditStorageChoiceCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditStorageChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected LSFragment getStartFragment()
  {
    LSStorageChoiceListFragment localLSStorageChoiceListFragment = new LSStorageChoiceListFragment();
    // The flag is set before the params, each on the new picker instance.
    localLSStorageChoiceListFragment.setShowAddMenu(this.showAdd);
    localLSStorageChoiceListFragment.setParams(this.storage);
    return localLSStorageChoiceListFragment;
  }
  
  public void setShowAdd(boolean paramBoolean)
  {
    this.showAdd = paramBoolean;
  }
}
