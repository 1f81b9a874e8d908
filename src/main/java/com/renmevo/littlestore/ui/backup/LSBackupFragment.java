/*
 * Backup screen. When logged out it lists two SSO login rows that open the login activity. When
 * logged in it lists backup and restore rows, shows the nickname and a logout button. Login state
 * comes from the stored SSO binding in refresh and from login or task results. While logged in,
 * waitingForLogin and loginStep fetch the last backup time from the server: step 1 starts
 * BackupInfoTask, and its reply arrives through onSuccess or onError as step 2.
 */
package com.renmevo.littlestore.ui.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.LSSSOInfo;
import com.renmevo.littlestore.bean.enumtype.LSe3rdSSO;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.login.LSSSOLoginFragment;
import com.renmevo.littlestore.ui.login.LSUISSOLoginActivity;
import com.renmevo.network.backup.BackupInfoTask;
import com.renmevo.network.backup.TaskListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LSBackupFragment extends LSListFragment implements
		View.OnClickListener, TaskListener {

	/**
	 * Set from the SSO binding in refresh and from login results; it picks which two rows
	 * getDataList builds.
	 */
	private boolean loggedIn = false;
	/**
	 * Starts true so the first refresh with a bound SSO fetches the backup time once; refresh
	 * clears it, which stops the fetch from looping back into refresh.
	 */
	private boolean autoSyncPending = true;
	private TextView hintView;
	private Button logoutButton;
	
	/**
	 * While true, results and errors belong to the backup-time fetch. loginStep is 0 when idle, 1
	 * when a fetch should start, and 2 while BackupInfoTask's reply is awaited.
	 */
	private boolean waitingForLogin;
	private int loginStep;
	
	/**
	 * Clears web cookies, unbinds and saves the SSO, blanks the last backup time, clears the
	 * isShared flag and resets pro verification. refresh then redraws the logged-out rows and
	 * hides the button.
	 */
	protected void logout(Button button) {
		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		LSLocalSSO sso = BackupManager.getInstance().loadSso();
		sso.setBinding(false);
		BackupManager.getInstance().saveSso(sso);
		BackupManager.getInstance().setLastBackupTime("");
		SettingsStore.saveFlag(this.context, "isShared", false);
		this.proVerification.reset();
		this.refresh();
	}
	
	/**
	 * Task replies and login results share one path; waitingForLogin and loginStep tell them
	 * apart.
	 */
	@Override
	public void onSuccess(Object result) {
		this.handleLoginResult(result);
	}

	@Override
	protected BaseListAdapter createListAdapter() {
		return new BackupCellAdapter(this, this.records, loggedIn);
	}

	@Override
	public void onError(Object error) {
		this.handleLoginError(error);
	}
	
	/**
	 * Login state comes from result in one of three ways. A HashMap with NickName binds and saves
	 * the SSO, and sets loggedIn only if the save succeeded. A Boolean sets loggedIn directly.
	 * Null, as refresh passes, leaves it unchanged. Example: refresh with a bound SSO sets step 1
	 * and passes null. With the network up, step 2 starts the task. Its reply map then comes back
	 * here, and the step 2 branch stores DateTime and resets to step 0.
	 */
	protected void handleLoginResult(Object result) {
		LSLocalSSO sso = BackupManager.getInstance().loadSso();
		if(sso==null){
			sso = new LSLocalSSO();
		}
		if(result instanceof HashMap){
			HashMap map = (HashMap)result;
			boolean isNickNameReturned = map.containsKey("NickName");
			if (isNickNameReturned) {
				String nickName = (String)map.get("NickName");
				sso.setNickName(nickName);
				sso.setBinding(true);
				boolean saveSuccess = BackupManager.getInstance().saveSso(sso);
				if (saveSuccess){
					this.loggedIn = true;
				}
			}
		}else if(result instanceof Boolean){
			this.loggedIn = (Boolean)result;
		}

		// After a new login with no stored backup time, moves to step 1 so the block below starts
		// a fetch in this same call.
		if (loggedIn && loginStep==0){
			BackupManager.getInstance().reloadLastBackupTime();
			String lastBackupTime = BackupManager.getInstance().getLastBackupTime();
			if (lastBackupTime==null || lastBackupTime.length()==0){
				waitingForLogin = true;
				loginStep = 1;
			}
		}
		
		if(waitingForLogin){
			if(loginStep==1){
	            // Without a network the fetch is dropped and the screen redrawn. refresh does not
	            // restart it, because autoSyncPending is already false.
	            if(!AppHelper.isNetworkAvailable()){
					waitingForLogin = false;
					loginStep = 0;
					this.refresh();
	            }else{
	    			progressDialog.setMessage("正在获取最新备份时间");
	    			progressDialog.show();

	    			// The step is set before the fetch so the task's reply is routed to the step 2
	    			// branch.
	    			loginStep = 2;
	    			BackupInfoTask infoTask = new BackupInfoTask();
	    			infoTask.setListener(this);
	    			
	    			LSSSOInfo info = new LSSSOInfo();
	    			info.setAppID(sso.getAppID());
	    			info.setAuthType(sso.getAuthType());
	    			info.setOpenID(sso.getOpenID());
	    			info.setNickName(sso.getNickName());
	    			String timestamp = AppHelper.formatDate("yyyy-MM-dd HH:mm:ss", new Date());
	    			info.setTimestamp(timestamp);
	    			info.setImageUrl(sso.getImageUrl());
	    			
	    			// The info is signed only after every field, timestamp included, is filled.
	    			BackupInfoTask.sign(info);
	    			
	    			infoTask.fetchInfo(info, this.getContext());
	            }
			}else if(loginStep==2){
				String lastBackupTime = "";
				// A reply that is not a map, or has no DateTime, leaves the stored time unchanged.
				if(result instanceof HashMap){
					HashMap hashMap = (HashMap)result;
					lastBackupTime = (String)hashMap.get("DateTime");
					if(lastBackupTime!=null){
						BackupManager.getInstance().setLastBackupTime(lastBackupTime);
					}
				}
				
    			progressDialog.hide();
				waitingForLogin = false;
				loginStep = 0;
				this.refresh();
			}
		}else{
			// Not fetching, for example after a plain login result: only the dialog is hidden.
			progressDialog.hide();
		}
	}
	
	/**
	 * Outside a fetch, the dialog is hidden except for the error "needCmd:Reg", which leaves it
	 * showing. During a fetch, the state is reset and any stored last backup time is blanked
	 * before redrawing.
	 */
	protected void handleLoginError(Object error){
		if(!waitingForLogin){
			if(error instanceof String){
				String text = (String)error;
				if(!text.equals("needCmd:Reg")){
					progressDialog.hide();
				}
			}else{
				progressDialog.hide();
			}
		}else{
			waitingForLogin = false;
			loginStep = 0;
			String lastBackupTime = BackupManager.getInstance().getLastBackupTime();
			if(lastBackupTime!=null && lastBackupTime.length()>0){
				BackupManager.getInstance().setLastBackupTime("");
			}
			this.refresh();
			progressDialog.hide();
		}
	}

	/**
	 * Logged in gives two rows: backup at position 0, whose content is the last backup time after
	 * removeSuffix, with null treated as empty; and restore at position 1. Logged out gives the
	 * provider rows titled "QQ" and "新浪微博", which onItemClick matches by title.
	 */
	@Override
	protected ArrayList getDataList() {
		ArrayList records = new ArrayList();
		LSUITransListRecord backupRecord;
		LSUITransListRecord restoreRecord;
		if(loggedIn){
			backupRecord = new LSUITransListRecord();
			backupRecord.setIconResId(R.drawable.icon_backup);
			backupRecord.setTitle("数据备份");

			String lastBackupTime = BackupManager.getInstance().getLastBackupTime();
			if (lastBackupTime==null) lastBackupTime = "";
			lastBackupTime = LSBeanLoader.removeSuffix(lastBackupTime);
			backupRecord.setContent(lastBackupTime);
			records.add(backupRecord);

			restoreRecord = new LSUITransListRecord();
			restoreRecord.setIconResId(R.drawable.icon_restore);
			restoreRecord.setTitle("数据恢复");
			restoreRecord.setContent("");
			records.add(restoreRecord);
		}else{
			backupRecord = new LSUITransListRecord();
			backupRecord.setTitle("QQ");
			records.add(backupRecord);
			
			restoreRecord = new LSUITransListRecord();
			restoreRecord.setTitle("新浪微博");
			records.add(restoreRecord);
		}
		
		return records;
	}

	@Override
	public String getNavBarTitle() {
		return "备份";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_sso_login_type_choice;
	}

	@Override
	protected void initControls() {
		super.initControls();
		hintView = (TextView)view.findViewById(R.id.tvHint);
		logoutButton = (Button)view.findViewById(R.id.btnLogout);
		logoutButton.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a true Boolean under result_data is acted on. It sets loggedIn and, when idle with
		// no stored backup time, starts the fetch.
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Serializable result = (Serializable) bundle.getSerializable("result_data");
				if (result instanceof Boolean) {
					if((Boolean)result){
						this.handleLoginResult((Boolean)result);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only logoutButton is given this listener in this file, so the cast holds for it.
		this.logout((Button) v);
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		if(view.isEnabled()){
			// Both backup operations and logins need the network; offline, a toast is shown and
			// nothing opens.
			if(!AppHelper.isNetworkAvailable()){
				com.velmefen.common.ui.ToastUtils.showToast(this.activity, "请先连接网络");
				return;
			}
			
			if(loggedIn){
				// Position 0 is the backup row and any other position the restore row, matching
				// getDataList's order.
				boolean isBackup = position==0;
				LSBackupOperationFragment operationFragment = new LSBackupOperationFragment();
				operationFragment.setParams(isBackup);
				this.startActivityWithFragment(operationFragment);
			}else{
				LSUITransListRecord sso = (LSUITransListRecord)this.records.get(position);
				// Defaults to Sina; only the row titled "QQ" selects the Tencent SSO type.
				LSe3rdSSO loginSSO = LSe3rdSSO.kSSOSina;
				if(sso.getTitle().equals("QQ")){
					loginSSO = LSe3rdSSO.kSSOTencent;
				}
				LSSSOLoginFragment loginFragment = new LSSSOLoginFragment();
				loginFragment.setParams(loginSSO);
				Class activityCls = LSUISSOLoginActivity.class;
				this.startActivityWithFragment(loginFragment,activityCls);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.hasRefreshData = true;
	}

	@Override
	public void refresh() {
		// The stored SSO binding, not the current loggedIn value, decides the state on each
		// redraw.
		LSLocalSSO sso = BackupManager.getInstance().loadSso();
		String hint = "登录后可以数据备份到我们的服务器，或从服务器进行恢复";
		if(sso!=null && sso.getBinding()){
			hint = "登录昵称:" + sso.getNickName();
			this.loggedIn = true;
			
			if(this.autoSyncPending){
				//自动获取备份时间
				this.waitingForLogin = true;
				this.loginStep = 1;
				this.autoSyncPending = false;
				this.handleLoginResult(null);
			}
		}else{
			this.loggedIn = false;
		}
		this.hintView.setText(hint);
		logoutButton.setVisibility(this.loggedIn ? View.VISIBLE : View.GONE);
		
		ArrayList records = getDataList();
		this.records = records;
		// A new adapter is built each time so it gets the current loggedIn value and the newly
		// built records.
		BaseListAdapter adapter = this.createListAdapter();
		listView.setAdapter(adapter);
	}

}
