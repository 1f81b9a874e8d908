/*
 * Money entry cell. It trims typed text to at most ten integer digits or two decimals and shows a
 * numeric keypad. Clicking or focusing selects all the text. Losing focus parses the text into a
 * double and writes it back in money format. getPrice and setPrice share the price field and
 * editText, and setPrice raises ignoreChanges around its own setText call, so that rewrite is
 * marked as programmatic.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;

public class LSEditPriceInputCell
extends LSEditCustomInputCell
{
  protected double price;
  
  public LSEditPriceInputCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditPriceInputCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditPriceInputCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String text = paramEditable.toString();
    // Commas are dropped before counting, so the grouping that formatMoney inserts does not count
    // toward the limit; for example, "1,234" counts as 4.
    int length = text.replaceAll(",", "").length();
    // at most 10 integer digits, at most 2 decimals
    if (text.indexOf(".") < 0) {
      if (length > 10) {
        paramEditable.delete(10, 11);
      }
    } else if (length - text.indexOf(".") - 1 > 2) {
      paramEditable.delete(length - 1, length);
    }
    super.afterTextChanged(paramEditable);
  }
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  @Override
  protected void afterInit()
  {
    super.afterInit();
    this.editText.setTouchEnabled(false);
    // This runs after super.afterInit, so a subclass can override setDecimalInputType to swap the
    // keypad and still get all other setup.
    setDecimalInputType();
  }
  
  @Override
  protected int getDefaultIconResId()
  {
    return R.drawable.icon_price;
  }
  
  public double getPrice()
  {
    // The current text is reparsed on every call, and the cached field is overwritten. Empty or
    // unparseable text yields 0.0.
    this.price = AppHelper.parseDoubleOr(this.editText.getText().toString(), 0.0D);
    return this.price;
  }
  
  @Override
  protected void onInitialize() {}
  
  protected void setDecimalInputType()
  {
    // 8194 is TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL: digits and one decimal point, no sign.
    this.editText.setInputType(8194);
  }
  
  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    this.editText.selectAll();
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    super.onFocusChange(paramView, paramBoolean);
    if (paramBoolean) {
      this.editText.selectAll();
    } else {
      // On blur, the text is put into canonical money form; for example, text that does not parse
      // becomes formatMoney(0.0).
      setPrice(getPrice());
    }
  }
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
  }
  
  public void setPrice(double paramDouble)
  {
    // The boxed value goes into the superclass data before the text is rewritten.
    super.setData(new Double(paramDouble));
    this.price = paramDouble;
    String formatted = AppHelper.formatMoney(paramDouble);
    this.ignoreChanges = true;
    this.editText.setText(formatted);
    // The caret moves to the end so further typing appends.
    this.editText.setSelection(this.editText.length());
    this.ignoreChanges = false;
  }
}
