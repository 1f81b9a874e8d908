/*
 * Fetches the server's version description in the background, then decides on the UI thread
 * whether to offer an update. doInBackground downloads JSON from the first URL and builds a
 * VersionInfo. onPostExecute stores it in the checker, then shows the update dialog or, when
 * notifyIfLatest is set, a no-update toast.
 */
package com.velmefen.common.utils;

import android.os.AsyncTask;

import com.velmefen.common.R;
import com.velmefen.common.ui.ToastUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;

class VersionFetchTask extends AsyncTask<String, Integer, VersionInfo> {
    final UpdateChecker updater;

    VersionFetchTask(UpdateChecker updater) {
        this.updater = updater;
    }

    /**
     * 从JSON中取得版本信息。
     *
     * @param urls JSON文件地址，取第一个。
     */
    protected VersionInfo fetchVersionInfo(String... urls) {
        VersionInfo versionInfo = null;

        String result;
        try {
            result = httpGet(urls[0]);
            JSONObject jsonObject = new JSONObject(result);
            versionInfo = new VersionInfo(jsonObject);
        } catch (Exception e) {
            // Network errors, the empty body returned for a non-200 reply (which JSONObject
            // rejects) and missing keys all end here, so the result is null and onVersionFetched
            // does nothing.
            ;
        }

        return versionInfo;
    }

    /**
     * 从服务器获取数据，gb2312编码。
     *
     * @param url JSON文件地址。
     * @return JSON文本，请求失败时为空字符串。
     */
    protected String httpGet(String url) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
        // gb2312 is used only when the response declares no charset; any status other than 200
        // yields an empty string.
        return httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK ?
                (EntityUtils.toString(httpResponse.getEntity(), "gb2312")) : "";
    }

    protected void onVersionFetched(VersionInfo versionInfo) {
        if (versionInfo != null) {
            updater.versionInfo = versionInfo;

            if (updater.hasNewerVersion()) {
                updater.showUpdateDialog();
            } else {
                if (updater.notifyIfLatest)
                    ToastUtils.showToast(updater.context, R.string.no_update);
            }
        }
    }

    @Override
    protected VersionInfo doInBackground(String... urls) {
        return fetchVersionInfo(urls);
    }

    @Override
    protected void onPostExecute(VersionInfo result) {
        onVersionFetched(result);
    }
}
