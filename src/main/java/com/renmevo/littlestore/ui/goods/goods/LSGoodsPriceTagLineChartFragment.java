/*
 * Draws the line chart for one tag chosen in the tag list, stacking the lines in vertical bands so
 * they share one chart. The tag and its category arrive as data and type. getNavBarTitle casts
 * data to LSTagStatItem and stores it in tagItem, which fetchDatas reads, so the title must be
 * requested before data is fetched. onPrepareData shifts each line by getLineOffset and lifts the
 * second line's values. setViewport and buildYAxisValues then lay out an axis about three times
 * the maximum value.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

public class LSGoodsPriceTagLineChartFragment extends LSLineChartFragment {
	protected LSTagStatItem tagItem;

	@Override
	public void LSNavBarButtonOnClick(LSNavBar navBar, View view) {
		// The view tagged 0 is treated as the back button and closes the screen.
		if (view.getTag() == Integer.valueOf(0)) {
			this.finish();
		}
	}

	@Override
	public float getLineOffset(int index) {
		return (index == 0 ? (float) maxValue * 2 : (index == 1 ? (float) maxValue * 1 : (float) 0));
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {}
	
	@Override
	protected void setViewport(double maxValue1, double maxValue2, double minValue1, double minValue2) {
		Viewport vp = new Viewport(lineChartView.getMaximumViewport());
		// The top is three times the first maximum to fit the three bands; with 100 it is 300.
		// Left -1 leaves a margin before the first x value, and the right edge comes from the
		// fourth argument as given.
		vp.top = (float) maxValue1 * 3;
		vp.left = -1;
		vp.bottom = (float) minValue1;
		vp.right = (float) minValue2;
		// The maximum viewport is set before the current one, because hellocharts keeps the
		// current viewport within the maximum.
		lineChartView.setMaximumViewport(vp);
		lineChartView.setCurrentViewportWithAnimation(vp);
	}
	
	@Override
	protected int getDateSwitchBarType() {
		return 1;
	}
	
	@Override
	protected int getLineType(int index) {
		if (index == 2) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected ArrayList createPopupMenuItems() {
		// An empty list, so this chart offers no popup menu choices.
		return new ArrayList();
	}

	@Override
	public String getNavBarTitle() {
		// Side effect: this is where tagItem gets set for fetchDatas.
		tagItem = (LSTagStatItem)this.data;
		return tagItem.getTag();
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {
		return R.drawable.icon_nav_bar_back_btn;
	}

	@Override
	protected ArrayList fetchDatas() {
		// type must hold the LSeCategorySonType passed in by the caller.
		LSeCategorySonType t = (LSeCategorySonType)this.type;
		return this.bizApp.getTransactionBiz().getTagLineChartDatas(this.beginDate, this.endDate, tagItem.getTagID(), t);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())
		{
			// The action bar home button closes the screen; other items go to the base handler.
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected boolean hasSideBySide() {
		return true;
	}

	@Override
	public void refresh() {
		// Reloads the chart directly instead of using the inherited refresh.
		this.reload();
	}
	
	@Override
	protected ArrayList buildYAxisValues() {
		ArrayList<AxisValue> axisValues = new ArrayList<AxisValue>();
		// Seven axis values are spaced by half the range. For example, min 0 and max 100 give a
		// step of 50, so ticks fall at 0, 50, 100 up to 300, which matches the viewport top of
		// three times the max. Tick 0 is labelled min and tick 6 max, ticks 2 and 4 are labelled
		// 0, and the odd ticks are blank.
		float ySplit = (float) (maxValue - minValue);
		float ySplitSize = ySplit / 2;
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				axisValues.add(new AxisValue((float) minValue).setLabel(AppHelper.formatDecimal(minValue)));
			}else if (i == 6) {
				axisValues.add(new AxisValue(ySplitSize*i).setLabel(AppHelper.formatDecimal(maxValue)));
			}else if (i % 2 == 0){
				if (i == 4) {
					// Tick 4 carries the second line's rounded maximum as its sub-label; tick 2
					// uses maxValue.
					axisValues.add(new AxisValue(ySplitSize*i).setLabel("0").setSubLabel(AppHelper.formatDecimal(maxValue2)));
				}else{
					axisValues.add(new AxisValue(ySplitSize*i).setLabel("0").setSubLabel(AppHelper.formatDecimal(maxValue)));
				}
			}else {
				axisValues.add(new AxisValue(ySplitSize*i).setLabel("").setSubLabel(""));
			}
		}
		return axisValues;
	}
	

	/**
	 * Stays 0 until onPrepareData has processed a second line.
	 */
	private double maxValue2 = 0;

	@Override
	protected void onPrepareData() {
		int line_count = lines.size();
		if (line_count > 0) {
			for (int i=0; i<line_count; i++) {
				Line line = (Line) lines.get(i);
				line.setOffsetY(getLineOffset(i));
				if (i == 1) {
					List<PointValue> list = line.getValues();
					List<PointValue> sortList = sortByValue(list);
					// Takes the last element of the sorted copy as the largest. Math.max with 0
					// has no effect after abs.
					maxValue2 = roundToMagnitude(Math.max(Math.abs(sortList.get(sortList.size()-1).getY()), 0));
					// Non-zero points of the second line are lifted by half of the maximum
					for (int index=0; index<list.size(); index++) {
						PointValue pv = list.get(index);
						float value = pv.getY();
						if (value != 0) {
							// For example, with maxValue 100 a point of 40 becomes 90, while zero
							// points are set back to exactly 0.
							pv.set(pv.getX(), value + ((float)maxValue/2));
						}else {
							pv.set(pv.getX(), 0);
						}
					}
				}
			}
		}
	}
}
