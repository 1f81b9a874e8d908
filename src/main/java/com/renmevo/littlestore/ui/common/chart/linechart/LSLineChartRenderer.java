/*
 * Draws line-chart data in two styles, chosen per line: as a stepped smooth path, or as vertical
 * columns around each x value. Hit-testing is done by columns: checkTouch walks every point of
 * every line, builds a full-height column rectangle for it in columnRect, and asks selectColumn
 * whether the stored touch falls inside it. The shared fields columnRect, touchedPoint,
 * selectedPoint and selectedValue carry state between these calls. Point markers are drawn in the
 * unclipped pass, and only at the two ends of a path-style line that has at least three values.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue.SelectedValueType;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

public class LSLineChartRenderer extends LineChartRenderer {

    /**
     * Scratch rectangle for hit-testing. updateColumnRect refills it for each point, and
     * selectColumn reads it right after.
     */
    protected RectF columnRect = new RectF();
    protected Paint columnPaint = new Paint();
    
	public LSLineChartRenderer(Context context, Chart chart,
			LineChartDataProvider dataProvider) {
		super(context, chart, dataProvider);
	}
    
    /**
     * Converts one x unit of the visible viewport to pixels: content width divided by viewport
     * width. The value is then replaced by 10 when the remainder test passes.
     */
    protected float getColumnWidth()
    {
    	float pxPerXUnit = computator.getContentRectMinusAllMargins().width() * 1f
    			/ computator.getVisibleViewport().width(); 
    	float columnWidth = pxPerXUnit;
    	if (columnWidth % 10 < 10)
    		columnWidth = 10;
    	return columnWidth;
    }
    
    /**
     * Each column spans from the baseline (raw y of the line's offset) to the raw y of value plus
     * offset, and is centred on the point's raw x. For example, with offsetY 0 and y 5, top is
     * rawY(5) and bottom is rawY(0).
     */
    public void drawColumns(Canvas canvas, Line line) {
        prepareColumnPaint(line);
        float offsetY = line.getOffsetY();
        float rawBaseY = computator.computeRawY(offsetY);
        float columnWidth = getColumnWidth();
        float dx = columnWidth / 2;
        
        RectF drawRect = new RectF(); 
        for (PointValue pointValue : line.getValues())
        {
            float rawX = computator.computeRawX(pointValue.getX());
            float rawY = computator.computeRawY(pointValue.getY() + offsetY);
            // A negative offset swaps top and bottom, so the rectangle keeps a top that is at or
            // above its bottom.
            if (offsetY >= 0f)
            {
            	drawRect.top = rawY;
            	drawRect.bottom = rawBaseY;
            }
            else
            {
            	drawRect.top = rawBaseY;
            	drawRect.bottom = rawY;
            }
            
            drawRect.left = rawX - dx;
            drawRect.right = rawX + dx;
    		canvas.drawRect(drawRect, columnPaint);
        }
    }

    protected void prepareColumnPaint(Line line) {
        columnPaint.setStrokeWidth(ChartUtils.dp2px(density, line.getStrokeWidth()));
        columnPaint.setColor(line.getColor());
        columnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * The vertical span covers the whole current viewport, so a touch at any height inside the
     * column's x range counts as a hit.
     */
    protected void updateColumnRect(SubcolumnValue value, float left, float right) {
        columnRect.left = left;
        columnRect.right = right;
        // Update vertical values.
        Viewport maxViewport = computator.getCurrentViewport();
        columnRect.top = computator.computeRawY(maxViewport.top);
        columnRect.bottom = computator.computeRawY(maxViewport.bottom);
    }
    
    /**
     * Returns true and records the selection when the last touch lies in columnRect. The reported
     * x snaps to the column centre, while y keeps the finger position.
     */
    protected boolean selectColumn(int lineIndex, int pointIndex)
    {
    	boolean touchPoint = false;
    	if (columnRect.contains(touchedPoint.x, touchedPoint.y))
		{
    		selectedPoint.x = columnRect.width() / 2 + columnRect.left;
			selectedPoint.y = touchedPoint.y;
			selectedValue.set(lineIndex, pointIndex, SelectedValueType.LINE);
			touchPoint = true;
		}
    	
		return touchPoint;
    }
    
    @Override
    protected boolean checkIfShouldDrawPoints(Line line) {
        // Path markers are skipped for lines with fewer than three values.
        return line.getValues().size() >= 3;
    }
    
    @Override
    public boolean checkTouch(float touchX, float touchY) {
        touchedPoint.x = touchX;
        touchedPoint.y = touchY;
        int pointCount = 0;
        boolean isTouched = false;
        for (Line line : dataProvider.getLineChartData().getLines()) {
        	int pointIndex = 0;
        	pointCount = line.getValues().size();
        	for (PointValue pointValue : line.getValues()) {
            	float rawX = computator.computeRawX(pointValue.getX());
            	// Half-width comes from the pixel distance between x values pointCount-1 and
            	// pointCount-2, which is one x unit on a linear axis. The columns then abut.
            	float dx = (computator.computeRawX(pointCount - 1) - computator.computeRawX(pointCount - 2)) / 2;
            	updateColumnRect(null, rawX - dx, rawX + dx);
            	// the selection is always reported on the first line
                isTouched = selectColumn(0, pointIndex);
                if (isTouched)
                	break;
                pointIndex++;
            }
        	if (isTouched)
        		break;
        }

        // The answer is read from selectedValue, not the loop flag, so any selection still set
        // there also counts as touched.
        return isTouched();
    }
        
    @Override
    public void clearTouch() {
    	super.clearTouch();
    }
    
    @Override
    public boolean isTouched() {
    	// A second index of zero or more means selectColumn (or the base class) has stored a
    	// selection.
    	return selectedValue.getSecondIndex() >= 0;
	}
    
    @Override
    public void draw(Canvas canvas) {
        LineChartData lineChartData = dataProvider.getLineChartData();
    	Canvas renderCanvas;

        // With a software bitmap, everything is drawn offscreen first. The bitmap is wiped to
        // transparent so the previous frame doesn't show through, and it is copied onto the real
        // canvas at the end.
        if (null != softwareBitmap) {
            renderCanvas = softwareCanvas;
            // clear bitmap if needed.
            softwareCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            
        } else {
            renderCanvas = canvas;
        }

        // Lines whose type is neither 0 nor 1 produce no drawing here.
        for (Line line : lineChartData.getLines()) {
        	if (!line.hasLines()) {
        		continue;
        	}

        	// line type 0 is drawn as a path, line type 1 as columns
        	if (line.getLineType() == 0)
        	{
	            if (line.isCubic()) {
	                drawSmoothPath(renderCanvas, line);
	            } else {
	                drawPath(renderCanvas, line);
	            }
        	}
        	else if (line.getLineType() == 1)
        	{
                drawColumns(renderCanvas, line);
        	}
        }

        if (null != softwareBitmap) {
            canvas.drawBitmap(softwareBitmap, 0, 0, null);
        }
    }
    
	@Override
	protected void highlightPoints(Canvas canvas) {
		return;
	}

	@Override
	protected void drawPoint(Canvas canvas, Line line, PointValue value, float rawX, float rawY, float pointRadius) {
		// A white filled circle one dp larger than the marker is drawn first, so a white ring
		// shows around the coloured shape.
		Paint p = new Paint();
		p.setColor(0xffffffff);
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		canvas.drawCircle(rawX, rawY, ChartUtils.dp2px(density, line.getPointRadius()+1), p);
		
		if (ValueShape.SQUARE.equals(line.getShape())) {			
			canvas.drawRect(rawX - pointRadius, rawY - pointRadius, rawX + pointRadius, rawY + pointRadius, pointPaint);
		} else if (ValueShape.CIRCLE.equals(line.getShape())) {
			pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawCircle(rawX, rawY, pointRadius, pointPaint);
		} else if(ValueShape.DIAMOND.equals(line.getShape())) {
			canvas.save();
			canvas.rotate(45, rawX, rawY);
			canvas.drawRect(rawX - pointRadius, rawY - pointRadius, rawX + pointRadius, rawY + pointRadius, pointPaint);
			canvas.restore();
		} else {
			// Any shape other than square, circle or diamond aborts drawing with an exception.
			throw new IllegalArgumentException("Invalid point shape: " + line.getShape());
		}
	}

	@Override
	protected void drawPoints(Canvas canvas, Line line, int lineIndex, int mode) {
		pointPaint.setColor(line.getColor());

		final float offsetY = line.getOffsetY();

		int valueIndex = 0;
		for (PointValue pointValue : line.getValues()) {
			int rawValue = ChartUtils.dp2px(density, line.getPointRadius());
			float rawX = computator.computeRawX(pointValue.getX());
			float rawY = computator.computeRawY(pointValue.getY() + offsetY);

			if (computator.isWithinContentRect(rawX, rawY, checkPrecision)) {
				// only the first and the last point are drawn
				if (mode == 0 &&
						(valueIndex == 0 || valueIndex == line.getValues().size()-1)) {
					// Draw points.
					drawPoint(canvas, line, pointValue, rawX, rawY, rawValue);
					
					if (line.hasLabels()) {
						drawLabel(canvas, line, pointValue, rawX, rawY, labelOffset + rawValue);
					}
				}
			}
			valueIndex++;
		}
	}
	
	@Override
	protected void drawSmoothPath(Canvas canvas, Line line) {
		prepareLinePaint(line);

		final int valueSize = line.getValues().size();

		final float offsetY = line.getOffsetY();
		computator.computeRawY(offsetY);
		
		PointValue value1, value2;
		float rawX1 = Float.NaN, rawY1 = Float.NaN;
		float rawX2 = Float.NaN, rawY2 = Float.NaN;
		

		for (int i = 0; i < valueSize; ++i) {

			// rawX1 is NaN only before the first point. Later iterations reuse the previous end
			// point as the next start.
			if (Float.isNaN(rawX1)) {
				value1 = (PointValue) line.getValues().get(i);
				rawX1 = computator.computeRawX(value1.getX());
				rawY1 = computator.computeRawY(value1.getY() + offsetY);
			}
			
			if (i < valueSize - 1) // if it's not the last point 
			{
				value2 = (PointValue) line.getValues().get(i + 1);
				rawX2 = computator.computeRawX(value2.getX());
				rawY2 = computator.computeRawY(value2.getY() + offsetY);
			}
			else
			{
				rawX2 = rawX1;
				rawY2 = rawY1;
			}

			
			path.moveTo(rawX1, rawY1);
			path.cubicTo(rawX1 + (rawX2 - rawX1) / 2, rawY1, // the first control point
						 rawX1 + (rawX2 - rawX1) / 2, rawY2, // the second control point
						 rawX2, rawY2); // the end point
			rawX1 = rawX2;
			rawY1 = rawY2;
		}
		
		canvas.drawPath(path, linePaint);

		if (line.isFilled()) {
			drawArea(canvas, line);
		}

		// Resetting after drawing and filling keeps this line's segments out of the next line's
		// path.
		path.reset();
	}

	@Override
	protected boolean isInArea(float x1, float y1, float x2, float y2, float precision) {
		double squaredDistanse = Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2);
		return squaredDistanse <= Math.pow(precision, 2) * 2;
	}

	@Override
	public void drawUnclipped(Canvas canvas) {
		int lineIndex = 0;
		for (Line line : dataProvider.getLineChartData().getLines()) {
			if (checkIfShouldDrawPoints(line)) {
				if (line.getLineType() == 0)
					drawPoints(canvas, line, lineIndex, 0);
			}
			++lineIndex;
		}
	}
	
}
