/*
 * Loads one group's items for MWGroupListActivity. doInBackground stores the group index from its
 * first argument and calls queryGroupItems off the main thread. onPostExecute then passes that
 * same index and the result to onGroupLoaded on the main thread.
 */
package com.velmefen.common.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

class GroupLoadTask extends AsyncTask<Integer, Void, ArrayList> {
	
	final MWGroupListActivity activity;
	/**
	 * Written in the background step and read in onPostExecute, so the index travels with the
	 * result; a call with no arguments fails at offset[0].
	 */
	protected int groupIndex;

	GroupLoadTask(MWGroupListActivity activity) {
		this.activity = activity;
	}

	protected ArrayList loadGroupInBackground(Integer... offset) {
		groupIndex = offset[0];
		
		return this.activity.queryGroupItems(groupIndex);
	}

	protected void deliverGroup(ArrayList result) {
		activity.onGroupLoaded(groupIndex, result);
	}

	@Override
	protected ArrayList doInBackground(Integer... integers) {
		return loadGroupInBackground(integers);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		deliverGroup(result);
	}
	
	@Override
	protected void onPreExecute(){

	}
}
