/*
 * Binds each detail item into a list cell with a color swatch, title, optional subtitle, value and
 * optional unit. Each cell is resized so the rows together fill the fragment's detail bar. Rows
 * are never enabled, so they cannot be selected.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class LSLineChartDetailAdapter extends BaseListAdapter
{
  final LSLineChartFragment fragment;

  LSLineChartDetailAdapter(LSLineChartFragment fragment, Context context, ArrayList detailItems)
  {
    super(context, detailItems);
    this.fragment = fragment;
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.ls_line_chart_list_cell;
  }

  /**
   * Every row uses the same cell layout, so a single view type 0 is reported.
   */
  protected int getCellViewType(int row, View groupView)
  {
    return 0;
  }

  @Override
  protected void bindView(int row, View groupView, ViewGroup parent)
  {
    // The cast assumes the list holds only LSLineChartDetailItem objects, as updateDetailPanel
    // builds them.
    LSLineChartDetailItem item = (LSLineChartDetailItem)getItem(row);
    holder.ivIcon.setBackgroundColor(item.getColor());
    holder.tvTitle.setText(item.getTitle());
    holder.tvValue1.setText(item.getValue());
    String subTitle = item.getSubTitle();
    // With no subtitle, the title is centered on its own. With a subtitle, the title sits at the
    // bottom and the subtitle at the top, so the pair stacks around the middle.
    if (subTitle == null || subTitle.length() == 0)
    {
      holder.tvSubTitle.setVisibility(View.GONE);
      holder.tvTitle.setGravity(Gravity.CENTER_VERTICAL);
    }
    else
    {
      holder.tvSubTitle.setVisibility(View.VISIBLE);
      holder.tvSubTitle.setGravity(Gravity.TOP);
      holder.tvTitle.setGravity(Gravity.BOTTOM);
      holder.tvSubTitle.setText(subTitle);
    }
    String unit = item.getUnit();
    // A null or empty unit hides the second value view entirely rather than leaving a blank gap.
    if (unit == null || unit.length() == 0)
    {
      holder.tvValue2.setVisibility(View.GONE);
    }
    else
    {
      holder.tvValue2.setVisibility(View.VISIBLE);
      holder.tvValue2.setText(unit);
    }
    adjustCellHeight(row, groupView);
  }

  @Override
  protected void initHolder(View groupView)
  {
    holder.ivIcon = (ImageView)groupView.findViewById(R.id.ivIcon);
    holder.tvTitle = (TextView)groupView.findViewById(R.id.tvTitle);
    holder.tvSubTitle = (TextView)groupView.findViewById(R.id.tvSubTitle);
    holder.tvValue1 = (TextView)groupView.findViewById(R.id.tvValue1);
    holder.tvValue2 = (TextView)groupView.findViewById(R.id.tvValue2);
  }

  // splits the detail bar height evenly between the rows
  protected void adjustCellHeight(int row, View groupView)
  {
    LinearLayout layout = (LinearLayout)groupView.findViewById(R.id.subject_ll);
    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)layout.getLayoutParams();
    // Measured height is 0 until the chart layout has been measured, which makes every cell height
    // 0.
    int height = fragment.chartLayout.getMeasuredHeight();
    // Both operands are ints, so the remainder is dropped; for example, 301 px over 4 rows gives
    // 75 px per row.
    param.height = (int)(height / getCount());
    layout.setLayoutParams(param);
  }

  @Override
  public boolean isEnabled(int position)
  {
    return false;
  }
}
