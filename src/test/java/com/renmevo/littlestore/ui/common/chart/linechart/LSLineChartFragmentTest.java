package com.renmevo.littlestore.ui.common.chart.linechart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.ui.draw.LSDrawLine;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPoint;
import com.renmevo.littlestore.ui.common.chart.LSBaseLineChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Line;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // LSApp is not in the build yet
public class LSLineChartFragmentTest {

	/** A line chart whose data source answers three daily amounts for whatever period the date bar shows. */
	public static class DailyAmounts extends LSLineChartFragment {
		final List<Date> periods = new ArrayList<Date>();

		@Override
		protected ArrayList fetchDatas() {
			periods.add(beginDate);
			ArrayList points = new ArrayList();
			for (double amount : new double[]{12.5, 0, 30}) {
				LSDrawPoint point = new LSDrawPoint();
				point.setX("2026-11-0" + (points.size() + 1));
				point.setY(amount);
				points.add(point);
			}
			LSDrawLine line = new LSDrawLine();
			line.setTitle("费用");
			line.setPoints(points);
			ArrayList lines = new ArrayList();
			lines.add(line);
			return lines;
		}
	}

	@Test
	public void chartShowsTheAmountsAndTheDateBarChangesThePeriod() {
		DateRangeUtils.syncEnabled = true; // no scheduled postings on start
		DailyAmounts chart = new DailyAmounts();
		chart.setParams(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSBaseLineChartActivity.class);
		intent.putExtra("fragment", chart);
		intent.putExtra("params", chart.getArguments());
		Robolectric.buildActivity(LSBaseLineChartActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();

		Line line = chart.lineChartView.getLineChartData().getLines().get(0);
		assertEquals(3, line.getValues().size());
		assertEquals(12.5f, line.getValues().get(0).getY(), 0.001f);
		assertEquals(0f, line.getValues().get(1).getY(), 0.001f);
		assertEquals(30f, line.getValues().get(2).getY(), 0.001f);

		Date shown = chart.periods.get(chart.periods.size() - 1);
		chart.dateSwitchBar.findViewById(R.id.btnPrev).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Date previous = chart.periods.get(chart.periods.size() - 1);
		assertEquals(chart.beginDate, previous);
		assertEquals(true, previous.before(shown));
	}
}
