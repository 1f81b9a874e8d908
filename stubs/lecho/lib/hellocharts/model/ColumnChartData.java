// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ColumnChartData, the columns of a column chart.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartData extends AbstractChartData {
    private List<Column> columns = new ArrayList<Column>();
    private boolean isStacked;

    public ColumnChartData() {
    }

    public ColumnChartData(List<Column> columns) {
        setColumns(columns);
    }

    public static ColumnChartData generateDummyData() {
        List<Column> columns = new ArrayList<Column>();
        for (int i = 1; i <= 4; ++i) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            values.add(new SubcolumnValue(i, lecho.lib.hellocharts.util.ChartUtils.DEFAULT_COLOR));
            columns.add(new Column(values));
        }
        return new ColumnChartData(columns);
    }

    public List<Column> getColumns() {
        return columns;
    }

    public ColumnChartData setColumns(List<Column> columns) {
        this.columns = columns != null ? columns : new ArrayList<Column>();
        return this;
    }

    public boolean isStacked() {
        return isStacked;
    }

    public ColumnChartData setStacked(boolean isStacked) {
        this.isStacked = isStacked;
        return this;
    }
}
