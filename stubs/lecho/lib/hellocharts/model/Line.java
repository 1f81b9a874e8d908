// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): Line, the points and look of one line.
package lecho.lib.hellocharts.model;

import android.graphics.PathEffect;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;

public class Line {
    private List<PointValue> values = new ArrayList<PointValue>();
    private int color = ChartUtils.DEFAULT_COLOR;
    private int strokeWidth = 3;
    /**
     * Fixed at 6 here with no setter, unlike HelloCharts, whose setPointRadius changes it.
     */
    private final int pointRadius = 6;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isCubic;
    private boolean isFilled;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private PathEffect pathEffect;
    private int lineType;
    private float offsetY;

    public Line(List<PointValue> values) {
        setValues(values);
    }

    public List<PointValue> getValues() {
        return values;
    }

    public void setValues(List<PointValue> values) {
        this.values = values != null ? values : new ArrayList<PointValue>();
    }

    public int getColor() {
        return color;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public int getDarkenColor() {
        return ChartUtils.darkenColor(color);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public ValueShape getShape() {
        return shape;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public boolean isCubic() {
        return isCubic;
    }

    public Line setCubic(boolean isCubic) {
        this.isCubic = isCubic;
        return this;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public Line setFilled(boolean isFilled) {
        this.isFilled = isFilled;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    /**
     * Only this flag changes here; in HelloCharts, turning it on also turns off labels only for
     * the selected point.
     */
    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    /**
     * HelloCharts also turns off hasLabels when this is turned on; this stub leaves it as it is.
     */
    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public int getLineType() {
        return lineType;
    }

    public Line setLineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public Line setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }
}
