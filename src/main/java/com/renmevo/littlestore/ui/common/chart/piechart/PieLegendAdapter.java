/*
 * Binds PieChartItem entries to legend rows: colour swatch, title, optional subtitle, value text
 * and percent. The row at selectedPosition is highlighted.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class PieLegendAdapter extends BaseListAdapter {

	final LSPieChartFragment fragment;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition=-1;
	
	public PieLegendAdapter(LSPieChartFragment fragment, Context context,
			ArrayList data) {
		super(context, data);
		this.fragment = fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_pie_chart_list_cell;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	protected void bindView(int position, View rowView, ViewGroup parent) {

		PieChartItem dataitem = (PieChartItem) getItem(position);
		
		View colorsView = (View) holder.ivIcon;
		colorsView.setBackgroundColor(dataitem.getColor());
		
        holder.tvTitle.setText(dataitem.getTitle());
        
        // GONE removes the subtitle row space. The centre panel instead uses INVISIBLE for the
        // same case.
        String str = dataitem.getSubTitle();
        if(str != null && str.length() != 0)
        {
        	holder.tvSubTitle.setVisibility(View.VISIBLE);
	        holder.tvSubTitle.setText(dataitem.getSubTitle());
        }
        else
        {
        	holder.tvSubTitle.setVisibility(View.GONE);
        }

        holder.tvValue1.setText(dataitem.getValueText());
        holder.tvValue2.setText(dataitem.getPercentText());
        
        // Each row is re-evaluated on every bind, so recycled rows lose an old highlight. A
        // single-child row also gets a light grey background when selected, and transparent (0)
        // otherwise.
        rowView.setSelected(position == selectedPosition);
		ViewGroup vg = (ViewGroup)rowView;
		if(vg.getChildCount() == 1)
			vg.getChildAt(0).setBackgroundColor(rowView.isSelected() ? 0xffeaeaea: 0);
		
	}

	@Override
	protected void initHolder(View rowView) {
		holder.ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
		holder.tvTitle = (TextView) rowView.findViewById(R.id.tvTitle);
		holder.tvSubTitle = (TextView) rowView.findViewById(R.id.tvSubTitle);
        holder.tvValue1 = (TextView) rowView.findViewById(R.id.tvValue1);
        holder.tvValue2 = (TextView) rowView.findViewById(R.id.tvValue2);
	}	
	
}
