/*
 * Screen with a fixed navigation-bar title whose layout offers three tap targets: an option
 * button, a BBS button and a row that leads to the upgrade screen. initControls routes all three
 * to this fragment's onClick. onClick builds the target fragment and launches it, either in its
 * own host activity with a slide animation or, for the upgrade screen, with the default host.
 */
package com.renmevo.littlestore.ui.pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivityForOverview;
import com.renmevo.littlestore.ui.common.LSActivityAnimationType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.option.LSSettingOptionListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivityForOverview;

public class LSProMoreFuncFragment extends LSFragment implements View.OnClickListener {
	@Override
	public String getNavBarTitle() {
		return "更多功能";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_pro_more_func;
	}

	@Override
	protected void initControls() {
		super.initControls();
		
		// One local is reused for both image buttons, since only their click listeners are needed
		// after lookup.
		@SuppressWarnings("ConstantConditions") ImageButton btn = (ImageButton)view.findViewById(R.id.btnOption);
		btn.setOnClickListener(this);
		
		btn = (ImageButton)view.findViewById(R.id.btnBBS);
		btn.setOnClickListener(this);
		
		@SuppressWarnings("ConstantConditions") LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llMore);
		linearLayout.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view id. Ids not wired in initControls fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.btnOption: {
			LSFragment fragment = new LSSettingOptionListFragment();
			// The option screen slides left to right, while the BBS screen below slides the
			// opposite way.
			startActivityWithFragment(fragment, LSUIOptionActivityForOverview.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT);
			break;
		}
		case R.id.btnBBS: {
			LSFragment fragment = new LSBBSFragment();
			startActivityWithFragment(fragment, LSUIBBSActivityForOverview.class, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
			break;
		}
		case R.id.llMore: {
			LSProUpgradeFragment fragment = new LSProUpgradeFragment();
			// The upgrade screen gets 0 and LSProFuncType.None rather than a specific function,
			// and is launched with the default host activity and animation.
			fragment.setParams(0, LSProFuncType.None);
            startActivityWithFragment(fragment);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both lifecycle overrides only delegate to the superclass and add no behaviour of their
		// own.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
