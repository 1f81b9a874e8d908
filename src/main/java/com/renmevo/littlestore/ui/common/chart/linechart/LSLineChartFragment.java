/*
 * Renders the inherited datas as a hellocharts line chart, with a category bar naming each line
 * and a detail list of every line's value at a given point index. refreshDatas turns each data
 * line into a chart Line, computes a rounded value range, builds both axes and fixes the viewport.
 * refreshControls then fills the header, category bar and date title panels. The lines, minValue,
 * maxValue and lastPointIndex fields carry results between these steps, so buildLines must run
 * before computeValueRange and the axis builders. Subclasses adjust behavior through hooks such as
 * createSubFragment, getLineType, getLineOffset, getPointScale and onPrepareData.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.CornerPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.draw.LSDrawLine;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPoint;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineColumnChartFragment;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class LSLineChartFragment extends LSLineColumnChartFragment implements View.OnClickListener
{
  /**
   * Chart Line objects built from datas; cleared and rebuilt on every refreshDatas.
   */
  protected ArrayList lines;
  /**
   * The same list instance is handed to the detail adapter in initControls, so updateDetailPanel
   * changes what the adapter shows.
   */
  protected ArrayList detailItems;
  /**
   * After computeValueRange this holds the rounded magnitude, and minValue holds either its
   * negative or 0.
   */
  protected double maxValue;
  protected double minValue;
  protected LSLineChartDataLayoutType layoutType;

  protected TextView weekDayText;
  protected TextView dayText;
  protected TextView monthText;
  protected TextView yearText;
  protected TextView yearMonthText;

  private boolean hasLines = true; // 绘制线条
  private boolean hasPoints = false; // 绘制点
  private ValueShape shape = ValueShape.CIRCLE; // 点的形状
  private boolean filled = false; // 线条是否连线下方阴影
  private boolean hasLabels = false; // 数值是否显示
  private boolean cubic = true; // 曲线还是折线
  /**
   * X index of the last point of the last non-empty line built; it sets the viewport's right edge
   * and the number of X labels.
   */
  private int lastPointIndex;
  private boolean hasLabelsOnlyForSelected = false;
  /**
   * Set to -20 dp converted to pixels in initControls.
   */
  protected int categoryOffset = 0;
  protected LSLineChartIndicatorView indicatorView;

  protected LSLineChartView lineChartView;
  protected LSLineChartData lineChartData;
  protected LSeDateBarTitleFmt titleFormat;
  protected LinearLayout headerLayout;
  protected LinearLayout chartLayout;
  protected LinearLayout toolLayout;
  protected LinearLayout listLayout;
  protected LinearLayout switchLayout;
  protected ImageView toggleImage;
  protected TextView headerText;
  protected ListView dataListView;
  protected ListAdapter listAdapter;

  protected LSFragment createSubFragment()
  {
    return null;
  }

  /**
   * The header only becomes clickable when a subclass returns a sub fragment. Note that the test
   * calls createSubFragment, so one instance is created just for the check.
   */
  private void buildCategoryBar()
  {
    if (createSubFragment() != null)
    {
      this.toggleImage.setVisibility(View.VISIBLE);
      this.headerLayout.setOnClickListener(this);
    }
    else
    {
      this.toggleImage.setVisibility(View.INVISIBLE);
      this.headerLayout.setEnabled(false);
    }
    // Cleared first so repeated refreshes do not stack duplicate icons and titles.
    this.toolLayout.removeAllViews();

    for (int i = 0; i < datas.size(); ++i)
    {
      LSDrawLine line = (LSDrawLine)datas.get(i);
      // 11 dp converted to pixels for the square color icon of each line.
      int iconSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
      RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(iconSize, iconSize);
      param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

      ImageView iconImgView = new ImageView(context);
      iconImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Colors are taken by line index from colorPairs, matching the colors buildLines and
      // updateDetailPanel use for the same line.
      iconImgView.setBackgroundColor(colorPairs[i].getColor());
      iconImgView.setLayoutParams(param);
      toolLayout.addView(iconImgView);

      LinearLayout subLayout = new LinearLayout(context);
      subLayout.setOrientation(LinearLayout.VERTICAL);
      subLayout.setPadding(10, 0, 10, 0);
      subLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

      TextView titleText = new TextView(context);
      // Weight 3 here against weight 7 on the subtitle splits the column height roughly 3:7 when a
      // subtitle is present.
      LinearLayout.LayoutParams titleTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 3);
      titleTextParam.gravity = Gravity.LEFT;
      titleText.setText(line.getTitle());
      titleText.setTextColor(0xff333333);
      titleText.setTextSize(12);
      titleText.setGravity(Gravity.CENTER);
      titleText.setLayoutParams(titleTextParam);
      titleText.setSingleLine();
      subLayout.addView(titleText);

      String subTitle = line.getSubTitle();
      if (subTitle != null && subTitle.trim().length() > 0)
      {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 7);
        // A -12 dp top margin pulls the subtitle up tight under the title.
        layoutParam.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -12, dm), 0, 0);
        TextView subText = new TextView(context);
        subText.setTextSize(10);
        subText.setSingleLine();
        subText.setText(line.getSubTitle());
        subText.setLayoutParams(layoutParam);
        subText.setTextColor(0xff777777);
        subLayout.addView(subText);
      }
      toolLayout.addView(subLayout);
    }
  }

  /**
   * Year mode shows the year/month panel; every other mode shows the full-date panel. This matches
   * which text views updateDetailPanel fills.
   */
  private void updateDateTitleVisibility()
  {
    if (this.dateSwitchBar.getDateShowType() == LSeDateBarTitleFmt.kDateBarTitleYear)
    {
      switchLayout.setVisibility(View.VISIBLE);
      listLayout.setVisibility(View.GONE);
    }
    else
    {
      switchLayout.setVisibility(View.GONE);
      listLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only maxValue, top and right are read: maxValue becomes the top edge, top becomes the bottom
   * edge, left is fixed at -1, and the second argument is not used. With 12 points, lastPointIndex
   * is 11, so refreshDatas passes right 12 and the view spans X from -1 to 12.
   */
  protected void setViewport(double maxValue, double minValue, double top, double right)
  {
    Viewport port = new Viewport(lineChartView.getMaximumViewport());
    port.top = (float)maxValue;
    port.left = -1;
    port.bottom = (float)top;
    port.right = (float)right - 0;
    // Setting both the maximum and current viewport to the same box leaves no room to zoom or
    // scroll past it.
    lineChartView.setMaximumViewport(port);
    lineChartView.setCurrentViewport(port);
  }

  protected void handleActivityIntent(Intent data)
  {
  }

  @Override
  public void onSwitchBarReady(LSDateSwitchBar dateSwitchBar)
  {
    super.onSwitchBarReady(dateSwitchBar);
  }

  /**
   * Only the first label (index 0) gets a suffix: the month character in year mode and the day
   * character in month mode.
   */
  protected String getAxisLabelSuffix(int index)
  {
    if (getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleYear && index == 0)
    {
      return "月";
    }
    else if (getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleMonth && index == 0)
    {
      return "日";
    }

    return "";
  }

  /**
   * Hook for a per-line vertical shift; createLine stores it on the Line, and the indicator view
   * adds it when placing that line's dot.
   */
  public float getLineOffset(int lineIndex)
  {
    return 0f;
  }

  protected int getLineType(int lineIndex)
  {
    return 0;
  }

  /**
   * Rebuilds one detail row per line that has a point at pointIndex; shorter lines are skipped.
   * The value shown is the raw Y, not the Y multiplied by getPointScale. At least one line must
   * have this index, because the date titles are read from p.
   */
  protected void updateDetailPanel(int pointIndex)
  {
    detailItems.clear();
    // the date titles come from the first line that has a point at this index
    LSDrawPoint p = null;

    for (int i = 0; i < datas.size(); ++i)
    {
      LSDrawLine drawLine = (LSDrawLine)datas.get(i);
      ArrayList drawPoints = drawLine.getPoints();
      if (pointIndex >= drawPoints.size())
      {
        continue;
      }

      LSDrawPoint point = (LSDrawPoint)drawPoints.get(pointIndex);
      LSLineChartDetailItem titleItem = new LSLineChartDetailItem(this);
      titleItem.setValue(AppHelper.formatMoney(point.getY()));
      titleItem.setTitle(drawLine.getTitle());
      titleItem.setSubTitle(drawLine.getSubTitle());
      titleItem.setColor(colorPairs[i].getColor());
      titleItem.setUnit(drawLine.getUnit());
      detailItems.add(titleItem);
      if (p == null)
      {
        p = point;
      }
    }

    // Year mode fills month and year from show titles 2 and 1. Other modes fill weekday, day and
    // year-month from show titles 3, 2 and 1.
    if (this.dateSwitchBar.getDateShowType() == LSeDateBarTitleFmt.kDateBarTitleYear)
    {
      monthText.setText(p.getShowTitle2());
      yearText.setText(p.getShowTitle1());
    }
    else
    {
      weekDayText.setText(p.getShowTitle3());
      dayText.setText(p.getShowTitle2());
      yearMonthText.setText(p.getShowTitle1());
    }
  }

  @Override
  protected ArrayList createPopupMenuItems()
  {
    return super.createPopupMenuItems();
  }

  @Override
  protected int getNavBarTitleButtonIconResId()
  {
    return R.drawable.transparent;
  }

  /**
   * The values are copied first, so the line's own X-ordered value list is not reordered by the
   * ascending-Y sort.
   */
  protected ArrayList sortByValue(List list)
  {
    ArrayList temp = new ArrayList();
    temp.addAll(list);

    Collections.sort(temp, new LSLineChartPointComparator(this));
    return temp;
  }

  protected Line createLine(List values, int color, int lineIndex)
  {
    Line line = new Line(values);
    line.setColor(color);
    line.setShape(shape);
    line.setCubic(cubic);
    line.setFilled(filled);
    line.setHasLabels(hasLabels);
    line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
    line.setHasLines(hasLines);
    line.setHasPoints(hasPoints);
    // A corner radius of 30 rounds each joint of the 1-px stroke.
    CornerPathEffect cornerPathEffect = new CornerPathEffect(30f);
    line.setPathEffect(cornerPathEffect);
    line.setStrokeWidth(1);
    line.setLineType(getLineType(lineIndex));
    line.setOffsetY(getLineOffset(lineIndex));
    return line;
  }

  protected boolean hasSideBySide()
  {
    return false;
  }

  protected void onPrepareData()
  {
  }

  @Override
  public int getViewResId()
  {
    return R.layout.ls_line_chart;
  }

  public int getRequestCode()
  {
    return 8995;
  }

  /**
   * Multiplier applied to each plotted Y in buildLines; the default 1 plots values unchanged.
   */
  protected float getPointScale(int line, int index)
  {
    return 1f;
  }

  @Override
  public void onConfigurationChanged(Configuration config)
  {
    super.onConfigurationChanged(config);

    // Landscape removes the -20 bottom padding that initControls and portrait apply to the
    // category bar views.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      this.toolLayout.setPadding(0, 0, 0, 0);
      this.toggleImage.setPadding(0, 0, 0, 0);
      this.headerText.setPadding(0, 0, 0, 0);
    }
    else
    {
      this.toolLayout.setPadding(0, 0, 0, -20);
      this.toggleImage.setPadding(0, 0, 0, -20);
      this.headerText.setPadding(0, 0, 0, -20);
    }
  }

  @Override
  protected void initDatas()
  {
    super.initDatas();

    // initControls passes detailItems to the adapter, so these lists must already exist when
    // initControls runs.
    lines = new ArrayList();
    detailItems = new ArrayList();
  }

  @Override
  protected void initControls()
  {
    super.initControls();

    categoryOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20, context.getResources().getDisplayMetrics());
    lineChartView = (LSLineChartView)view.findViewById(R.id.vChart);
    indicatorView = (LSLineChartIndicatorView)view.findViewById(R.id.vChartIV);
    // Interaction is enabled so touches select values and reach the value listener, which is given
    // this fragment.
    lineChartView.setInteractive(true);
    lineChartView.setOnValueTouchListener(new LineChartValueListener(this));
    headerLayout = (LinearLayout)view.findViewById(R.id.llLineChartCategoryBar);
    headerLayout.setTag(Integer.valueOf(3));
    chartLayout = (LinearLayout)view.findViewById(R.id.llLineChartCategoryDetailBar);
    // The navigation bar color is layered under the actionbar_bottom drawable, and one drawable
    // instance is shared by the header and detail bars.
    LayerDrawable layerdDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(this.getNavBarBackgroundColor()), getResources().getDrawable(R.drawable.actionbar_bottom)});
    headerLayout.setBackgroundDrawable(layerdDrawable);
    chartLayout.setBackgroundDrawable(layerdDrawable);
    toolLayout = (LinearLayout)view.findViewById(R.id.llCatgeoryBar);
    toolLayout.setPadding(0, 0, 0, -20);
    toggleImage = (ImageView)view.findViewById(R.id.ivArrow);
    toggleImage.setPadding(0, 0, 0, -20);
    headerText = (TextView)view.findViewById(R.id.tvTitle);
    headerText.setPadding(0, 0, 0, -20);

    listLayout = (LinearLayout)view.findViewById(R.id.llFullDate);

    switchLayout = (LinearLayout)view.findViewById(R.id.llYearMonth);

    dayText = (TextView)view.findViewById(R.id.tvDay);
    weekDayText = (TextView)view.findViewById(R.id.tvWeekDay);
    monthText = (TextView)view.findViewById(R.id.tvMonth);
    yearText = (TextView)view.findViewById(R.id.tvYear);
    yearMonthText = (TextView)view.findViewById(R.id.tvYearMonth);

    lineChartView.setIndicatorView(indicatorView);
    // The chart gets the indicator first, then the indicator binds to the chart.
    indicatorView.bindChart();

    dataListView = (ListView)view.findViewById(R.id.vlList);
    // The adapter is only created here; it is attached to the list in refreshControls.
    dataListView.setEnabled(false);
    listAdapter = new LSLineChartDetailAdapter(this, context, this.detailItems);
  }

  @Override
  protected LSeDateBarTitleFmt getDateBarTitleFormat()
  {
    // An explicit titleFormat overrides the date bar's format.
    return this.titleFormat == null ? super.getDateBarTitleFormat() : this.titleFormat;
  }

  protected String getTitleText()
  {
    return "";
  }

  protected void buildLines()
  {
    for (int i = 0; i < datas.size(); ++i)
    {
      // Lines beyond the number of available color pairs are not plotted.
      if (i > colorPairs.length - 1)
      {
        break;
      }

      LSDrawLine drawLine = (LSDrawLine)datas.get(i);
      List values = new ArrayList();
      ArrayList drawPoints = drawLine.getPoints();

      for (int j = 0; j < drawPoints.size(); ++j)
      {
        LSDrawPoint point = (LSDrawPoint)drawPoints.get(j);
        // X is the point's index within its line, so every line shares the X positions 0, 1, 2 and
        // so on.
        values.add(new PointValue(j, (float)point.getY() * getPointScale(i, j)));
        lastPointIndex = j;
      }

      Line line = createLine(values, colorPairs[i].getColor(), i);
      lines.add(line);
    }
  }

  /**
   * Both bounds start at 0, so the range always includes zero. Each line needs at least one value,
   * because the sorted list's first and last entries are read.
   */
  protected void computeValueRange()
  {
    minValue = 0;
    maxValue = 0;

    for (int i = 0; i < lines.size(); ++i)
    {
      Line line = (Line)lines.get(i);
      ArrayList sortPoints = sortByValue(line.getValues());
      double min = ((PointValue)sortPoints.get(0)).getY();
      double max = ((PointValue)sortPoints.get(sortPoints.size() - 1)).getY();
      maxValue = Math.max(max, maxValue);
      minValue = Math.min(min, minValue);
    }

    // The larger absolute bound is rounded up. For example, a max of 3450 and a min of -120 give
    // 4000; since the min is negative, minValue becomes -4000.
    maxValue = roundToMagnitude(Math.max(Math.abs(maxValue), Math.abs(minValue)));
    if (minValue < 0 || layoutType == LSLineChartDataLayoutType.LSLineChartDataLayoutTypeSideBySide)
    {
      minValue = -maxValue;
    }
    else
    {
      minValue = 0;
    }
  }

  /**
   * The base is 10 to the power of (digit count of the integer part minus 1). Adding 0.5 before
   * rounding always moves up one step: 3450 gives 4000, an exact 3000 also gives 4000, 7 gives 8,
   * and 0 gives 1.
   */
  protected double roundToMagnitude(double value)
  {
    int len = String.valueOf((int)value).length();
    double base = Math.pow(10, len - 1);
    double min = (double)Math.round(value / base + 0.5) * base;
    return min;
  }

  @Override
  public void refreshDatas()
  {
    super.refreshDatas();

    detailItems.clear();
    lines.clear();

    buildLines();
    computeValueRange();
    // onPrepareData runs after lines and range are computed but before they are wrapped into chart
    // data, so a subclass can still adjust them.
    onPrepareData();

    lineChartData = new LSLineChartData(lines);
    Axis axisX = new Axis(buildXAxisLabels()).setHasLines(false).setTextSize(8);
    lineChartData.setAxisXBottom(axisX);

    Axis axisY = new Axis(buildYAxisValues()).setHasLines(true).setInside(true).setHasSeparationLine(false).setHasSideBySide(hasSideBySide()).setTextSize(9);
    lineChartData.setAxisYLeft(axisY);

    lineChartView.setLineChartData(lineChartData);
    // Automatic viewport calculation is turned off so the library does not replace the fixed
    // viewport set next.
    lineChartView.setViewportCalculationEnabled(false);
    setViewport(maxValue, 0.0, minValue, lastPointIndex + 1);
  }

  @Override
  public void refreshControls()
  {
    super.refreshControls();

    headerText.setText(getTitleText());
    buildCategoryBar();
    updateDateTitleVisibility();
    dataListView.setAdapter(listAdapter);
  }

  /**
   * i runs from 1 to lastPointIndex and labels X position i-1, so the last point gets no axis
   * value. Year mode labels odd i (1, 3, 5 and so on); month mode labels i = 1, 4, 7 and so on.
   * Other formats produce no X labels.
   */
  protected ArrayList buildXAxisLabels()
  {
    ArrayList axisValues = new ArrayList();

    for (int i = 1; i <= lastPointIndex; ++i)
    {
      if (getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleYear)
      {
        AxisValue axisValue = new AxisValue(i - 1);
        if (i == 1 || i % 2 == 1)
        {
          axisValue.setLabel(String.valueOf(i) + getAxisLabelSuffix(i - 1));
        }
        else
        {
          axisValue.setLabel("");
        }

        axisValues.add(axisValue);
      }
      else if (getDateBarTitleFormat() == LSeDateBarTitleFmt.kDateBarTitleMonth)
      {
        AxisValue axisValue = new AxisValue(i - 1);
        if (i == 1 || i % 3 == 1)
        {
          axisValue.setLabel(String.valueOf(i) + getAxisLabelSuffix(i - 1));
        }
        else
        {
          axisValue.setLabel("");
        }

        axisValues.add(axisValue);
      }
    }

    return axisValues;
  }

  protected ArrayList buildYAxisValues()
  {
    ArrayList axisValues = new ArrayList();

    // The symmetric layout places 7 ticks at -max, -2/3, -1/3, 0, 1/3, 2/3 and max of the range.
    // For max 4000 this gives -4000, -2666.7, -1333.3, 0, 1333.3, 2666.7 and 4000; only the ends
    // and zero get labels.
    if (minValue < 0)
    {
      double totalLen = maxValue - 0;
      float stepLen = (float)totalLen / 3;

      for (int i = 0; i < 7; ++i)
      {
        if (i == 0)
        {
          AxisValue axisValue = new AxisValue((float)minValue);
          axisValue.setLabel(AppHelper.formatDecimal(minValue));
          axisValues.add(axisValue);
        }
        else if (i == 6)
        {
          AxisValue axisValue = new AxisValue((float)maxValue);
          axisValue.setLabel(AppHelper.formatDecimal(maxValue));
          axisValues.add(axisValue);
        }
        else if (i == 3)
        {
          AxisValue axisValue = new AxisValue(0);
          axisValue.setLabel("0");
          axisValues.add(axisValue);
        }
        else if (i < 3)
        {
          AxisValue axisValue = new AxisValue(i * stepLen * -1);
          axisValue.setLabel("");
          axisValues.add(axisValue);
        }
        else
        {
          AxisValue axisValue = new AxisValue((i - 3) * stepLen);
          axisValue.setLabel("");
          axisValues.add(axisValue);
        }
      }
    }
    else
    {
      // Here minValue is 0 (set by computeValueRange), so i * stepLen measured from zero gives six
      // equal steps up to maxValue.
      double totalLen = maxValue - minValue;
      float stepLen = (float)totalLen / 6;

      for (int i = 0; i < 7; ++i)
      {
        if (i == 0)
        {
          AxisValue axisValue = new AxisValue((float)minValue);
          axisValue.setLabel(AppHelper.formatDecimal(minValue));
          axisValues.add(axisValue);
        }
        else if (i == 6)
        {
          AxisValue axisValue = new AxisValue((float)maxValue);
          axisValue.setLabel(AppHelper.formatDecimal(maxValue));
          axisValues.add(axisValue);
        }
        else
        {
          AxisValue axisValue = new AxisValue(i * stepLen);
          axisValue.setLabel("");
          axisValues.add(axisValue);
        }
      }
    }

    return axisValues;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a successful result carrying an intent is applied and followed by a full refresh.
    if (data != null && resultCode == Activity.RESULT_OK)
    {
      handleActivityIntent(data);
      refresh();
    }
  }

  @Override
  public void onClick(View v)
  {
    // Reached only when buildCategoryBar registered the header click, which requires a non-null
    // sub fragment. The result returns through onActivityResult.
    startActivityWithFragment(createSubFragment(), getRequestCode(), LSUIOptionActivity.class);
  }
}
