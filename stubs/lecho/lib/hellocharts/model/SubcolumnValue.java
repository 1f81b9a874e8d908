// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): SubcolumnValue, one value of a column.
package lecho.lib.hellocharts.model;

import lecho.lib.hellocharts.util.ChartUtils;

public class SubcolumnValue {
    private float value;
    private int color = ChartUtils.DEFAULT_COLOR;

    public SubcolumnValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public SubcolumnValue setValue(float value) {
        this.value = value;
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getDarkenColor() {
        return ChartUtils.darkenColor(color);
    }
}
