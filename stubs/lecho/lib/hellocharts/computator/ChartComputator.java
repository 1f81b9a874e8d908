// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ChartComputator, maps data values to pixels of the chart's content area.
package lecho.lib.hellocharts.computator;

import android.graphics.Rect;

import lecho.lib.hellocharts.model.Viewport;

public class ChartComputator {
    protected Rect contentRect = new Rect();
    protected Viewport currentViewport = new Viewport();
    protected Viewport maxViewport = new Viewport();

    public void setContentRect(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        contentRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
    }

    public float computeRawX(float valueX) {
        float w = currentViewport.width();
        // A zero-width viewport gives the left edge here, whereas HelloCharts divides by the width
        // as it is.
        return w == 0 ? contentRect.left : contentRect.left + (valueX - currentViewport.left) * contentRect.width() / w;
    }

    public float computeRawY(float valueY) {
        float h = currentViewport.height();
        return h == 0 ? contentRect.bottom : contentRect.bottom - (valueY - currentViewport.bottom) * contentRect.height() / h;
    }

    public boolean isWithinContentRect(float x, float y, float precision) {
        return x >= contentRect.left - precision && x <= contentRect.right + precision
                && y <= contentRect.bottom + precision && y >= contentRect.top - precision;
    }

    public Rect getContentRectMinusAllMargins() {
        return contentRect;
    }

    public Viewport getCurrentViewport() {
        return currentViewport;
    }

    /**
     * Copied as given here, unlike HelloCharts, which clamps it to the maximum viewport.
     */
    public void setCurrentViewport(Viewport viewport) {
        currentViewport.set(viewport);
    }

    public Viewport getVisibleViewport() {
        return currentViewport;
    }

    public Viewport getMaximumViewport() {
        return maxViewport;
    }

    public void setMaxViewport(Viewport viewport) {
        maxViewport.set(viewport);
    }
}
