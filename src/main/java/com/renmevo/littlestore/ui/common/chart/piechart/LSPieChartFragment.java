/*
 * Shows amounts as a pie chart with a legend list and a centre panel describing one slice.
 * refreshDatas turns the loaded items into parallel lists of slices and legend items and builds
 * the chart data. refreshControls pushes that data to the chart and legend and focuses the slice
 * at selectedIndex2. That index is shared with the listener classes: chart taps, legend clicks and
 * the switch button all move or read it. initDatas must run before initControls, because the
 * legend adapter is built from pieItems.
 */
package com.renmevo.littlestore.ui.common.chart.piechart;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SelectedValue.SelectedValueType;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class LSPieChartFragment extends LSChartFragment {
	
	private PieChartView pieChartView;
	private ListView legendList;
	private FrameLayout centerLayout;
	private TextView title1View, title2View,title3View,title4View;

	private PieChartData pieChartData;
	private ArrayList pieItems;
	private ArrayList sliceValues;
	private PieLegendAdapter legendAdapter;
	
	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = true;
	private boolean hasLabelsOnlySelected = false;
	
	/**
	 * Index of the slice shown in the centre panel. The listener classes read and change it, and
	 * refreshDatas resets it to 0.
	 */
	int selectedIndex2 = 0;
	
	/**
	 * Records the index and highlights the matching legend row. It doesn't touch the chart or the
	 * centre panel.
	 */
	protected void selectSlice(int index)
	{
		selectedIndex2 = index;
		legendAdapter.setSelectedPosition(index);
		legendAdapter.notifyDataSetInvalidated();
	}
	
	@Override
	protected void showDataHint(final LSDataHintView.LSDatasProcHintType hintType) {
		dataHintView.setDataHintView(hintType, getDataHintText());
		// The content is shown only when chart data exists and has at least one slice. Otherwise
		// the hint view replaces it.
		if(pieChartData != null && pieChartData.getValues().size() > 0)
		{
			dataHintView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			dataHintView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Selects slice index on the chart, but the centre panel is filled from selectedIndex2, which
	 * may differ from index.
	 */
	protected void focusSlice(int index)
	{
		SelectedValue sv = new SelectedValue();
		sv.set(index, 0, SelectedValueType.NONE);
		pieChartView.selectValue(sv);
		showSliceInfo(selectedIndex2);
	}

	/**
	 * index must be a valid position in pieItems. INVISIBLE keeps the subtitle's space, so the
	 * panel layout doesn't shift between slices.
	 */
	protected void showSliceInfo(int index) {
		PieChartItem chartItem = (PieChartItem) pieItems.get(index);
		title1View.setText(chartItem.getPercentText());
		title2View.setText(chartItem.getValueText());
		title3View.setText(chartItem.getTitle());
		
		String str = chartItem.getSubTitle();
		if(str != null && str.length() > 0)
		{
			title4View.setVisibility(View.VISIBLE);
			title4View.setText(chartItem.getSubTitle());
		}
		else
		{
			title4View.setVisibility(View.INVISIBLE);
		}
	}
	
	protected int getMaxSliceCount() {
		// One slice per colour pair, so slice colours never repeat.
		return colorPairs.length;
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_pie_chart;
	}
	
	@Override
	protected SFPopupViewShowDirection getPopupShowDirection() {
		return SFPopupViewShowDirection.SFPopupViewShowDirectionFromBottom;
	}
	
	@Override
	public void initControls() {
		super.initControls();
		
		pieChartView = (PieChartView) view.findViewById(R.id.vChart);

		pieChartView.setCircleFillRatio(0.95f);
		pieChartView.setChartRotationEnabled(false);

		pieChartView.setValueSelectionEnabled(true);
		pieChartView.setOnValueTouchListener(new PieValueSelectListener(this));
		
		centerLayout = (FrameLayout)view.findViewById(R.id.pieChartViewCenter);
		
		title1View = (TextView)view.findViewById(R.id.tvTitle1);
		title2View = (TextView)view.findViewById(R.id.tvTitle2);
		title3View = (TextView)view.findViewById(R.id.tvTitle3);
		title4View = (TextView)view.findViewById(R.id.tvTitle4);
		
		Button btnSwitch = (Button)view.findViewById(R.id.btnSwitch);
		btnSwitch.setOnClickListener(new SwitchClickListener(this));
		
		legendList = (ListView)view.findViewById(R.id.vList);
		legendList.setOnItemClickListener(new ListItemClickListener(this));
		
		legendAdapter = new PieLegendAdapter(this, activity, pieItems);
		
		// Runs after all views and the adapter are assigned, because refreshControls uses them.
		refresh();
	}

	@Override
	public void initDatas() {
		super.initDatas();
		sliceValues = new ArrayList();
		pieItems = new ArrayList();
	}
	
	@Override
	protected String getDataHintText() {
		return "还没有数据";
	}

	@Override
	public void refreshControls() {
		if(pieChartData.getValues().size() > 0) // 有数据的时候才展现
		{
			
			pieChartView.setPieChartData(pieChartData);
			pieChartView.startDataAnimation();
			
			// Prepare the legend list view
			if(legendList.getAdapter() == null)
			{
				legendList.setAdapter(legendAdapter);
			}
			else
			{
				legendAdapter.notifyDataSetChanged();
			}
			
			focusSlice(selectedIndex2);
			showSliceInfo(selectedIndex2);
		}
	}

	@Override
	public void refreshDatas() {
		super.refreshDatas();
		
		selectedIndex2 = 0;
		
		sliceValues.clear();
		pieItems.clear();
		
		// Stops at whichever is smaller: the data count or the number of colour pairs. Further
		// items are not charted.
		for(int i = 0; i < datas.size() && i <= getMaxSliceCount() - 1; i++)
		{
			LSDrawPieItem pieData = (LSDrawPieItem)datas.get(i);

			int color = colorPairs[i].getColor();
			
			double value = pieData.getAmount();
			SliceValue sliceValue = new SliceValue((float) value, color);
			sliceValues.add(sliceValue);
			
			
			
			PieChartItem chartItem = new PieChartItem(this);
			chartItem.setValueText("");
			chartItem.setColor(color);
			chartItem.setTitle(pieData.getName());
			chartItem.setSubTitle(pieData.getSubTitle());
			chartItem.setAmountText(AppHelper.formatMoney(value));
			// The fraction is scaled and rounded. For example, getPercent 0.256 becomes 26%.
			chartItem.setPercentText(String.format("%d%%", (int)Math.round(pieData.getPercent() * 100)));
			pieItems.add(chartItem);
		}
		
		pieChartData = new PieChartData(sliceValues);
		pieChartData.setCenterCircleScale(0.9f);
		pieChartData.setSlicesSpacing(2);
		pieChartData.setHasLabels(hasLabels);
		pieChartData.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
		pieChartData.setHasLabelsOutside(hasLabelsOutside);
		pieChartData.setHasCenterCircle(hasCenterCircle);
	}
	
}// end of class
