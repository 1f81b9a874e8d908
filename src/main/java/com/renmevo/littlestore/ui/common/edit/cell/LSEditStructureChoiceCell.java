/*
 * Choice cell for one structure. It shows the structure's name and hides the sub line. It opens a
 * structure choice list seeded with the current structure under request code 4105, and takes the
 * returned LSStructure in applyResult. setStructureId sets the structure by ID through the
 * structure cache.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.structure.LSStructureChoiceListFragment;

public class LSEditStructureChoiceCell
extends LSEditChoiceCell
{
  protected LSStructure structure;
  protected TextView subValueView;
  
  public LSEditStructureChoiceCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditStructureChoiceCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditStructureChoiceCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public void applyResult(Object paramObject)
  {
    // The result is cast directly: null clears the cell, and any other type throws
    // ClassCastException.
    setStructure((LSStructure)paramObject);
  }
  
  @Override
  protected void afterInit()
  {
    super.afterInit();
  }
  
  @Override
  protected void bindViews()
  {
    super.bindViews();
    this.subValueView = ((TextView)findViewById(R.id.tvSubValue));
    // 8 is View.GONE; subclasses can make the sub line visible when they have text for it.
    this.subValueView.setVisibility(8);
  }
  
  @Override
  protected int getDefaultIconResId()
  {
    return R.drawable.icon_struct;
  }
  
  @Override
  protected LSFragment getStartFragment()
  {
    LSStructureChoiceListFragment choiceFragment = new LSStructureChoiceListFragment();
    choiceFragment.setParams(this.structure);
    return choiceFragment;
  }
  
  @Override
  public int getStartFragmentRequestCode()
  {
    return 4105;
  }
  
  public LSStructure getStructure()
  {
    return this.structure;
  }
  
  public int getStructureId()
  {
    // The field is dereferenced, so this throws NullPointerException when no structure is set.
    return this.structure.getID();
  }
  
  @Override
  protected int getViewResId()
  {
    // This layout provides the tvSubValue view that bindViews looks up.
    return R.layout.ls_edit_sub_title_cell;
  }
  
  public void setStructure(LSStructure paramLSStructure)
  {
    super.setData(paramLSStructure);
    this.structure = paramLSStructure;
    TextView valueText = this.valueView;
    String name = "";
    // A null structure clears the shown name.
    if (paramLSStructure != null) {
      name = paramLSStructure.getName();
    }
    valueText.setText(name);
  }
  
  public void setStructureId(int paramInt)
  {
    // If the lookup returns null, setStructure clears the name.
    LSStructure localLSStructure = StructureCache.getInstance().findStructure(paramInt);
    setStructure(localLSStructure);
  }
}
