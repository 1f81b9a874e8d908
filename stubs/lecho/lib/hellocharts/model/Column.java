// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): Column, the values stacked in one column.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class Column {
    private List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;

    public Column(List<SubcolumnValue> values) {
        setValues(values);
    }

    public List<SubcolumnValue> getValues() {
        return values;
    }

    public Column setValues(List<SubcolumnValue> values) {
        this.values = values != null ? values : new ArrayList<SubcolumnValue>();
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Column setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Column setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }
}
