// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): SelectedValue, the value the user touched or the code selected.
package lecho.lib.hellocharts.model;

public class SelectedValue {
    private int firstIndex;
    private int secondIndex;
    private SelectedValueType type = SelectedValueType.NONE;

    public SelectedValue() {
        clear();
    }

    public void set(int firstIndex, int secondIndex, SelectedValueType type) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.type = type != null ? type : SelectedValueType.NONE;
    }

    public void set(SelectedValue v) {
        set(v.firstIndex, v.secondIndex, v.type);
    }

    public void clear() {
        set(Integer.MIN_VALUE, Integer.MIN_VALUE, SelectedValueType.NONE);
    }

    public boolean isSet() {
        return firstIndex >= 0 && secondIndex >= 0;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public SelectedValueType getType() {
        return type;
    }

    public enum SelectedValueType {
        NONE, LINE, COLUMN
    }
}
