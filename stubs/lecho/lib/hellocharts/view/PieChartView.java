// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): PieChartView, keeps its slices and reports the selected one; draws nothing.
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.renderer.PieChartRenderer;

public class PieChartView extends AbstractChartView {
    protected PieChartData data;
    protected boolean isChartRotationEnabled = true;
    protected float circleFillRatio = 1f;
    protected PieChartOnValueSelectListener onValueTouchListener = new PieChartOnValueSelectListener() {
        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
        }

        @Override
        public void onValueDeselected() {
        }
    };

    public PieChartView(Context context) {
        this(context, null, 0);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChartRenderer(new PieChartRenderer(context, this));
        setPieChartData(null);
    }

    public PieChartData getPieChartData() {
        return data;
    }

    public void setPieChartData(PieChartData data) {
        // A null argument gives an empty PieChartData here, where HelloCharts substitutes
        // PieChartData.generateDummyData().
        this.data = data != null ? data : new PieChartData();
        onChartDataChange();
    }

    @Override
    public ChartData getChartData() {
        return data;
    }

    @Override
    public void callTouchListener() {
        SelectedValue selectedValue = chartRenderer.getSelectedValue();
        if (selectedValue.isSet()) {
            onValueTouchListener.onValueSelected(selectedValue.getFirstIndex(), data.getValues().get(selectedValue.getFirstIndex()));
        } else {
            onValueTouchListener.onValueDeselected();
        }
    }

    public void setOnValueTouchListener(PieChartOnValueSelectListener touchListener) {
        if (touchListener != null) {
            this.onValueTouchListener = touchListener;
        }
    }

    /**
     * Only stored on the view here; HelloCharts passes the setting to its pie touch handler, which
     * rotates the chart on drag.
     */
    public void setChartRotationEnabled(boolean isRotationEnabled) {
        this.isChartRotationEnabled = isRotationEnabled;
    }

    /**
     * Kept on the view only; HelloCharts hands the ratio to the pie renderer, which sizes the
     * circle by it.
     */
    public void setCircleFillRatio(float fillRatio) {
        this.circleFillRatio = fillRatio;
        invalidate();
    }
}
