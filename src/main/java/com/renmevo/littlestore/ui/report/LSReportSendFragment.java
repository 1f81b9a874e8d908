/*
 * Lists the stored reports, lets the user switch a delete mode from the action bar, and on the
 * send button writes an Excel report and hands it to another app through a SEND intent. The click
 * handler checks the network, storage and the record list, sets reportPath, shows the progress
 * dialog and starts a new Thread with a SendFragmentRunnable and a SendFragmentHandler.
 * generateReport stores the export result in generateSuccess, which onReportGenerated reads before
 * calling sendReportFile. editMode and the record count decide which menu is inflated and whether
 * the send button is enabled.
 */
package com.renmevo.littlestore.ui.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.velmefen.common.utils.StorageInfo;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.File;
import java.util.ArrayList;

public class LSReportSendFragment extends LSListFragment implements
		View.OnClickListener {
	protected Button sendButton;
	protected StorageInfo storageHelper;
	protected boolean editMode = false;
	protected String reportPath = null;
	/**
	 * Set from reportPath only after a successful generation; sendReportFile builds its Uri from
	 * it.
	 */
	protected File reportFile = null;
	/**
	 * Result of the last exportRequests call, read by onReportGenerated; false until a generation
	 * has reported success.
	 */
	protected boolean generateSuccess = false;

	@Override
	protected BaseListAdapter createListAdapter() {
		return new ReportSendAdapter(this, records);
	}

	/**
	 * Dims the button to half opacity when disabled, so the blocked state is also visible.
	 */
	protected void setSendEnabled(boolean enabled) {
		sendButton.setEnabled(enabled);
		sendButton.animate().alpha(enabled ? 1.0F : 0.5F);
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		// Edit mode takes priority and disables sending, a non-empty list gives the send menu and
		// enables the button, and a null or empty list gives only the close menu.
		if (editMode) {
			inflater.inflate(R.menu.ls_actionbar_menu_report_edit, menu);
			setSendEnabled(false);
		} else if (records != null && records.size() != 0) {
			inflater.inflate(R.menu.ls_actionbar_menu_report_send, menu);
			setSendEnabled(true);
		} else {
			inflater.inflate(R.menu.ls_actionbar_menu_close, menu);
			setSendEnabled(false);
		}
	}

	public void updateHasReports() {
		// Can only clear editMode, never set it: edit mode is kept only while at least one record
		// exists.
		this.editMode = this.editMode && (this.records != null) && (this.records.size() > 0);
	}

	@Override
	protected ArrayList getDataList() {
		return bizApp.getReportBiz().getSortedDataSets();
	}

	public void refreshMenu() {
		// Recomputes editMode before the menu is invalidated, so the rebuilt menu from
		// createOptionsMenu sees the current record count.
		updateHasReports();
		activity.invalidateOptionsMenu();
	}

	protected void generateReport() {
		this.generateSuccess = this.bizApp.getReportBiz().exportRequests(this.reportPath);
	}

	protected void onReportGenerated() {
		// The dialog is dismissed before any branch, so success and both failure toasts all end
		// the progress display.
		progressDialog.dismiss();

		if (this.generateSuccess) {
			// A true export result is not enough on its own: the file must also exist at
			// reportPath before it is shared.
			this.reportFile = new File(this.reportPath);
			if (this.reportFile.exists())
				sendReportFile();
			else {
				ToastUtils.showToast(context, "无法获得生成的报表文件");
			}
		} else {
			ToastUtils.showToast(context, "生成错误，请再试试");
		}
	}

	@Override
	public String getNavBarTitle() {
		return "发送报表";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_report_send;
	}

	public void sendReportFile() {
		Uri uri = Uri.fromFile(this.reportFile);
		if (uri == null) {
			ToastUtils.showToast(context, "生成文件Uri出错");
			return;
		}

		// The SEND intent carries a fixed subject, a body text from resources and the report file
		// Uri as its stream extra.
		Intent intent = new Intent("android.intent.action.SEND");
		intent.putExtra(
				"android.intent.extra.EMAIL",
				"");
		intent.putExtra("android.intent.extra.SUBJECT", "报表");
		intent.putExtra("android.intent.extra.TEXT",
				getString(R.string.report_excel_detail_content));
		intent.putExtra("android.intent.extra.STREAM", uri);
		intent.setType("application/octet-stream");
		Intent.createChooser(intent, "请选择能邮件应用程序");
		// resolveActivity returns null when no installed app handles the intent; a toast is shown
		// then, because startActivity would otherwise throw ActivityNotFoundException.
		if (activity.getPackageManager().resolveActivity(intent, 0) == null)
			ToastUtils.showToast(context, "没有找到能发送报表的应用程序");
		else
			startActivity(intent);
	}

	@Override
	protected void initControls() {
		super.initControls();

		this.sendButton = ((Button) this.view.findViewById(R.id.btnSend));
		this.sendButton.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		super.initDatas();

		this.storageHelper = new StorageInfo();
	}

	@Override
	public void onClick(View view) {
		// The checks run in order, and each failure shows a toast and returns: network, writable
		// storage, free space, then a non-empty record list.
		if (!AppHelper.isNetworkAvailable()) {
			ToastUtils.showToast(context, "请先连接网络");
			return;
		}

		if (!this.storageHelper.isExecutable()) {
			ToastUtils.showToast(context, "无法写入文件");
			return;
		}

		double avail = this.storageHelper.getAvailableSpaceKb();
		if (avail < -2.147483648E09) {
			ToastUtils.showToast(context, "存储空间不足，无法生成报表文件");
			return;
		}
		if ((this.records == null) || (this.records.size() == 0)) {
			ToastUtils.showToast(context, "请选择要发送的报表");
			return;
		}
		// Every send targets the same file name under the storage path.
		this.reportPath = (this.storageHelper.getStoragePath() + File.separator + "little_store_report.xls");
		progressDialog.setMessage("正在生成Excel文件...");
		progressDialog.show();
		SendFragmentHandler handler = new SendFragmentHandler(
				this);
		Thread thread = new Thread(new SendFragmentRunnable(
				this, handler));
		thread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg,
			Bundle savedInstanceState) {

		View result = super.onCreateView(inflater, vg, savedInstanceState);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Delete switch enters edit mode, delete all clears every report through the report biz
		// and leaves edit mode, and complete only leaves edit mode; each case rebuilds the menu
		// and refreshes the list.
		switch (item.getItemId()) {
		case R.id.action_delete_switch:
			editMode = true;
			activity.invalidateOptionsMenu();
			refresh();
			handled = true;
			break;
		case R.id.action_delete_all:
			editMode = false;
			activity.invalidateOptionsMenu();
			bizApp.getReportBiz().clear();
			refresh();
			handled = true;
			break;
		case R.id.action_delete_switch_complete:
			editMode = false;
			activity.invalidateOptionsMenu();
			refresh();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		
		return handled;
	}
}
