// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): AxisValue, one labelled mark of an axis.
package lecho.lib.hellocharts.model;

public class AxisValue {
    private float value;
    private String label;
    private String subLabel;

    public AxisValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public AxisValue setSubLabel(String subLabel) {
        this.subLabel = subLabel;
        return this;
    }
}
