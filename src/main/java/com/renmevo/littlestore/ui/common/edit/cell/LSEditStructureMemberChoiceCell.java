/*
 * Structure choice cell that opens a tabbed member picker. Under the name, it shows the
 * stored-value balance for structures whose apply type equals eAppMember's index, unless
 * hideBalance is set. hideBalance is read inside setStructure, so it must be set first. tabMode
 * hides the picker's add menu.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.structure.LSStructureMemberChoiceListTabFragment;

public class LSEditStructureMemberChoiceCell
extends LSEditStructureChoiceCell
{
  protected boolean hideBalance;
  protected boolean tabMode;
  
  public LSEditStructureMemberChoiceCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditStructureMemberChoiceCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditStructureMemberChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public void setHideBalance(boolean paramBoolean)
  {
    this.hideBalance = paramBoolean;
  }
  
  public void setTabMode(boolean paramBoolean)
  {
    this.tabMode = paramBoolean;
  }
  
  @Override
  protected LSFragment getStartFragment()
  {
    LSStructureMemberChoiceListTabFragment tabFragment = new LSStructureMemberChoiceListTabFragment();
    // tabMode goes in as hideAddMenu, so true hides the menu.
    tabFragment.setHideAddMenu(this.tabMode);
    tabFragment.setParams(this.structure);
    return tabFragment;
  }
  
  @Override
  public void setStructure(LSStructure paramLSStructure)
  {
    // The superclass sets the name and data first; this method then handles only the sub line.
    super.setStructure(paramLSStructure);
    // For a null structure, the text is cleared but the sub line's visibility stays as it was.
    String subValue = "";
    if (paramLSStructure != null) {
      if (!this.hideBalance) {
        if (paramLSStructure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex())
        {
          this.subValueView.setVisibility(0);
          // For example, an amount of 50 shows "储值余额 " followed by formatMoney(50).
          subValue = String.format("%s%s", new Object[] { "储值余额 ", AppHelper.formatMoney(paramLSStructure.getAmount()) });
        } else {
          this.subValueView.setVisibility(8);
        }
      } else {
        this.subValueView.setVisibility(8);
      }
    }
    this.subValueView.setText(subValue);
  }
}
