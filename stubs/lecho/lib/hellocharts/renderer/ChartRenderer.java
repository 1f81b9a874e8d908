// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ChartRenderer, what a chart view asks of its renderer.
package lecho.lib.hellocharts.renderer;

import android.graphics.Canvas;

import lecho.lib.hellocharts.model.SelectedValue;

public interface ChartRenderer {
    void onChartDataChanged();

    void draw(Canvas canvas);

    void drawUnclipped(Canvas canvas);

    boolean checkTouch(float touchX, float touchY);

    boolean isTouched();

    void clearTouch();

    void selectValue(SelectedValue selectedValue);

    SelectedValue getSelectedValue();
}
