/*
 * Horizontal bar that shows one date period (a year, month, day or custom begin/end range), with
 * back and forward buttons and a popup menu to switch the period type. The constructors only store
 * settings. refresh() must run next: initMenuItems fills null dates, builds the enabled items and
 * makes dateShowType one of them, then initViews inflates the layout and popup. refreshDate turns
 * year, month and day into beginDate and endDate and sets the title. Day and range choices open
 * LSDatePickerFragment or a list dialog and stage dates in dialogBeginDate and dialogEndDate until
 * applyDialogRange commits them; the delegate then hears onSwitchBarReady.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.velmefen.common.utils.DateHelper;
import com.velmefen.common.utils.SlotValues;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;
import com.renmevo.littlestore.ui.common.datepicker.LSDatePickerFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LSDateSwitchBar extends LinearLayout implements OnClickListener,
		PopupMenuDelegate {

	/**
	 * Bit flags of the enabled types, read in initMenuItems: 1 year, 2 month, 4 day, 8 custom
	 * range. At least one bit must be set, because the fallback in initMenuItems reads the first
	 * item of the list.
	 */
	protected int dateShowTypesFlag;
	/**
	 * The current type; it drives updateRange, the step methods and updateTitle. initMenuItems
	 * replaces it with the first item's type when it is not enabled.
	 */
	protected LSeDateBarTitleFmt dateShowType;

	protected int year;
	/**
	 * The step methods keep this in 1..12 and wrap the year; stepping back from 1 gives 12 of the
	 * previous year.
	 */
	protected int month;
	protected int day;
	/**
	 * Set by updateRange in month mode and used as the last day of the month range.
	 */
	protected int dayCount;

	protected int defineTitleType;

	/**
	 * Anchor date. initMenuItems defaults it to now, and choosing year or month mode resets year,
	 * month and day from it, not from the stepped position.
	 */
	private Date date;
	/**
	 * The committed range, exposed by the getters. updateRange recomputes it in year, month and
	 * day modes; in custom mode only applyDialogRange sets it.
	 */
	private Date beginDate;
	private Date endDate;

	protected SFPopupViewShowDirection menuShowDirection;

	protected DateSwitchBarCallback delegate;

	// 选择 按年／月／日／范围的菜单项
	protected ArrayList menuItems;

	protected SFPopupMenu popupMenu;

	/**
	 * Host activity, used as the context for views, dialogs, toasts and the fragment manager.
	 */
	protected LSUIBaseActivity activity;

	// UI Views
	// 日期切换按钮
	protected ImageButton prevButton;
	protected ImageButton nextButton;

	// 日期类型选择
	protected LinearLayout dateTypeLayout;
	protected Button dateTypeButton;

	/**
	 * Created again on each initViews call and reused for every pick; showDatePicker replaces its
	 * listener each time.
	 */
	protected LSDatePickerFragment datePickerFragment;

	public LSDateSwitchBar(LSFragment fragment, int dateShowTypesFlag,
			LSeDateBarTitleFmt dateBarTitleFmt, Date date, Date beginDate,
			Date endDate, SFPopupViewShowDirection direction,
			DateSwitchBarCallback delegate) {
		super(fragment.getActivity());

		// The fragment's activity must be an LSUIBaseActivity, or this cast throws.
		this.activity = (LSUIBaseActivity) fragment.getActivity();

		this.setTag(4097);

		this.setDateShowTypesFlag(dateShowTypesFlag);
		this.setDateShowType(dateBarTitleFmt);
		this.setDate(date);
		this.setBeginDate(beginDate);
		this.setEndDate(endDate);
		this.setMenuShowDirection(direction);
		this.setDelegate(delegate);
		this.setDefineTitleType(0);
	}

	/**
	 * Same as the first constructor, but stores the given defineTitleType instead of 0.
	 */
	public LSDateSwitchBar(LSFragment fragment, int dateShowTypesFlag,
			LSeDateBarTitleFmt dateBarTitleFmt, Date date, Date beginDate,
			Date endDate, SFPopupViewShowDirection direction,
			DateSwitchBarCallback delegate, int defineTitleType) {
		super(fragment.getActivity());

		this.activity = (LSUIBaseActivity) fragment.getActivity();

		this.setTag(4097);

		this.setDateShowTypesFlag(dateShowTypesFlag);
		this.setDateShowType(dateBarTitleFmt);
		this.setDate(date);
		this.setBeginDate(beginDate);
		this.setEndDate(endDate);
		this.setMenuShowDirection(direction);
		this.setDelegate(delegate);
		this.setDefineTitleType(defineTitleType);
	}

	/**
	 * Copies slots 1 to 3 of the date's slot values into year, month and day.
	 */
	protected void setDateFields(Date date) {
		SlotValues slotValues = DateHelper.getSlotValues(date);
		this.year = slotValues.getSlot1();
		this.month = slotValues.getSlot2();
		this.day = slotValues.getSlot3();
	}

	/**
	 * Order matters: initViews builds the popup from menuItems and from the index of dateShowType,
	 * and initMenuItems prepares both. No title text is set here; refreshDate sets it.
	 */
	public void refresh() {
		initMenuItems();
		initViews();
	}

	public void initViews() {

		LayoutInflater.from(this.activity).inflate(R.layout.ls_date_switch_bar, this, true);

        this.setBackgroundResource(R.drawable.bkg_date_control_bottom_gray);

		// Tags 0, 1 and 2 route clicks in onClick to back, forward and type selection; the layout
		// and the button share tag 2.
		prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setTag(0);
		prevButton.setOnClickListener(this);

		nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setTag(1);
		nextButton.setOnClickListener(this);

		dateTypeLayout = (LinearLayout) findViewById(R.id.llDateType);
		dateTypeLayout.setTag(2);
		dateTypeLayout.setOnClickListener(this);
		
		dateTypeButton = (Button) findViewById(R.id.btnDateType);
		dateTypeButton.setTag(2);
		dateTypeButton.setOnClickListener(this);

		prevButton.setImageResource(R.drawable.icon_btn_prev);
		nextButton.setImageResource(R.drawable.icon_btn_next);

		// getDateTypeMenuSeletedIndex finds dateShowType here because initMenuItems has already
		// made it one of the items.
		this.popupMenu = new SFPopupMenu(this.activity,
                this.dateTypeButton,
				this, this, this.menuItems,
				this.menuShowDirection, false, getDateTypeMenuSeletedIndex());
		this.popupMenu.runShowHooks();

		// When custom range is the only item, onDateTypeClick opens the range dialog directly
		// instead of the popup, and these views are made clickable for that.
		if (this.menuItems.size() == 1
				&& ((PopupMenuItem) this.menuItems.get(0)).getId() == LSeDateBarTitleFmt.kDateBarTitleDefined
						.ordinal()) {
			this.dateTypeLayout.setEnabled(true);
			this.dateTypeLayout.setClickable(true);
			this.dateTypeButton.setEnabled(true);
			this.dateTypeButton.setClickable(true);
		}
		
		this.datePickerFragment= new LSDatePickerFragment();
	}

	/**
	 * The range is set before the title because updateTitle reads currentDate, beginDate and
	 * endDate as updateRange leaves them.
	 */
	public void refreshDate() {

		updateRange();
		updateTitle();
	}

	public void updateRange() {
		// currentDate is rebuilt in every mode. In custom mode the branches below do nothing, so
		// begin and end stay as the dialog set them.
		this.currentDate = DateHelper.makeDate(year, month, day);

		if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleYear) {
			// Year mode spans 1/1 to 12/31 of the year; day mode spans the single day.
			this.beginDate = DateHelper.makeDate(year, 1, 1);
			this.endDate = DateHelper.makeDate(year, 12, 31);
		} else if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay) {
			this.beginDate = DateHelper.makeDate(year, month, day);
			this.endDate = DateHelper.makeDate(year, month, day);
		} else if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleMonth) {
			// If slot 8 of currentDate gave 30, the month range would run from day 1 to day 30.
			this.dayCount = DateHelper.getSlotValues(currentDate).getSlot8();
			this.beginDate = DateHelper.makeDate(year, month, 1);
			this.endDate = DateHelper.makeDate(year, month, dayCount);
		}
	}

	public void initMenuItems() {

		// A null date becomes now, and a null begin or end becomes that date, so the title and
		// dialogs have dates to format.
		this.date = this.date == null ? new Date() : this.date;
		this.beginDate = this.beginDate == null ? this.date : this.beginDate;
		this.endDate = this.endDate == null ? this.date : this.endDate;

		this.currentDate = this.date;

		setDateFields(this.date);

		menuItems = new ArrayList();

		// Items are added in the fixed order year, month, day, custom. Each id is its
		// LSeDateBarTitleFmt ordinal, which the code maps back with values()[id].
		if ((dateShowTypesFlag & 1) > 0) {
			menuItems.add(PopupMenuItem.create(
					LSeDateBarTitleFmt.kDateBarTitleYear.ordinal(), "按年份",
					R.drawable.icon_date_year));
		}

		if ((dateShowTypesFlag & 2) > 0) {
			menuItems.add(PopupMenuItem.create(
					LSeDateBarTitleFmt.kDateBarTitleMonth.ordinal(), "按月份",
					R.drawable.icon_date_month));
		}

		if ((dateShowTypesFlag & 4) > 0) {
			menuItems.add(PopupMenuItem.create(
					LSeDateBarTitleFmt.kDateBarTitleDay.ordinal(), "按日",
					R.drawable.icon_date_day));
		}

		if ((dateShowTypesFlag & 8) > 0) {
			// Applies only when custom range is the sole enabled type; otherwise the begin and end
			// passed in are kept.
			if (dateShowTypesFlag == 8) {
				// default range: the month up to the current date
				this.beginDate = DateHelper.makeDate(year, month - 1, day);
				this.endDate = DateHelper.makeDate(year, month, day);
			}

			menuItems
					.add(PopupMenuItem.create(
							LSeDateBarTitleFmt.kDateBarTitleDefined.ordinal(),
							getDefineTitle(), R.drawable.icon_date_custom));
		}

		// Makes sure dateShowType is an enabled type. For example, flags 6 with a year type fall
		// back to month, the first item.
		boolean isContainsCurrentType = false;

		for (int i = 0; i < menuItems.size(); i++) {
			PopupMenuItem tmpItem = (PopupMenuItem) menuItems.get(i);
			LSeDateBarTitleFmt tmpType = LSeDateBarTitleFmt.values()[tmpItem.getId()];
			if (tmpType != null) {
				if (tmpType == dateShowType) {
					isContainsCurrentType = true;
					break;
				}
			}
		}

		if (!isContainsCurrentType) {
			dateShowType = LSeDateBarTitleFmt.values()[((PopupMenuItem) menuItems
					.get(0)).getId()];
		}
	}

	/**
	 * Needs initViews first because it writes to dateTypeButton and the navigation buttons. Custom
	 * mode shows both committed dates; the other modes format currentDate.
	 */
	public void updateTitle() {
		String title = null;

		if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDefined) {
			title = String.format("%s 到 %s",
					AppHelper.formatDate("yyyy-MM-dd", beginDate),
					AppHelper.formatDate("yyyy-MM-dd", endDate));
		} else if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleYear) {
			title = DateRangeUtils.formatYear(currentDate);
		} else if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleMonth) {
			title = DateRangeUtils.formatYearMonth(currentDate);
		} else if (this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay) {
			title = String
					.format("%s", AppHelper.formatDate("yyyy-MM-dd", currentDate));
		}

		// nav button visibility
		this.setNavigationHidden(this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDefined);

		this.dateTypeButton.setText(title);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// popup menu
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onShown(SFPopupView popupView) {
	}

	@Override
	public void onMenuSelected(SFPopupMenu popupMenu) {

		// getTempSelectedIndex gives the tapped row. dateShowType changes here, before any dialog
		// is confirmed.
		PopupMenuItem item = (PopupMenuItem) popupMenu.getItems().get(
				popupMenu.getTempSelectedIndex());
		dateShowType = LSeDateBarTitleFmt.values()[item.getId()];

		switch (dateShowType) {
		case kDateBarTitleYear:
		case kDateBarTitleMonth: {
			// Year and month commit the menu choice at once, re-anchor on date and drop earlier
			// stepping, then notify the delegate.
			popupMenu.applyTempSelection();
			setDateFields(this.date);
			refreshDate();
			delegate.onSwitchBarReady(this);
		}
			break;
		case kDateBarTitleDay: {
			// go to dialog for pick year, month and day
			this.dialogEndDate = this.date;

			// With dateShowType now set to day, showDatePicker's position 0 branch reads
			// dialogEndDate (set to date above), so the null adapter view and text view are not
			// used.
			setDateFields(date);
			showDatePicker(null, 0, null);
		}
			break;
		case kDateBarTitleDefined:

			// Opens the range dialog with the committed range.
			showRangeDialog(this.beginDate, this.endDate);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHidden(SFPopupView popupView) {
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// events
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View view) {
		// The tags are compared by reference. Autoboxing 0, 1 and 2 returns cached Integer
		// instances, so the tags set in initViews match.
		if (view.getTag() == (Integer) 0) {
			stepBack((ImageButton) view);
		} else if (view.getTag() == (Integer) 1) {
			stepForward((ImageButton) view);
		} else if (view.getTag() == (Integer) 2) {
			onDateTypeClick(view);
		}
	}

	protected void onDateTypeClick(View view) {

		// Same single-custom-item test as in initViews.
		if (this.menuItems.size() == 1
				&& ((PopupMenuItem) this.menuItems.get(0)).getId() == LSeDateBarTitleFmt.kDateBarTitleDefined
						.ordinal()) {
			showRangeDialog(this.beginDate, this.endDate);
		} else {
			this.popupMenu.toggle();
		}
	}

	protected void setNavigationHidden(boolean hidden) {
		int visibility = hidden ? View.GONE : View.VISIBLE;
		this.prevButton.setVisibility(visibility);
		this.nextButton.setVisibility(visibility);
	}

	protected void stepBack(ImageButton button) {

		// Custom mode matches no branch: the fields stay unchanged, but refreshDate and both
		// delegate calls still run.
		if (dateShowType == LSeDateBarTitleFmt.kDateBarTitleYear) {
			year--;
		} else if (dateShowType == LSeDateBarTitleFmt.kDateBarTitleMonth) {
			month--;
			if (month < 1) {
				month = 12;
				year--;
			}
		} else if (dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay) {
			day--;
			if (day < 1) {
				month--;
				if (month < 1) {
					month = 12;
					year--;
				}
				// After going back a month, day becomes that month's length from getMonthDays,
				// called with month - 1. For example, day 1 of month 3 moves to the last day of
				// month 2.
				day = AppHelper.getMonthDays(year, month - 1);
			}
		}

		refreshDate();

		// The delegate hears the button first and then the bar, both after refreshDate, so the
		// getters already hold the new range.
		delegate.onButtonReady(button);
		delegate.onSwitchBarReady(this);
	}

	protected void stepForward(ImageButton button) {
		if (dateShowType == LSeDateBarTitleFmt.kDateBarTitleYear) {
			year++;
		} else if (dateShowType == LSeDateBarTitleFmt.kDateBarTitleMonth) {
			month++;
			if (month > 12) {
				year++;
				month = 1;
			}
		} else if (dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay) {
			day++;
			// The month length is read before any wrap. Going past it moves to day 1 of the next
			// month, and month 12 wraps to month 1 of the next year.
			final int days = AppHelper.getMonthDays(year, month - 1);
			if (day > days) {
				day = 1;
				month++;
				if (month > 12) {
					year++;
					month = 1;
				}
			}
		}

		refreshDate();

		delegate.onButtonReady(button);
		delegate.onSwitchBarReady(this);
	}

	protected void showRangeDialog(Date beginDate, Date endDate) {

		// Edits go only to the dialog fields; beginDate and endDate stay unchanged until a confirm
		// passes DateRangeConfirmListener's check.
		this.dialogBeginDate = beginDate;
		this.dialogEndDate = endDate;

		AlertDialog dialog = createListDialog(createDialogAdapter());

		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "完成",
				new DateRangeConfirmListener(this));
		dialog.setOnKeyListener(new DateSwitchBarKeyBlocker(this));
		// Touches outside do not dismiss the dialog; key events go to a DateSwitchBarKeyBlocker
		// built with this bar.
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * Puts a single-choice ListView over the adapter in a full-size container. The dialog has an
	 * empty title and a negative button with empty text, and row taps go to a
	 * DateSwitchBarItemClickListener.
	 */
	protected AlertDialog createListDialog(SimpleAdapter adapter) {

		LinearLayout contentContainer = new LinearLayout(this.activity);
		contentContainer.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ListView lv = new ListView(this.activity);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		lv.setFadingEdgeLength(0);
		lv.setDividerHeight(1);
		lv.setAdapter(adapter);

		contentContainer.addView(lv);

		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("")
				.setView(contentContainer)
				.setNegativeButton("", new DateSwitchBarCancelListener(this))
				.create();
		
		lv.setOnItemClickListener(new DateSwitchBarItemClickListener(this));

		return dialog;
	}

	protected void applyDialogRange() {

		// Commits the popup's pending choice together with the staged dates, then runs
		// refreshDate. In custom mode updateRange leaves the begin and end set here.
		this.popupMenu.applyTempSelection();
		this.beginDate = this.dialogBeginDate;
		this.endDate = this.dialogEndDate;
		refreshDate();
		this.delegate.onSwitchBarReady(this);
	}

	protected void onItemClick(AdapterView adapterView, View cellView,
			int position, long id) {
        
        // tvValue holds the row's date text, filled from the item subtitle by createDialogAdapter.
        TextView costView = (TextView)cellView.findViewById(R.id.tvValue);
        
        showDatePicker(adapterView, position, costView);
	}
	
	private void showDatePicker(AdapterView adapterView, int position, TextView costView ) {

		// Each call replaces the listener with one built from this bar and the adapter view.
		datePickerFragment.listener = new DateSwitchBarDatePickListener(this, adapterView);
		
		// In day mode the only row is at position 0 and its date comes from dialogEndDate.
		// Otherwise position 0 is the begin row and position 1 the end row, each parsed from its
		// shown text. Other positions keep the fragment's previous date.
		if(position == 0) {
			datePickerFragment.setTitleType(this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay ? 1 : 0);
			
			if(this.dateShowType != LSeDateBarTitleFmt.kDateBarTitleDay) {
				datePickerFragment.setDate(AppHelper.parseDateDashed(costView.getText().toString()));
			} else {
				datePickerFragment.setDate(this.dialogEndDate);
			}
			
			
		} else if(position == 1) {
			datePickerFragment.setTitleType(1);
			datePickerFragment.setDate(AppHelper.parseDateDashed(costView.getText().toString()));
		}
		
		datePickerFragment.show(this.activity.getFragmentManager(), "datePicker");
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// getters and setters
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Read by initMenuItems and when year or month mode is chosen; setting it updates no view by
	 * itself.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public LSeDateBarTitleFmt getDateShowType() {
		return dateShowType;
	}

	public void setDateShowType(LSeDateBarTitleFmt dateShowType) {
		this.dateShowType = dateShowType;
	}

	public int getDateShowTypesFlag() {
		return dateShowTypesFlag;
	}

	/**
	 * Read only by initMenuItems, so call refresh after changing it.
	 */
	public void setDateShowTypesFlag(int flag) {
		this.dateShowTypesFlag = flag;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	/**
	 * Label of the custom-range menu item.
	 */
	public String getDefineTitle() {
		return "自定义时间段";
	}

	public int getDefineTitleType() {
		return defineTitleType;
	}

	public void setDefineTitleType(int defineTitleType) {
		this.defineTitleType = defineTitleType;
	}

	public DateSwitchBarCallback getDelegate() {
		return delegate;
	}

	public void setDelegate(DateSwitchBarCallback delegate) {
		this.delegate = delegate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public SFPopupViewShowDirection getMenuShowDirection() {
		return menuShowDirection;
	}

	public void setMenuShowDirection(SFPopupViewShowDirection menuShowDirection) {
		this.menuShowDirection = menuShowDirection;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Direct field setters like this show no change until refreshDate runs.
	 */
	public void setYear(int year) {
		this.year = year;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// list adapter for list dialog
	// ///////////////////////////////////////////////////////////////////////////////////////////////////

	protected SimpleAdapter createDialogAdapter() {

		// Each row maps its title to name for tvTitle and its subtitle to value for tvValue. The
		// value uses yyyy-MM-dd, the form showDatePicker parses back.
		ArrayList data = new ArrayList();

		ArrayList items = getCustomDialogItems();
		for (int i = 0; i < items.size(); i++) {
			HashMap itemDataMap = new HashMap();
			itemDataMap.put("name", ((PopupMenuItem) items.get(i)).getTitle());
			itemDataMap.put("value", ((PopupMenuItem) items.get(i))
					.getSubtitle());
			data.add(itemDataMap);
		}

		SimpleAdapter adapter = new SimpleAdapter(this.activity, data,
				R.layout.ls_date_picker_list_cell, new String[] { "name", "value" },
				new int[] { R.id.tvTitle, R.id.tvValue });
		return adapter;
	}

	protected ArrayList getCustomDialogItems() {
		ArrayList items = new ArrayList();

		// Day mode leaves out the begin row, which leaves a single row titled 时间 that shows
		// dialogEndDate.
		if (this.dateShowType != LSeDateBarTitleFmt.kDateBarTitleDay) {
			PopupMenuItem beginDateItem = new PopupMenuItem();
			beginDateItem.setId(0);
			beginDateItem.setTitle("开始时间");
			beginDateItem.setSubtitle(AppHelper.formatDate("yyyy-MM-dd",
					this.dialogBeginDate));
			items.add(beginDateItem);
		}

		PopupMenuItem endDateItem = new PopupMenuItem();
		endDateItem.setId(1);
		endDateItem
				.setTitle((this.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay) ? "时间"
						: "结束时间");
		endDateItem.setSubtitle(AppHelper.formatDate("yyyy-MM-dd",
				this.dialogEndDate));
		items.add(endDateItem);

		return items;
	}

	private int getDateTypeMenuSeletedIndex() {

		// Returns the menu position whose id equals dateShowType's ordinal, or -1 if there is
		// none.
		for (int i = 0; i < this.menuItems.size(); i++) {
			if (((PopupMenuItem) this.menuItems.get(i)).getId() == this.dateShowType.ordinal()) {
				return i;
			}
		}
		return -1;
	}

	// selected date
	Date currentDate;

	// range
	Date dialogBeginDate;
	/**
	 * dialogBeginDate and dialogEndDate hold the working range while a dialog is open. Within this
	 * class, only applyDialogRange copies them into beginDate and endDate.
	 */
	Date dialogEndDate;
}
