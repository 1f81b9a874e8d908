/*
 * Base choice cell with a ListView under it that shows the picked items. Subclasses store data
 * with setList and then call refreshList. refreshList gets an adapter from getAdapter and sets the
 * ListView height to the total of its rows. Row clicks highlight one row at a time through
 * selectedView, and onReset clears it; subclasses call super.onItemClick to keep that highlight.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class LSEditSubListCell
extends LSEditChoiceCell
implements AdapterView.OnItemClickListener
{
  private ArrayList list;
  protected ListView listView;
  protected LinearLayout selectedView;
  
  public LSEditSubListCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public LSEditSubListCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public LSEditSubListCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  // The list is as tall as all of its rows together, so it shows in full inside the form
  protected LinearLayout.LayoutParams createListLayoutParams(ListAdapter paramListAdapter)
  {
    LinearLayout.LayoutParams params;
    // A null adapter gives zero height; -1 is MATCH_PARENT for the width.
    if (paramListAdapter == null) {
      params = new LinearLayout.LayoutParams(-1, 0);
    } else {
      int count = paramListAdapter.getCount();
      int height = 0;
      for (int index = 0; index < count; index++)
      {
        // Each row is inflated anew, with no convertView or parent, only for measuring.
        View itemView = paramListAdapter.getView(index, null, null);
        // measure(0, 0) is UNSPECIFIED both ways, so each row reports its natural height; three
        // rows of 48 px give 144.
        itemView.measure(0, 0);
        height += itemView.getMeasuredHeight();
      }
      params = new LinearLayout.LayoutParams(-1, height);
    }
    return params;
  }
  
  @Override
  public void afterInit()
  {
    super.afterInit();
    this.listView = ((ListView)findViewById(R.id.listView));
    // The list takes no focus by key or touch; row clicks still reach onItemClick through the
    // listener set next.
    this.listView.setFocusable(false);
    this.listView.setFocusableInTouchMode(false);
    this.listView.setOnItemClickListener(this);
  }
  
  @Override
  public void onReset()
  {
    super.onReset();
    // Clearing the reference as well as the state means the next click does not touch a stale row.
    if (this.selectedView != null)
    {
      this.selectedView.setSelected(false);
      this.selectedView = null;
    }
  }
  
  protected BaseListAdapter getAdapter()
  {
    // The default adapter reads the private list; subclasses supply adapters over their own
    // fields.
    return new SubListCellAdapter(this, this.activity, this.list);
  }
  
  public ArrayList getList()
  {
    return this.list;
  }
  
  @Override
  protected int getViewResId()
  {
    return R.layout.ls_edit_sub_list_cell;
  }
  
  protected void refreshList()
  {
    BaseListAdapter adapter = getAdapter();
    // The adapter is replaced before the height is recomputed from that same adapter.
    this.listView.setAdapter(adapter);
    this.listView.setLayoutParams(createListLayoutParams(adapter));
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The previously selected row is unhighlighted first, so at most one row is selected.
    if (this.selectedView != null) {
      this.selectedView.setSelected(false);
    }
    // The cast assumes each row view is a LinearLayout.
    this.selectedView = ((LinearLayout)paramView);
    this.selectedView.setSelected(true);
  }
  
  public void setList(ArrayList paramArrayList)
  {
    super.setData(this.data);
    // The list lives in this class's field; subclasses also keep their own copy.
    this.list = paramArrayList;
  }
}
