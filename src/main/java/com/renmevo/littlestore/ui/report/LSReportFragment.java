/*
 * Base screen for a single report: a grouped list under a header bar whose sub-type button toggles
 * between year and month figures. initDatas creates a default structure, and initControls binds
 * the header views. Each data refresh rebuilds records from getDataList and appends a summary row,
 * and each control refresh updates the header first. Subclasses supply data, value formatting and
 * defaults through the overridable hooks. buildRequestItem turns the current report source, date
 * range, date format and structure into a request item.
 */
package com.renmevo.littlestore.ui.report;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSReportFragment extends LSGroupListFragment {

  /**
   * Must be set before buildRequestItem, which calls getIndex on it for any format other than the
   * day format.
   */
  public LSeDateBarTitleFmt dateBarTitleFmt3;
  public LSStructure structure;
  public Date beginDate2;
  public Date endDate2;
  public LSeReportSource reportSource;

  protected LinearLayout headerBar;
  protected TextView titleView;

  protected Button subTypeButton;
  protected Space rightSpace;

  public ArrayList extraItems;

  public Date selectedDate;
  public Object tag;
  protected boolean switching;

  /**
   * Becomes true in initDatas, after the default structure is created.
   */
  protected boolean ready = false;

  protected String formatValue(double value) {
    // Empty in this base class, so buildTitle returns the bare title until a subclass formats
    // values.
    return "";
  }

  @Override
  protected ArrayList getDataList() {
    return new ArrayList();
  }

  public boolean isReady() {
    return ready;
  }

  protected String buildTitle(double value, String title) {
    //如果持有有效值
    String valueText = formatValue(value);
    // For example, with formatValue giving "12.00" and the title "Sales", the result is "Sales /
    // 12.00"; an empty or null value text leaves the title unchanged.
    return valueText == null || valueText.length() == 0 ? title : String.format("%s / %s", title, valueText);
  }

  @Override
  protected GroupListAdapter createAdapter() {
    return new ReportComplexAdapter(activity, records);
  }

  protected void updateHeader() {
    // An enabled sub-type button selects the switchable header background and shows the spacer to
    // its right; a disabled button hides the spacer.
    headerBar.setBackgroundResource(subTypeButton.isEnabled() ? R.drawable.bkg_report_header_bar : R.drawable.bkg_report_header_bar_no_switch);
    titleView.setText(getHeaderTitle());
    rightSpace.setVisibility(subTypeButton.isEnabled() ? View.VISIBLE : View.GONE);
  }

  @Override
  public int getViewResId() {
    return R.layout.ls_report;
  }

  protected String getHeaderTitle() {
    // Structure ID -1 or any positive ID gives the detail title; zero or any negative ID other
    // than -1 gives the counterpart title.
    return this.structure.getID() == -1 ? "明细" : (this.structure.getID() > 0 || this.structure.getID() == -1 ? "明细" : "对方");
  }

  protected void toggleSubType(Button button) {
    button.setSelected(!button.isSelected());
    // switching is true only during this refresh, so code run by refresh can tell a toggle-driven
    // reload from other reloads.
    switching = true;
    refresh();
    switching = false;
  }

  protected int defaultStructureId() {
    return -1;
  }

  protected boolean isSubTypeSelectedByDefault() {
    return true;
  }

  protected boolean isSubTypeEnabled() {
    return true;
  }

  protected String getSubTypeText() {
    // The button starts selected by default, so the first text is the year label; each toggle
    // swaps to the month label and back.
    return subTypeButton.isSelected() ? "本年数" : "本月数";
  }

  protected LSUITransComplexItem createSummaryItem() {
    LSUITransComplexItem summaryItem = new LSUITransComplexItem();
    // ID -100 marks the summary row, which starts with no elements and is appended after the data
    // rows.
    summaryItem.setID(-100);
    summaryItem.setElements(new ArrayList());
    return summaryItem;
  }

  @Override
  protected void initControls() {
    super.initControls();

    headerBar = (LinearLayout) view.findViewById(R.id.ivHeaderBar);
    titleView = (TextView) view.findViewById(R.id.lbTitle);

    this.subTypeButton = (Button) this.view.findViewById(R.id.btnSubType);
    this.subTypeButton.setSelected(isSubTypeSelectedByDefault());
    this.subTypeButton.setOnClickListener(new ReportFragmentClickListener(this));
    this.subTypeButton.setEnabled(isSubTypeEnabled());

    this.rightSpace = (Space) view.findViewById(R.id.vSubTypeButtonRightSpace);

    this.contentView.setBackgroundResource(R.drawable.bkg_report);
  }

  @Override
  protected void initDatas() {
    super.initDatas();
    ready = true;
    this.structure = new LSStructure();
    // Created here so getHeaderTitle and buildRequestItem find a structure after initialization;
    // subclasses choose the starting ID through defaultStructureId.
    this.structure.setID(defaultStructureId());
  }

  public com.renmevo.littlestore.bean.LSReportRequestItem buildRequestItem() {
    com.renmevo.littlestore.bean.LSReportRequestItem retVal = new com.renmevo.littlestore.bean.LSReportRequestItem();
    retVal.setType(reportSource);
    // The day format maps to export type 2; every other format uses its enum index.
    int exportFormatType = (dateBarTitleFmt3 == LSeDateBarTitleFmt.kDateBarTitleDay) ?
            2 : dateBarTitleFmt3.getIndex();
    retVal.setExportFormatType(exportFormatType);
    retVal.setStructureId(structure.getID());
    Log.i("error", structure.getName());
    retVal.setRname(structure.getName());
    // The boolean selects the begin date (true) or the end date (false).
    retVal.setDate(beginDate2, true);
    retVal.setDate(this.endDate2, false);
    return retVal;
  }

  @Override
  public void refreshControls() {
    // The header is updated before the base class refreshes the controls.
    updateHeader();
    super.refreshControls();
  }

  @Override
  public void refreshDatas() {
    this.subTypeButton.setText(getSubTypeText());
    // Clearing first makes each refresh rebuild the rows instead of appending to the previous
    // ones, leaving one summary row at the end.
    records.clear();
    records.addAll(getDataList());
    if (records != null) {
      records.add(createSummaryItem());
    }
  }
}
