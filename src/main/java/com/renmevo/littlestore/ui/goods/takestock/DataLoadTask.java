/*
 * AsyncTask that drives a take-stock list fragment's load: it shows the fragment's loading view,
 * runs loadInBackground off the UI thread, then refreshes controls and shows the no-data state on
 * the UI thread.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.os.AsyncTask;

class DataLoadTask extends AsyncTask<String, Void, String> {

	final LSTakeStockOrderBaseListFragment fragment;
		
	DataLoadTask(LSTakeStockOrderBaseListFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	protected String doInBackground(String... arg0) {

		return loadInBackground(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		
		finishLoad(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		this.fragment.showLoading();
	}
	
	/**
	 * Default body clears the fragment's selection on the worker thread and returns an empty
	 * result.
	 */
	protected String loadInBackground(String... params) {

		this.fragment.clearSelection();
		
		return "";
	}
	
	protected void finishLoad(String result) {
		super.onPostExecute(result);

		this.fragment.refreshControls();
		this.fragment.showNoData();
	}
}
