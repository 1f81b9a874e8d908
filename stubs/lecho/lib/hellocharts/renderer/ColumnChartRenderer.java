// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ColumnChartRenderer; draws plain stacked columns.
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue.SelectedValueType;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.ColumnChartDataProvider;
import lecho.lib.hellocharts.view.Chart;

public class ColumnChartRenderer extends AbstractChartRenderer {
    protected static final int MODE_DRAW = 0;
    protected static final int MODE_CHECK_TOUCH = 1;
    protected static final int MODE_HIGHLIGHT = 2;
    /**
     * Fixed in this stub, whereas HelloCharts reads the fill ratio from
     * ColumnChartData.getFillRatio(), so a ratio set on the data has no effect here.
     */
    protected static final float FILL_RATIO = 0.75f;

    protected ColumnChartDataProvider dataProvider;
    protected Paint columnPaint = new Paint();
    protected RectF drawRect = new RectF();

    public ColumnChartRenderer(Context context, Chart chart, ColumnChartDataProvider dataProvider) {
        super(context, chart);
        this.dataProvider = dataProvider;
        columnPaint.setAntiAlias(true);
        columnPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onChartDataChanged() {
        List<Column> columns = dataProvider.getColumnChartData().getColumns();
        Viewport v = new Viewport(-0.5f, 0, columns.size() - 0.5f, 0);
        for (Column column : columns) {
            float pos = 0, neg = 0;
            for (SubcolumnValue value : column.getValues()) {
                if (value.getValue() >= 0) {
                    pos += value.getValue();
                } else {
                    neg += value.getValue();
                }
            }
            v.top = Math.max(v.top, pos);
            v.bottom = Math.min(v.bottom, neg);
        }
        applyMaxViewport(v);
    }

    protected float computeColumnWidth() {
        float w = computator.getCurrentViewport().width();
        // HelloCharts keeps a column at least 2 px wide; this stub can return 0 or any width below
        // 2.
        return w == 0 ? 0 : FILL_RATIO * computator.getContentRectMinusAllMargins().width() / w;
    }

    @Override
    public void draw(Canvas canvas) {
        processColumns(canvas, MODE_DRAW);
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        if (isTouched()) {
            int i = selectedValue.getFirstIndex();
            processColumnForStacked(canvas, dataProvider.getColumnChartData().getColumns().get(i), computeColumnWidth(), i, MODE_HIGHLIGHT);
        }
    }

    @Override
    public boolean checkTouch(float touchX, float touchY) {
        selectedValue.clear();
        touchedPoint.x = touchX;
        touchedPoint.y = touchY;
        processColumns(null, MODE_CHECK_TOUCH);
        return isTouched();
    }

    // This stand-in lays columns out stacked, whatever ColumnChartData.isStacked() says.
    private void processColumns(Canvas canvas, int mode) {
        float columnWidth = computeColumnWidth();
        List<Column> columns = dataProvider.getColumnChartData().getColumns();
        for (int i = 0; i < columns.size(); ++i) {
            processColumnForStacked(canvas, columns.get(i), columnWidth, i, mode);
        }
    }

    protected void processColumnForStacked(Canvas canvas, Column column, float columnWidth, int columnIndex, int mode) {
        float rawX = computator.computeRawX(columnIndex);
        float pos = 0, neg = 0;
        int valueIndex = 0;
        for (SubcolumnValue value : column.getValues()) {
            float base = value.getValue() >= 0 ? pos : neg;
            float top = base + value.getValue();
            drawRect.set(rawX - columnWidth / 2, computator.computeRawY(Math.max(base, top)),
                    rawX + columnWidth / 2, computator.computeRawY(Math.min(base, top)));
            if (value.getValue() >= 0) {
                pos = top;
            } else {
                neg = top;
            }
            // No value labels are drawn here, unlike HelloCharts, which draws them when a column
            // has labels.
            if (mode == MODE_DRAW) {
                columnPaint.setColor(value.getColor());
                canvas.drawRect(drawRect, columnPaint);
            } else if (mode == MODE_CHECK_TOUCH) {
                checkRectToDraw(columnIndex, valueIndex);
            } else {
                highlightSubcolumn(canvas, column, value, valueIndex, true);
            }
            ++valueIndex;
        }
    }

    protected void checkRectToDraw(int columnIndex, int valueIndex) {
        if (drawRect.contains(touchedPoint.x, touchedPoint.y)) {
            selectedValue.set(columnIndex, valueIndex, SelectedValueType.COLUMN);
        }
    }

    /**
     * Darkens whichever subcolumn it is given, so drawUnclipped darkens the whole touched column;
     * HelloCharts darkens only the subcolumn at the selected second index.
     */
    protected void highlightSubcolumn(Canvas canvas, Column column, SubcolumnValue value, int valueIndex, boolean isStacked) {
        columnPaint.setColor(value.getDarkenColor());
        canvas.drawRect(drawRect, columnPaint);
    }
}
