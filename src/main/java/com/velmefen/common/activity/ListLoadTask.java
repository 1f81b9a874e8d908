/*
 * Drives one page load for MWListActivity. onPreExecute calls showLoading on the main thread,
 * doInBackground runs loadData on a worker thread and returns null, and onPostExecute calls
 * hideLoading. The integer arguments are ignored.
 */
package com.velmefen.common.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

class ListLoadTask extends AsyncTask<Integer, Void, ArrayList> {
	
	final MWListActivity activity;

	ListLoadTask(MWListActivity activity) {
		this.activity = activity;
	}

    protected ArrayList loadInBackground(Integer... params) {
        this.activity.loadData();
        return null;
    }

    protected void finishLoad(ArrayList result) {
        this.activity.hideLoading();
    }

	@Override
	protected ArrayList doInBackground(Integer... integers) {
		return loadInBackground(integers);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		finishLoad(result);
	}
	
	@Override
	protected void onPreExecute(){
		this.activity.showLoading();
	}
}
