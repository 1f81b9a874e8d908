/*
 * Forwards a click to toggleSubType on the owning LSReportFragment, casting the clicked view to
 * Button, so it must be attached only to Button views.
 */
package com.renmevo.littlestore.ui.report;

import android.view.View;
import android.widget.Button;

class ReportFragmentClickListener implements View.OnClickListener {
	final LSReportFragment fragment;

	ReportFragmentClickListener(LSReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleSubType((Button) view);
	}
}
