// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): LineChartRenderer; draws plain polylines and points.
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue.SelectedValueType;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

public class LineChartRenderer extends AbstractChartRenderer {
    protected static final int MODE_DRAW = 0;
    protected static final int MODE_HIGHLIGHT = 1;

    protected LineChartDataProvider dataProvider;
    protected int checkPrecision;
    protected Paint linePaint = new Paint();
    protected Paint pointPaint = new Paint();
    protected Path path = new Path();
    protected Bitmap softwareBitmap;
    protected Canvas softwareCanvas = new Canvas();

    public LineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart);
        this.dataProvider = dataProvider;
        this.checkPrecision = ChartUtils.dp2px(density, 2);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onChartDataChanged() {
        Viewport v = null;
        for (Line line : dataProvider.getLineChartData().getLines()) {
            for (PointValue p : line.getValues()) {
                if (v == null) {
                    v = new Viewport(p.getX(), p.getY(), p.getX(), p.getY());
                }
                v.set(Math.min(v.left, p.getX()), Math.max(v.top, p.getY()), Math.max(v.right, p.getX()), Math.min(v.bottom, p.getY()));
            }
        }
        if (v != null) {
            applyMaxViewport(v);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (line.hasLines()) {
                if (line.isCubic()) {
                    drawSmoothPath(canvas, line);
                } else {
                    drawPath(canvas, line);
                }
            }
        }
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        int lineIndex = 0;
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (checkIfShouldDrawPoints(line)) {
                drawPoints(canvas, line, lineIndex, MODE_DRAW);
            }
            ++lineIndex;
        }
        if (isTouched()) {
            highlightPoints(canvas);
        }
    }

    @Override
    public boolean checkTouch(float touchX, float touchY) {
        selectedValue.clear();
        List<Line> lines = dataProvider.getLineChartData().getLines();
        for (int i = 0; i < lines.size(); ++i) {
            List<PointValue> values = lines.get(i).getValues();
            for (int j = 0; j < values.size(); ++j) {
                float rawX = computator.computeRawX(values.get(j).getX());
                float rawY = computator.computeRawY(values.get(j).getY());
                // Every line is hit-tested here, within touchTolerance alone; HelloCharts tests
                // only lines that draw points, within each line's point radius plus the touch
                // margin.
                if (isInArea(rawX, rawY, touchX, touchY, touchTolerance)) {
                    selectedValue.set(i, j, SelectedValueType.LINE);
                }
            }
        }
        return isTouched();
    }

    protected boolean checkIfShouldDrawPoints(Line line) {
        return line.hasPoints() || line.getValues().size() == 1;
    }

    protected void prepareLinePaint(Line line) {
        linePaint.setStrokeWidth(ChartUtils.dp2px(density, line.getStrokeWidth()));
        linePaint.setColor(line.getColor());
        linePaint.setPathEffect(line.getPathEffect());
    }

    protected void drawPath(Canvas canvas, Line line) {
        prepareLinePaint(line);
        int i = 0;
        for (PointValue value : line.getValues()) {
            float rawX = computator.computeRawX(value.getX());
            float rawY = computator.computeRawY(value.getY());
            if (i++ == 0) {
                path.moveTo(rawX, rawY);
            } else {
                path.lineTo(rawX, rawY);
            }
        }
        canvas.drawPath(path, linePaint);
        if (line.isFilled()) {
            drawArea(canvas, line);
        }
        path.reset();
    }

    // This stand-in draws a cubic line as a plain one.
    protected void drawSmoothPath(Canvas canvas, Line line) {
        drawPath(canvas, line);
    }

    // This stand-in leaves the area under a line unfilled.
    protected void drawArea(Canvas canvas, Line line) {
    }

    protected void drawPoints(Canvas canvas, Line line, int lineIndex, int mode) {
        pointPaint.setColor(line.getColor());
        int pointRadius = ChartUtils.dp2px(density, line.getPointRadius());
        for (PointValue value : line.getValues()) {
            float rawX = computator.computeRawX(value.getX());
            float rawY = computator.computeRawY(value.getY());
            if (computator.isWithinContentRect(rawX, rawY, checkPrecision)) {
                drawPoint(canvas, line, value, rawX, rawY, pointRadius);
                if (line.hasLabels()) {
                    drawLabel(canvas, line, value, rawX, rawY, pointRadius + labelOffset);
                }
            }
        }
    }

    protected void drawPoint(Canvas canvas, Line line, PointValue value, float rawX, float rawY, float pointRadius) {
        // Always a circle in this stub; HelloCharts draws the line's chosen point shape.
        canvas.drawCircle(rawX, rawY, pointRadius, pointPaint);
    }

    protected void drawLabel(Canvas canvas, Line line, PointValue value, float rawX, float rawY, float offset) {
        // The raw y value, with no formatter or label background, unlike HelloCharts.
        canvas.drawText(String.valueOf(value.getY()), rawX, rawY - offset, labelPaint);
    }

    /**
     * Draws nothing, so a touched point gets no highlight here; HelloCharts draws it enlarged.
     */
    protected void highlightPoints(Canvas canvas) {
    }

    protected boolean isInArea(float x, float y, float touchX, float touchY, float radius) {
        return Math.pow(touchX - x, 2) + Math.pow(touchY - y, 2) <= Math.pow(radius, 2);
    }
}
