/*
 * Switch cell whose switch locks once on. A true status checks and disables it; a false status
 * unchecks it and enables it again.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

public class LSEditStorageSwitchCell
extends LSEditSwitchCell
{
  public LSEditStorageSwitchCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditStorageSwitchCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditStorageSwitchCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public void setSwitchStatus(boolean paramBoolean)
  {
    this.switchView.setChecked(paramBoolean);
    // once switched on it can no longer be switched off
    this.switchView.setEnabled(!paramBoolean);
  }
}
