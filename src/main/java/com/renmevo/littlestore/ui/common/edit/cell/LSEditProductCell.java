/*
 * Goods cell that shows a goods part's name on the main line. The sub line shows version, stock
 * with unit and average cost. goodsPartsRecord must be set before either setter, since both read
 * its split flag to decide whether to recompute the part's cost in place. setSubValue does
 * nothing, so a call with an LSGoods leaves the sub line untouched.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;

public class LSEditProductCell
extends LSEditGoodsCell
{
  private LSGoodsPartsRecord goodsPartsRecord;
  
  public LSEditProductCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditProductCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditProductCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public void setGoodsPartsRecord(LSGoodsPartsRecord paramLSGoodsPartsRecord)
  {
    this.goodsPartsRecord = paramLSGoodsPartsRecord;
  }
  
  public void setPartValue(LSGoodsPart paramLSGoodsPart)
  {
    StringBuffer buffer = new StringBuffer();
    this.valueView.setText(paramLSGoodsPart.getName());
    // The version and its separator appear only when the version is non-blank.
    if ((paramLSGoodsPart.getVersion() != null) && (paramLSGoodsPart.getVersion().trim().length() > 0)) {
      buffer.append(paramLSGoodsPart.getVersion() + " / ");
    }
    buffer.append("库存 " + AppHelper.formatDecimal(paramLSGoodsPart.getStockCount()) + paramLSGoodsPart.getUnit());
    if (this.goodsPartsRecord.isSplit()) {
      // In split mode, the part's own cost is overwritten with costs / quantity rounded to two
      // places: 10.00 / 3 = 3.333…, times 100 is 333.33, which rounds to 333 and gives 3.33. Zero
      // quantity gives 0.
      paramLSGoodsPart.setCost(paramLSGoodsPart.getQuantity() != 0.0D
          ? Math.round(paramLSGoodsPart.getCosts() / paramLSGoodsPart.getQuantity() * 100.0D) / 100.0D : 0.0D);
    }
    buffer.append(" / 成本均价 " + AppHelper.formatMoney(paramLSGoodsPart.getCost()));
    this.subValueView.setText(buffer.toString());
  }
  
  public void setProductValue(LSGoodsPart paramLSGoodsPart)
  {
    StringBuffer buffer = new StringBuffer();
    this.valueView.setText(paramLSGoodsPart.getName());
    if ((paramLSGoodsPart.getVersion() != null) && (paramLSGoodsPart.getVersion().trim().length() > 0)) {
      buffer.append(paramLSGoodsPart.getVersion() + " / ");
    }
    buffer.append("库存 " + AppHelper.formatDecimal(paramLSGoodsPart.getStockCount()) + paramLSGoodsPart.getUnit());
    // The reverse of setPartValue: the cost is recomputed only when not split but shown only when
    // split. In non-split mode the computed cost is stored on the part without being displayed.
    if (!this.goodsPartsRecord.isSplit()) {
      paramLSGoodsPart.setCost(paramLSGoodsPart.getQuantity() != 0.0D
          ? Math.round(paramLSGoodsPart.getCosts() / paramLSGoodsPart.getQuantity() * 100.0D) / 100.0D : 0.0D);
    }
    if (this.goodsPartsRecord.isSplit()) {
      buffer.append(" / 成本均价 " + AppHelper.formatMoney(paramLSGoodsPart.getCost()));
    }
    this.subValueView.setText(buffer.toString());
  }
  
  @Override
  public void setSubValue(LSGoods paramLSGoods) {}
}
