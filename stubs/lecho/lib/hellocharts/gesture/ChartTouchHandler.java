// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ChartTouchHandler, hands touches to the renderer (no scroll or zoom in this stand-in).
package lecho.lib.hellocharts.gesture;

import android.content.Context;
import android.view.MotionEvent;

import lecho.lib.hellocharts.view.Chart;

public class ChartTouchHandler {
    protected Chart chart;
    protected MotionEvent motionEvent;

    public ChartTouchHandler(Context context, Chart chart) {
        this.chart = chart;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // a copy: the view system recycles the event it handed in
        if (motionEvent != null) {
            motionEvent.recycle();
        }
        motionEvent = MotionEvent.obtain(event);
        if (!chart.isValueTouchEnabled()) {
            return false;
        }
        boolean wasTouched = chart.getChartRenderer().isTouched();
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            chart.getChartRenderer().clearTouch();
            if (chart.getChartRenderer().checkTouch(event.getX(), event.getY())) {
                chart.callTouchListener();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && wasTouched && !chart.isValueSelectionEnabled()) {
            chart.getChartRenderer().clearTouch();
            chart.callTouchListener();
        }
        return true;
    }
}
