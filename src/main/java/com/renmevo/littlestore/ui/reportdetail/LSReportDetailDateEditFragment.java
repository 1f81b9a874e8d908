/*
 * Lets the user pick a date range, plus a customer in customer mode, then builds a report file off
 * the UI thread and hands it to a send intent. The cells mirror the fields both ways: refreshCell
 * pushes beginDate, endDate and structure into the cells, and onCellChanged copies edits back.
 * onClick runs the checks, decides reportCached, shows the progress dialog and starts a
 * ReportGenerateTask thread. That thread calls generateReport and posts to a
 * ReportGenerateHandler, which calls onReportGenerated. outputPath and generateSucceeded are
 * written by the worker thread and read only after that message arrives.
 */
package com.renmevo.littlestore.ui.reportdetail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.velmefen.common.utils.StorageInfo;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.io.File;
import java.util.Date;

public class LSReportDetailDateEditFragment extends LSTransEditFragment implements View.OnClickListener {
    /**
     * When true, generateReport skips the export and reuses the outputPath and generateSucceeded
     * left by the previous run.
     */
    boolean reportCached = false;
    private LSStructure structure;
    private Date beginDate;
    private Date endDate;
    private boolean customerMode;

    protected StorageInfo storageHelper;
    protected String reportDirPath;
    protected File reportFile;
    protected StringBuilder outputPath;
    protected boolean generateSucceeded;

    /**
     * Selection used by the previous click, compared in onClick to decide whether the last report
     * can be reused.
     */
    private Date lastBeginDate;
    private Date lastEndDate;
    private int lastStructureId;

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        // The structure choice cell applies only to customer mode. 0x0 is View.VISIBLE and 0x8 is
        // View.GONE, so the cell is hidden for the all-data export.
        if (R.id.sctCell == cell.getId()) {
            cell.setVisibility(this.customerMode ? 0x0 : 0x8);
            ((LSEditStructureMemberChoiceCell) cell).setHideBalance(true);
            ((LSEditStructureMemberChoiceCell) cell).setTabMode(true);
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        // Cells are told apart by view id, and each one is cast to the cell type its id is laid
        // out with.
        switch (cell.getId()) {
            case R.id.sctCell: {
                ((LSEditStructureMemberChoiceCell) cell).setStructure(this.structure);
                break;
            }
            case R.id.bDateCell: {
                ((LSEditDateChoiceCell) cell).setDate(this.beginDate);
                break;
            }
            case R.id.eDateCell: {
                ((LSEditDateChoiceCell) cell).setDate(this.endDate);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // Keeps the fields current, so onClick and generateReport read whatever the user last
        // picked.
        switch (cell.getId()) {
            case R.id.sctCell: {
                this.structure = ((LSEditStructureMemberChoiceCell) cell).getStructure();
                break;
            }
            case R.id.bDateCell: {
                this.beginDate = ((LSEditDateChoiceCell) cell).getDate();
                break;
            }
            case R.id.eDateCell: {
                this.endDate = ((LSEditDateChoiceCell) cell).getDate();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void setCustomerMode(boolean customerMode) {
        this.customerMode = customerMode;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * Runs on the worker thread. A fresh StringBuilder is passed in for the export method to fill
     * with the generated file path, and the returned flag is read later by onReportGenerated.
     */
    protected void generateReport() {
        if (!reportCached) {
            outputPath = new StringBuilder();
            // Customer mode exports one structure's details by its ID, and the other mode exports
            // all record details for the date range.
            if (customerMode) {
                if (structure != null)
                    generateSucceeded = bizApp.getReportBiz().exportCustomerDetail(reportDirPath,
                            structure.getID(), beginDate, endDate, outputPath);
            } else {
                generateSucceeded = bizApp.getReportBiz().exportRecordDetails(reportDirPath, beginDate,
                        endDate, outputPath);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish and removes the whole per-user report directory, so generated
        // files do not outlive the screen.
        AppHelper.deleteRecursive(new File(reportDirPath));
    }

    protected Button sendButton;

    @Override
    public String getNavBarTitle() {
        // The title follows the mode set through setCustomerMode, which must be called before the
        // fragment is shown.
        return customerMode ? "导出客户交易明细" : "导出全部数据";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_report_detail_structure_begin_end_date_edit;
    }

    @Override
    public void initControls() {
        super.initControls();
        sendButton = (Button) view.findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // refreshDatas runs first to set the default dates and a placeholder structure. Only after
        // that are the storage helper and report path created.
        this.refreshDatas();

        storageHelper = new StorageInfo();
        // The path is the storage root, then the current user, then "report". For example, root
        // "/sdcard" and user "u1" give "/sdcard/u1/report".
        reportDirPath = storageHelper.getStoragePath() + File.separator
                + BaseBiz.currentUser + File.separator + "report";
    }

    @Override
    protected String getSavingMessage() {
        return "明细记录表生成中...";
    }

    public int getActivityRequestCode() {
        // Request code that onActivityResult compares against before it forwards a result.
        return 0x2112;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this request code is passed on to the host activity, and then the
        // screen closes; other results are ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == this.getActivityRequestCode()) {
            this.activity.setResult(Activity.RESULT_OK, data);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: network, a selected customer with a positive ID in customer mode,
        // then writable storage and space. The first one that fails shows a toast and nothing is
        // generated.
        if (!AppHelper.isNetworkAvailable()) {
            ToastUtils.showToast(context, "请先连接网络");
        } else if (this.customerMode
                && (structure == null || structure.getID() <= 0)) {
            ToastUtils.showToast(context, "请先选择客户");
        } else if (!storageHelper.isExecutable()) {
            ToastUtils.showToast(context, "无法写入文件");
        } else if (storageHelper.getAvailableSpaceKb() < Integer.MIN_VALUE) {
            ToastUtils.showToast(context, "存储空间不足，无法生成报表文件");
        } else {
            // With no earlier selection recorded, the report is always generated again.
            if (lastBeginDate == null && lastEndDate == null
                    && lastStructureId == 0) {
                reportCached = false;
            } else {
                // Dates are compared as yyyy-MM-dd strings, so two Dates on the same calendar day
                // but at different times count as unchanged.
                String lastBeginDateStr = AppHelper.formatDate("yyyy-MM-dd",
                        lastBeginDate);
                String currentBeginDateStr = AppHelper.formatDate("yyyy-MM-dd",
                        beginDate);
                String lastEndDateStr = AppHelper.formatDate("yyyy-MM-dd",
                        lastEndDate);
                String currentEndDateStr = AppHelper.formatDate("yyyy-MM-dd",
                        endDate);
                // In customer mode the structure ID must also match before the cached report is
                // reused.
                if (customerMode)
                    reportCached = !(!lastEndDateStr.equals(currentEndDateStr)
                            || !lastBeginDateStr.equals(currentBeginDateStr) || structure.getID() != lastStructureId);
                else
                    reportCached = !(!lastEndDateStr.equals(currentEndDateStr) || !lastBeginDateStr
                            .equals(currentBeginDateStr));
                // Records this selection for the next click's comparison.
                lastEndDate = endDate;
                lastBeginDate = beginDate;
                lastStructureId = structure.getID();
            }

            progressDialog.setMessage("正在生成Excel文件...");
            progressDialog.show();

            // The handler is created here on the UI thread, so its handleMessage, and with it
            // onReportGenerated, runs on the UI thread.
            ReportGenerateHandler reportGenerateHandler = new ReportGenerateHandler(
                    this);
            Thread reportGenerateThread = new Thread(new ReportGenerateTask(
                    this, reportGenerateHandler));
            reportGenerateThread.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refreshDatas() {
        // date is an inherited field, and endDate starts as now.
        date = new Date();
        this.endDate = date;
        this.structure = new LSStructure();

        // Both bounds are derived from now by AppHelper.parseDateFormat. The begin pattern has the
        // literal month and day 01-01, where the end pattern keeps MM-dd.
        beginDate = AppHelper.parseDateFormat("yyyy-01-01 00:00:000", endDate);
        endDate = AppHelper.parseDateFormat("yyyy-MM-dd 00:00:000", endDate);
    }

    /**
     * Called on the UI thread once the worker has finished. It sends the report only when the
     * export succeeded and the file at outputPath exists, and shows an error toast otherwise.
     */
    protected void onReportGenerated() {
        progressDialog.dismiss();
        if (generateSucceeded) {
            reportFile = new File(outputPath.toString());
            if (reportFile.exists()) {
                sendReportEmail();
            } else {
                ToastUtils.showToast(context, "无法获得生成的报表文件");
            }
        } else {
            ToastUtils.showToast(context, "生成错误，请再试试");
        }
    }

    public void sendReportEmail() {
        Uri uri = Uri.fromFile(reportFile);
        if (uri == null) {
            ToastUtils.showToast(context, "生成文件Uri出错");
        } else {
            // Customer mode puts the customer name and both dates in the subject, and the other
            // mode puts only the date range.
            String subject = customerMode ? String.format("客户交易明细(%s %s至%s)",
                    structure.getName(),
                    AppHelper.formatDate("yyyy-MM-dd", beginDate),
                    AppHelper.formatDate("yyyy-MM-dd", endDate)) : String
                    .format("数据记录明细(%s至%s)",
                            AppHelper.formatDate("yyyy-MM-dd", beginDate),
                            AppHelper.formatDate("yyyy-MM-dd", endDate));

            // ACTION_SEND with the file as EXTRA_STREAM and a generic binary type, so any app that
            // accepts a file can receive it.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    this.getString(R.string.report_excel_detail_content));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("application/octet-stream");
            Intent.createChooser(shareIntent, "请选择能邮件应用程序");

            // resolveActivity checks that some app handles the intent before startActivity, which
            // would otherwise throw ActivityNotFoundException.
            PackageManager pm = activity.getPackageManager();
            ResolveInfo appInfo = pm.resolveActivity(shareIntent, 0);
            if (appInfo != null) {
                this.startActivity(shareIntent);
            } else {
                ToastUtils.showToast(context, "没有找到能发送报表的应用程序");
            }
        }
    }
}
