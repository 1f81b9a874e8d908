/*
 * Collects the stat items that belong to one consecutive run of a group id; the adapter reads
 * overviews as that group's children.
 */
package com.renmevo.littlestore.ui.common.overview.fragment;

import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;

import java.util.ArrayList;

public class OverviewGroup {
	
	final LSOverviewFragment fragment;
	private int groupId;
	ArrayList overviews;
	
	public OverviewGroup(LSOverviewFragment f) {
		this.fragment = f;
		overviews = new ArrayList();
	}
	
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public void addOverview(LSStatItemForOverview overview) {
		overviews.add(overview);
	}
}
