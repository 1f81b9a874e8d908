/*
 * Price input cell that differs from its parent only in the keypad, which also offers a minus
 * sign. Trimming, formatting and parsing are inherited.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

public class LSEditSignedPriceInputCell
extends LSEditPriceInputCell
{
  public LSEditSignedPriceInputCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditSignedPriceInputCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditSignedPriceInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected int getViewResId()
  {
    return super.getViewResId();
  }
  
  @Override
  protected void setDecimalInputType()
  {
    // 12290 is TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL | TYPE_NUMBER_FLAG_SIGNED. The
    // inherited afterInit calls this method.
    this.editText.setInputType(12290);
  }
}
