// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): OnValueDeselectListener, told when a selection is cleared.
package lecho.lib.hellocharts.listener;

public interface OnValueDeselectListener {
    void onValueDeselected();
}
