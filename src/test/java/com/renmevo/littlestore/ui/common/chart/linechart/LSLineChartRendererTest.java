/*
 * Builds a LineChartView with one line of four points and lays it out at 400 by 200. It checks
 * that the maximum viewport fits the points exactly, x from 0 to 3 and y from 10 to 40, and then
 * checks LSLineChartRenderer's touch handling on that view.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // LSApp is not in the build yet
public class LSLineChartRendererTest {
	// the chart spans the recorded amounts, and a touch anywhere in a point's column selects that point
	@Test
	public void touchSelectsTheColumnOfAPoint() {
		Context context = RuntimeEnvironment.getApplication();
		LineChartView view = new LineChartView(context);
		List<PointValue> points = Arrays.asList(new PointValue(0, 10), new PointValue(1, 30), new PointValue(2, 20), new PointValue(3, 40));
		List<Line> lines = new ArrayList<Line>();
		lines.add(new Line(points));
		view.setLineChartData(new LSLineChartData(lines));
		view.layout(0, 0, 400, 200);

		Viewport v = view.getMaximumViewport();
		assertEquals(0f, v.left, 0f);
		assertEquals(3f, v.right, 0f);
		assertEquals(10f, v.bottom, 0f);
		assertEquals(40f, v.top, 0f);

		LSLineChartRenderer renderer = new LSLineChartRenderer(context, view, view);
		float x2 = view.getChartComputator().computeRawX(2);
		assertTrue(renderer.checkTouch(x2 + 20, 5));
		assertEquals(0, renderer.getSelectedValue().getFirstIndex());
		assertEquals(2, renderer.getSelectedValue().getSecondIndex());

		renderer.clearTouch();
		// After clearTouch, y 300 lies below the 200 px tall view, so no point is selected.
		assertFalse(renderer.checkTouch(x2, 300));
	}
}
