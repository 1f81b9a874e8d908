/*
 * Downloads an update APK on a background thread and hands it to the owning UpdateChecker to
 * install. onPreExecute runs first on the UI thread: it creates the StorageInfo that downloadFile
 * later reads and shows a spinner that the back key cannot dismiss. That spinner's Cancel button
 * cancels the dialog, which in turn cancels this task. doInBackground streams the first URL into a
 * file, and onPostExecute either reports errorMessage or stores the package in updater.updateInfo
 * and calls installApk.
 */
package com.velmefen.common.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.velmefen.common.R;
import com.velmefen.common.ui.ToastUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Integer, UpdatePackage> {
    final UpdateChecker updater;
    /**
     * Stays empty unless downloadFile fails; onDownloadComplete treats any non-empty value as
     * failure.
     */
    String errorMessage = "";
    StorageInfo storageInfo;
    ProgressDialog progressDialog;

    public ApkDownloadTask(UpdateChecker updater) {
        this.updater = updater;
    }

    /**
     * 下载apk文件。
     *
     * @param urls URL列表。
     */
    protected UpdatePackage downloadFile(String... urls) {
        UpdatePackage updatePackage = new UpdatePackage();

        // Only the first URL is used.
        String fileUrl = urls[0];

        try {
            URL url = new URL(fileUrl);
            InputStream input = url.openStream();

            // Keeps the text after the last slash, e.g. ".../files/app.apk" gives "app.apk"; with
            // no slash lastIndexOf is -1, so the whole URL is kept.
            updatePackage.setFileName(fileUrl.substring(fileUrl.lastIndexOf("/") + 1));

            OutputFile outputFile;
            // With under 10 * 1024 KB (10 MB) free, or -1 when storage stats are unknown, the file
            // goes to the app's private directory; otherwise it goes to the update directory on
            // the chosen storage.
            if (storageInfo.getAvailableSpaceKb() < 10 * 1024)
                outputFile = new OutputFile(updatePackage.getFileName());
            else
                outputFile = new OutputFile(updatePackage.getUpdateDirectory(), updatePackage.getFileName());

            FileOutputStream fOutput = outputFile.getOutputStream();

            byte[] buffer = new byte[128];
            int len;
            // isCancelled is checked before each 128-byte read, so a cancel from the dialog stops
            // the copy; read returns -1 at end of stream, which ends the loop.
            while ((!isCancelled()) && ((len = input.read(buffer)) > 0)) {
                fOutput.write(buffer, 0, len);
            }

            fOutput.flush();
            fOutput.close();
            input.close();

            updatePackage.setApkFile(outputFile.getFile());
            updatePackage.setFilePath(outputFile.getFilePath());

        } catch (Exception ex) {
            // Any failure, including a failed file open, yields a null package plus a message for
            // the UI thread.
            updatePackage = null;
            errorMessage = AppHelper.getString2(R.string.download_error);
        }

        return updatePackage;
    }

    protected void onDownloadComplete(UpdatePackage updatePackage) {
        if (errorMessage.length() > 0) {
            progressDialog.cancel();
            ToastUtils.showToast(updater.context, errorMessage);
        } else if (updatePackage != null) {
            updater.updateInfo = updatePackage;
            progressDialog.dismiss();
            // Even a completed download is not installed once the task has been cancelled.
            if (!isCancelled()) {
                try {
                    updater.installApk();
                } catch (Exception e) {
                    ToastUtils.showToast(updater.context, R.string.install_error);
                }
            }
        }
    }

    @Override
    protected UpdatePackage doInBackground(String... urls) {
        return downloadFile(urls);
    }

    @Override
    protected void onPostExecute(UpdatePackage result) {
        onDownloadComplete(result);
    }

    @Override
    protected void onPreExecute() {
        storageInfo = new StorageInfo();

        progressDialog = new ProgressDialog(updater.context);
        progressDialog.setTitle(R.string.downloading);
        progressDialog.setMessage(AppHelper.getString2(R.string.please_waiting));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The Cancel button below calls dialog.cancel(), which fires this listener and cancels the
        // task with interruption.
        progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        progressDialog.setButton(AppHelper.getString2(R.string.cancel), new DownloadDismissListener(this));
        progressDialog.show();
    }
}
