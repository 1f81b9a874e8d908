/*
 * Replaces the hit test of a stacked column chart so that a touch anywhere in a column's slot,
 * across the full visible height, selects that column. During the touch-check pass,
 * processColumnForStacked builds a rectangle one column spacing wide around the column's x.
 * setColumnBounds stores that rectangle in the shared columnRect, and checkRectToDraw records the
 * column and a point centred on it. Per-subcolumn highlighting draws nothing.
 */
package com.renmevo.littlestore.ui.common.chart.columnchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.ColumnChartDataProvider;
import lecho.lib.hellocharts.renderer.ColumnChartRenderer;
import lecho.lib.hellocharts.view.Chart;

public class ColumnHighlightRenderer extends ColumnChartRenderer {
    /**
     * Reused for every hit test, so it holds valid bounds only between setColumnBounds and
     * checkRectToDraw for the same column.
     */
    protected RectF columnRect;

    public ColumnHighlightRenderer(Context context, Chart chart, ColumnChartDataProvider dataProvider) {
        super(context, chart, dataProvider);

        this.columnRect = new RectF();
    }

    // 获取列数
    private int countColumns() {
        ColumnChartData data = this.dataProvider.getColumnChartData();
        List<Column> columns = data.getColumns();
        return columns.size();
    }

    /**
     * The value argument is not read, so callers may pass null. Top and bottom come from the
     * current viewport, which makes the rectangle as tall as the visible area.
     */
    protected void setColumnBounds(SubcolumnValue subcolumnValue, float left, float right) {
        this.columnRect.left = left;
        this.columnRect.right = right;
        Viewport contentViewport = computator.getCurrentViewport();
        this.columnRect.top = computator.computeRawY(contentViewport.top);
        this.columnRect.bottom = computator.computeRawY(contentViewport.bottom);
    }

    /**
     * Snaps the selection x to the rectangle's centre and keeps the finger's y; the indicator view
     * draws its line at this x.
     */
    @Override
    protected void checkRectToDraw(int sliceIndex, int valueIndex) {
        if (this.columnRect.contains(this.touchedPoint.x, this.touchedPoint.y)){
            this.selectedPoint.x = this.columnRect.width() / 2F + this.columnRect.left;
            this.selectedPoint.y = this.touchedPoint.y;
            this.selectedValue.set(sliceIndex, valueIndex, SelectedValue.SelectedValueType.COLUMN);
        }
    }

    /**
     * Empty, so no subcolumn highlight is drawn.
     */
    @Override
    protected void highlightSubcolumn(Canvas canvas, Column column, SubcolumnValue value, int valueIndex, boolean touch) {

    }

    @Override
    protected void processColumnForStacked(Canvas canvas, Column column, float columnOffset, int i, int touchAtX) {
        // 模式 0 和 2 按原样处理，其他模式以一个列间距的宽度和整个可见高度作为触摸检测区域
        if (touchAtX == 0 || touchAtX == 2) {
            super.processColumnForStacked(canvas, column, columnOffset, i, touchAtX);
        } else {
            int columns = countColumns();
            float touchAtXRawX = this.computator.computeRawX(i);
            // Spacing is the pixel distance between the last two columns. For example, if x=10 and
            // x=11 map to 500 and 550 px, column i's slot spans 25 px on either side of its raw x.
            float diffRawX = this.computator.computeRawX(columns - 1) - this.computator.computeRawX(columns - 2);
            float halfDiffRawX = diffRawX / 2F;
            setColumnBounds(null, touchAtXRawX - halfDiffRawX, touchAtXRawX + halfDiffRawX);
            checkRectToDraw(i, 0);
        }
    }

    @Override
    public void clearTouch() {
        super.clearTouch();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        super.drawUnclipped(canvas);
    }
}
