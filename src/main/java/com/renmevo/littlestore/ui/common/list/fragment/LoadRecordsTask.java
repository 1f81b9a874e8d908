/*
 * AsyncTask that drives one load cycle of an LSAsyncGroupListFragment. On the UI thread it first
 * calls showLoading. In the background it calls refreshDatas, but only when autoLoad is set. Back
 * on the UI thread it calls refreshControls and showNoData, then clears the loading flag.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.AsyncTask;

class LoadRecordsTask extends AsyncTask<String, String, String> {
    final LSAsyncGroupListFragment fragment;

    LoadRecordsTask(LSAsyncGroupListFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadData(String... params) {
        if (fragment.autoLoad) {
            try {
                // Pauses briefly before refreshing; an interrupt is printed and the refresh still
                // runs.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            fragment.refreshDatas();
        }

        return "";
    }

    protected void finishLoad(String result) {
        super.onPostExecute(result);

        fragment.refreshControls();
        fragment.showNoData();

        fragment.loading = false;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        finishLoad(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }
}
