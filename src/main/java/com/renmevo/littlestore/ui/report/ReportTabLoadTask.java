/*
 * Background loader for the report tab: onPreExecute shows the loading state, and doInBackground
 * runs the fragment's data refresh on a worker thread. onPostExecute, on the UI thread, pushes the
 * data to child fragments, updates controls and the empty view, then clears the loading flag.
 */
package com.renmevo.littlestore.ui.report;

import android.os.AsyncTask;

class ReportTabLoadTask extends AsyncTask<String, String, String> {

    final LSReportTabFragment fragment;

    ReportTabLoadTask(LSReportTabFragment fragment) {
        this.fragment = fragment;
    }

    // 刷新数据
    protected String refreshData(String... strings) {

        fragment.refreshDatas();

        return "";
    }

    protected void finishLoading(String s) {
        super.onPostExecute(s);
        fragment.pushToFragments();
        fragment.refreshControls();
        fragment.showNoData();
        fragment.loading = false;
    }

    @Override
    protected String doInBackground(String... strings) {
        return this.refreshData(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        finishLoading(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }
}
