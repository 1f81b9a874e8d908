/*
 * Builds a demo stacked column chart with one column per month and hosts it with a touch
 * indicator. Each column holds one random positive and one random negative value. initDatas runs
 * generateData to fill columnChartData. initControls then finds the chart and indicator views,
 * links them, sets touch and zoom options, hands over that data and pins the viewport. The y axis
 * gets fixed ticks from -240 to 240.
 */
package com.renmevo.littlestore.ui.common.chart.columnchart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;

public class LSColumnChartFragment extends LSLineColumnChartFragment {

    /**
     * generateData builds one column per entry, so this array's length sets the column count and
     * the x axis labels.
     */
    public static final String[] MONTH_NAMES = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul","Aug","Sep","Oct", "Nov", "Dec" };
    public static final String[] WEEKDAY_NAMES = { "Mon", "Tue", "Wen","Thu", "Fri", "Sat", "Sun" };

    protected LSColumnChartIndicatorView indicatorView;
    protected LSColumnChartView columnChartView;
    protected ColumnChartData columnChartData;
    /**
     * This flag and showLine are read only when generateData builds the columns, so changing
     * either one later leaves existing columns unchanged.
     */
    protected boolean inverseMode;
    protected boolean showLine;

    @Override
    public String getNavBarTitle() {
        return "柱状图";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_column_chart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void refreshDatas() {

    }

    @Override
    protected void initControls() {
        super.initControls();

        columnChartView = (LSColumnChartView)view.findViewById(R.id.vChart);
        this.indicatorView = (LSColumnChartIndicatorView)view.findViewById(R.id.vChartIV);
        final LSColumnChartView lsColumnChartView = (LSColumnChartView)this.columnChartView;
        // The chart draws through this reference in onDraw, so the link must exist before any
        // touch reaches the chart.
        lsColumnChartView.setIndicatorView(this.indicatorView);
        this.indicatorView.bindChart();

        columnChartView.setOnValueTouchListener(new ColumnValueSelectListener(this));

        columnChartView.setValueSelectionEnabled(false);
        columnChartView.setValueTouchEnabled(false);

        columnChartView.setScrollEnabled(true);

        // Zoom is flipped from whatever the view currently has, not set to a fixed value.
        boolean isZoomEnabled = columnChartView.isZoomEnabled();
        columnChartView.setZoomEnabled(!isZoomEnabled);
        // Relies on initDatas having run generateData before this point, because that is where
        // columnChartData is assigned.
        columnChartView.setColumnChartData(columnChartData);
        applyViewport();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        generateData();
    }

    /**
     * Every side of the copied maximum viewport is overwritten. An x range of -1 to 12 leaves one
     * unit of margin around columns 0 to 11. A y range of -300 to 300 holds every stack, whose
     * parts lie in [0, 200) and (-200, 0]. Using the same viewport as maximum and current shows
     * all of it at start.
     */
    private void applyViewport() {
        final Viewport v = new Viewport(columnChartView.getMaximumViewport());
        v.bottom = -300;
        v.top = 300;
        v.left = -1;
        v.right = 12;
        columnChartView.setMaximumViewport(v);
        columnChartView.setCurrentViewport(v);
    }

    private void generateData() {
        int numSubcolumns = 2;
        int numColumns = MONTH_NAMES.length;

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        // Flipped after every subcolumn. With two subcolumns per column it is false again at each
        // column start, so the first value is a blue positive in [0, 200) and the second a green
        // negative in (-200, 0].
        boolean flag = false;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                if (!flag) {
                    values.add(new SubcolumnValue((float) Math.random() * 200F, ChartUtils.COLOR_BLUE));
                } else {
                    values.add(new SubcolumnValue((float) Math.random() * 200F * -1F, ChartUtils.COLOR_GREEN));
                }
                flag = !flag;
            }

            axisValues.add(new AxisValue(i).setLabel(MONTH_NAMES[i]));
            Column column = new Column(values);
            column.setHasLabels(inverseMode);
            column.setHasLabelsOnlyForSelected(showLine);
            columns.add(column);
        }

        columnChartData = new ColumnChartData(columns);
        columnChartData.setAxisXBottom(new Axis(axisValues));
        columnChartData.setAxisYLeft(createYAxis(0F).setInside(true));
        // Stacked, so each month's two values share one column instead of standing side by side.
        columnChartData.setStacked(true);
    }

    /**
     * Ticks sit every 80 units from -240 to 240, inside the fixed ±300 viewport, each with a grid
     * line.
     */
    public Axis createYAxis(float standardYValue) {
        List<AxisValue> amountAxisValues = new ArrayList();
        amountAxisValues.add(new AxisValue(-240F)
                .setLabel(String.valueOf("-240")));
        amountAxisValues.add(new AxisValue(-160F)
                .setLabel(String.valueOf("-160")));
        amountAxisValues.add(new AxisValue(-80F)
                .setLabel(String.valueOf("-80")));
        amountAxisValues.add(new AxisValue(0F)
                .setLabel(String.valueOf("0")));
        amountAxisValues.add(new AxisValue(80F)
                .setLabel(String.valueOf("80")));
        amountAxisValues.add(new AxisValue(160F)
                .setLabel(String.valueOf("160")));
        amountAxisValues.add(new AxisValue(240F)
                .setLabel(String.valueOf("240")));
        Axis axis = new Axis(amountAxisValues).setHasLines(true)
                .setMaxLabelChars(3);
        return axis;
    }
}
