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

  @Override
  protected int getCellViewType(int row, View groupView)
  {
    return 0;
  }

  @Override
  protected void bindView(int row, View groupView, ViewGroup parent)
  {
    LSLineChartDetailItem item = (LSLineChartDetailItem)getItem(row);
    viewHolder.iconView.setBackgroundColor(item.getColor());
    viewHolder.titleText.setText(item.getTitle());
    viewHolder.valueText1.setText(item.getValue());
    String subTitle = item.getSubTitle();
    if (subTitle == null || subTitle.length() == 0)
    {
      viewHolder.subTitleText.setVisibility(View.GONE);
      viewHolder.titleText.setGravity(Gravity.CENTER_VERTICAL);
    }
    else
    {
      viewHolder.subTitleText.setVisibility(View.VISIBLE);
      viewHolder.subTitleText.setGravity(Gravity.TOP);
      viewHolder.titleText.setGravity(Gravity.BOTTOM);
      viewHolder.subTitleText.setText(subTitle);
    }
    String unit = item.getUnit();
    if (unit == null || unit.length() == 0)
    {
      viewHolder.valueText2.setVisibility(View.GONE);
    }
    else
    {
      viewHolder.valueText2.setVisibility(View.VISIBLE);
      viewHolder.valueText2.setText(unit);
    }
  }

  @Override
  protected void initViewHolder(View groupView)
  {
    viewHolder.iconView = (ImageView)groupView.findViewById(R.id.ivIcon);
    viewHolder.titleText = (TextView)groupView.findViewById(R.id.tvTitle);
    viewHolder.subTitleText = (TextView)groupView.findViewById(R.id.tvSubTitle);
    viewHolder.valueText1 = (TextView)groupView.findViewById(R.id.tvValue1);
    viewHolder.valueText2 = (TextView)groupView.findViewById(R.id.tvValue2);
  }

  // splits the detail bar height evenly between the rows
  @Override
  protected void adjustCellHeight(int row, View groupView)
  {
    LinearLayout layout = (LinearLayout)groupView.findViewById(R.id.subject_ll);
    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)layout.getLayoutParams();
    int height = fragment.chartLayout.getMeasuredHeight();
    param.height = (int)(height / getCount());
    layout.setLayoutParams(param);
  }

  @Override
  public boolean isEnabled(int position)
  {
    return false;
  }
}
