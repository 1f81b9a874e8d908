/*
 * Overview screen that lists grouped statistic rows for the current year, quarter or month, chosen
 * from chartTypes. refreshDatas works out the period and its date label, then buildGroups splits
 * the stat items into groups. refreshControls builds a new OverviewListAdapter over those groups
 * and expands each one. Transaction change notifications arrive in onDataChanged and go through
 * refreshWithAnimation, which fades the content out, reloads it via FadeOutEndListener and fadeIn,
 * then fades it back in. Subclasses supply the stat items, chart types, chart button icons and an
 * optional swipe listener; the base versions supply none, except a single month period type.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.utils.DateHelper;
import com.velmefen.common.utils.SlotValues;
import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRange;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.biz.cache.DataChangeListener;
import com.renmevo.littlestore.biz.cache.RefCompare;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivityForOverview;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.option.LSMoreOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivityForOverview;

import java.util.ArrayList;
import java.util.Date;

public class LSOverviewFragment extends LSFragment implements View.OnClickListener, View.OnTouchListener, DataChangeListener {
	
	public static String NEW_FUNCTION_BADGE_KEY = "NewFunctionBadge_ver1.1.3";

	//View
	protected LinearLayout contentLayout;
	protected TextView titleView;
	protected LinearLayout dateLayout;
	protected TextView dateView;
	
	protected TextView dateUnitView;
	protected OverviewListAdapter listAdapter;
	protected ExpandableListView listView;
	protected ImageButton optionButton;
    protected BadgeView optionBadge;
    private boolean badgeEnabled;
	protected ImageButton bbsButton;
	protected LinearLayout chartButtonLayout;
	protected GestureDetector gestureDetector;
	protected ObjectAnimator fadeOutAnimator;
	protected ObjectAnimator fadeInAnimator;
	//Data
	protected int []chartTypes;
	protected Date currentDate;
	protected Date periodStart;
	protected Date periodEnd;
	protected String dateValue;
	protected String dateUnit;
	
	/**
	 * 0 is year, 1 is quarter and 2 is month. Any other value has no date range, and type 3 also
	 * hides the date label.
	 */
	protected int periodType;
	protected int chartIndex;
	/**
	 * True until the first animated refresh request, which refreshes at once without fading.
	 */
	protected boolean firstRefresh = true;
	/**
	 * Set by SwipeGestureListener on the first qualifying drag and cleared in onResume, so one
	 * drag opens at most one screen per visit.
	 */
	protected boolean swipeHandled; 
	
	
	/**
	 * Groups rebuilt by buildGroups; refreshControls hands this same list to each new adapter.
	 */
	protected ArrayList groups;
	
	protected SwipeGestureListener swipeListener = null;
	
	/**
	 * Constructor.
	 */
	public LSOverviewFragment() {
		periodType = 0;
		chartIndex = 0;
		swipeHandled = false;
	}
	
	protected void onChartButtonClicked(View v) {
		
	}

	/**
	 * By default there is one type (2, month). With a single type, initControls does not make the
	 * date label clickable.
	 */
	protected int[] getChartTypes() {
		int []types = {2};
		return types;	
	}
	
	@Override
	public int getViewResId() {
		return R.layout.ls_overview;
	}

	@Override
	public String getNavBarTitle() {
		return null;
	}

	public int getBarStyle() {
		return 0;
	}

	// the overview pages answer the start and a book switch (BizManager mode 1); the list screens wait for mode 0
	@Override
	public int getMode() {
		return 1;
	}

	@Override
	public void onDataChanged(String operation) {
		if(operation.equals("transaction")) {
			refreshWithAnimation();
		}
	}

	/**
	 * The first request, or one made while tabIndex differs from currTabIndex, refreshes directly.
	 * Otherwise a running fade-out is cancelled and restarted, and the actual refresh happens in
	 * fadeIn once the 500 ms fade-out ends. The animators come from initControls, so that must run
	 * first.
	 */
	protected void refreshWithAnimation() {
		if(firstRefresh || tabIndex != currTabIndex) {
			refresh();
			firstRefresh = false;	
		} else {
			if(fadeOutAnimator.isRunning()) {
				fadeOutAnimator.cancel();
			}
			fadeOutAnimator.start();
		}
	}
	
	/**
	 * Data is reloaded while the content is transparent; the 400 ms fade-in then reveals the new
	 * values.
	 */
	protected void fadeIn() {
		refresh();
		if(fadeInAnimator.isRunning()) {
			fadeInAnimator.cancel();
		}
		fadeInAnimator.start();
	}
	
	/**
	 * chartTypes must already be set (initDatas does this), because its length decides whether
	 * tapping the date cycles period types.
	 */
	@Override
	public void initControls() {
		super.initControls();
		optionButton = (ImageButton)view.findViewById(R.id.btnOption);
        // The option badge is shown only while allFlagsSet returns false; onFragmentResume hides
        // it once the check passes.
        badgeEnabled = SettingsStore.allFlagsSet(context, false);
        if(!badgeEnabled)
        {
            optionBadge = buildingOverViewBadgeView(context, optionButton);
            optionBadge.show();
        }
        optionButton.setOnClickListener(this);
		bbsButton = (ImageButton)view.findViewById(R.id.btnBBS);
		bbsButton.setOnClickListener(this);
		contentLayout = (LinearLayout)view.findViewById(R.id.llContent);
		titleView = (TextView)view.findViewById(R.id.tvTitle);
		titleView.setText(this.getNavBarTitle());
		dateLayout = (LinearLayout)view.findViewById(R.id.llDate);
		if (chartTypes.length > 1) {
			dateLayout.setOnClickListener(this);
		}
		dateView = (TextView)view.findViewById(R.id.tvDate);
		dateUnitView = (TextView)view.findViewById(R.id.tvDateUnit);
		listView = (ExpandableListView)view.findViewById(R.id.vList);
		chartButtonLayout = (LinearLayout)view.findViewById(R.id.llChartButtons);
		// Both animators act on contentLayout's alpha. The fade-out listener chains into fadeIn.
		fadeOutAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 1.0f, 0.0f);
		fadeOutAnimator.setDuration(500);
		fadeOutAnimator.addListener(new FadeOutEndListener(this));
		fadeInAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f);
		fadeInAnimator.setDuration(400);
		fadeInAnimator.addListener(new StartClickListener(this));
		// Swipe handling is wired only when a subclass provides a listener. Touches on the root
		// view and on the date label then go to the gesture detector.
		swipeListener = this.createSwipeListener();
		if (this.swipeListener != null) {
	    	gestureDetector = new GestureDetector(this.context, this.swipeListener);
	    	view.setOnTouchListener(this);
	    	dateLayout.setOnTouchListener(this);
		}
		
		refreshChartButtons();
	}
	
	@Override
	public void onFragmentResume() {
		badgeEnabled = SettingsStore.allFlagsSet(context, false);
	    if(optionBadge != null && badgeEnabled)
	            optionBadge.hide();
    }
    
	/**
	 * Returning null disables swipe navigation and touch forwarding.
	 */
	protected SwipeGestureListener createSwipeListener() {
		return null;
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		// Registers this fragment so RefCompare notifications reach onDataChanged; onResume calls
		// refCompare.refresh().
		refCompare = new RefCompare();
		refCompare.listener = this;
		chartTypes = this.getChartTypes();
		groups = new ArrayList();
	}

	@Override
	public void onClick(View v)
	{
		// The four chart buttons share one hook, and the base onChartButtonClicked does nothing.
		switch(v.getId()) {
		case R.id.btnOption:
			this.startActivityWithFragment(new LSMoreOptionListFragment(), LSUIOptionActivityForOverview.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT);
			break;
		case R.id.btnBBS:
			this.startActivityWithFragment(new LSBBSFragment(), LSUIBBSActivityForOverview.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
			break;
		case R.id.llDate:
			nextChartType();
			break;
		case R.id.btnChart1:
		case R.id.btnChart2:
		case R.id.btnChart3:
		case R.id.btnChart4:
			onChartButtonClicked(v);
			break;
		default:
			break;
		}
	}
	
	protected ArrayList getChartButtonIcons() {
		return null;
	}

	/**
	 * Children of chartButtonLayout are cast to ImageButton. The first count children get the
	 * matching icon and listeners; the rest lose their listeners and become INVISIBLE, which keeps
	 * their space. For example, with 4 buttons and 2 icons, buttons 0 and 1 show and 2 and 3 are
	 * hidden. Icons beyond the button count are ignored.
	 */
	protected void refreshChartButtons() {
		ArrayList icons = this.getChartButtonIcons();
		if (icons == null) {
			icons = new ArrayList();
		}
		final int count = icons.size();
		final int buttonCount = this.chartButtonLayout.getChildCount();
		for(int i = 0; i < buttonCount; i++) {
			ImageButton btn = (ImageButton)this.chartButtonLayout.getChildAt(i);
			if (i < count) {
				int resId = (Integer)icons.get(i); 
				btn.setImageResource(resId);
				btn.setOnClickListener(this);
				if (this.swipeListener != null)
					btn.setOnTouchListener(this);
				btn.setVisibility(View.VISIBLE);
			} else {
				btn.setOnClickListener(null);
				btn.setOnTouchListener(null);
				btn.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Wraps to the first type after the last one. For example, with 3 types, index 2 goes back to
	 * 0.
	 */
	protected void nextChartType() {
		if (this.chartIndex < this.chartTypes.length - 1) {
			this.chartIndex++;
		} else {
			this.chartIndex = 0;
		}
		this.refreshWithAnimation();
	}
	
	
	/**
	 * Events on the root view are always consumed. For the date label and chart buttons, the
	 * detector's result is returned, so when it reports false their normal click handling still
	 * runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(view)) {
			gestureDetector.onTouchEvent(event);
			return true;
		} else {
			return gestureDetector.onTouchEvent(event);
		}
	}
	
	/**
	 * Clearing swipeHandled lets a new drag navigate again after returning to this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		swipeHandled = false;
		refCompare.refresh();
	}

	/**
	 * Example: group ids 1, 1, 2, 1 give three groups, [1, 1], [2] and [1], because only
	 * consecutive ids are merged. If the first item's group id is -1, no group is created for it
	 * and it is skipped by the null check.
	 */
	protected void buildGroups() {
		groups.clear();
		// items come ordered by group; a new group starts whenever the group id changes
		OverviewGroup grp = null;
		int groupId = -1;
		ArrayList items = this.getStatItems();
		for(Object o : items) {
			LSStatItemForOverview item = (LSStatItemForOverview)o;
			if(groupId != item.getGroupID()) {
				grp =  new OverviewGroup(this);
				grp.setGroupId(item.getGroupID());
				groups.add(grp);
				groupId = item.getGroupID();
			}
			if(grp != null) {
				grp.addOverview(item);	
			}
		}
	}
	
	/**
	 * A new adapter is made on each call. Every group is expanded because group headers are only
	 * spacers, so collapsed groups would hide their rows.
	 */
	@Override
	public void refreshControls() {
		// period type 3 has no date to show
		if (this.periodType == 3) {
			this.dateLayout.setVisibility(View.INVISIBLE);
			this.dateView.setText("");
			this.dateUnitView.setText("");
		} else {
			this.dateLayout.setVisibility(View.VISIBLE);
			this.dateView.setText(dateValue);
			this.dateUnitView.setText(dateUnit);
		}
		this.listAdapter = new OverviewListAdapter(this, this.activity, this.groups);
		this.listView.setAdapter(listAdapter);
		for(int i = 0; i < groups.size(); i++) {
			this.listView.expandGroup(i);
		}
	}
	
	protected ArrayList getStatItems() {
		return null;
	}

	
	
	/**
	 * The current date is rebuilt from its year, month and day slots to form a date-only value.
	 * Example: periodType 1 sets dateValue to the quarter number and uses the quarter range.
	 */
	@Override
	public void refreshDatas() {
		currentDate = new Date();
		SlotValues sv = DateHelper.getSlotValues(currentDate);
		int year = sv.getSlot1();
		int month = sv.getSlot2();
		int day = sv.getSlot3();
		int quarter = sv.getSlot7();
		currentDate = DateHelper.makeDate(year, month, day);
		this.periodType = chartTypes[this.chartIndex];
		DateRange dr;
		switch(this.periodType) {
		case 0: {
			dr = DateRangeUtils.getYearRangeOf(currentDate);
			dateValue = new Integer(year).toString();
			dateUnit = "年";
			}
			break;
		case 1: {
			dr = DateRangeUtils.getQuarterRangeOf(currentDate);
			dateValue = new Integer(quarter).toString();
			dateUnit = "季度";
			}
			break;
		case 2: {
			dr = DateRangeUtils.getMonthRange(currentDate);
			dateValue = new Integer(month).toString();
			dateUnit = "月";
			}
			break;
		default: {
			dr = null;
			dateValue = "";
			dateUnit = "";	
			}
			break;
		}
		// For types without a range, periodStart and periodEnd keep their previous values.
		if (dr != null) {
			this.periodStart = dr.getStart();
			this.periodEnd = dr.getEnd();	
		}
		buildGroups();
	}
	
	
	
}
