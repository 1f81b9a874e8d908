/*
 * Screen that runs either a cloud backup or a restore, chosen by a Boolean passed under "data".
 * The operation button opens a confirmation dialog, and its positive listener calls
 * handleDialogChoice. That method locks the controls, shows a two-step progress bar and posts the
 * upload or download 100 ms later. The backup manager answers through onSuccess or onError. A
 * backup ends in handleResult. A restore continues into backupInBackground, whose worker thread
 * applies the data and whose handler then calls onRestoreComplete.
 */
package com.renmevo.littlestore.ui.backup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.velmefen.common.ui.ToastUtils;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.common.ui.SFTextView;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.network.backup.TaskListener;

import java.util.HashMap;

public class LSBackupOperationFragment extends LSFragment implements View.OnClickListener, TaskListener {
    /**
     * The dialog listeners pass these values as literals: the backup dialog sends 4112 and the
     * restore dialog sends 4113, which selects the restore path.
     */
    private static final int DIALOG_RESULT_YES = 4112;
    private static final int DIALOG_RESULT_NO = 4113;

    private SFTextView hintView;
    private Button operationButton;
    private TextView dateTimeView;
    private ProgressBar progressBar;

    /**
     * Chooses every label, dialog, hint and result path. initDatas overwrites it from the screen
     * parameters.
     */
    private boolean backupMode = true;
    /**
     * Progress runs from 0 to 2. A backup sits at 1 while uploading. A restore goes 0 during
     * download, 1 while applying and 2 when done.
     */
    private int progress = 0; // 进度
    private int progressMax = 0; // 总的进度

    /**
     * A null time gives an empty label. Otherwise the time, with LSBeanLoader's suffix removal
     * applied, is put into the label text.
     */
    protected String formatLastBackupTime(String lastBackupTime) {
        return lastBackupTime != null ? String.format("上次备份时间：%s", LSBeanLoader.removeSuffix(lastBackupTime)) : "";
    }

    protected void startBackup() {
        BackupManager.getInstance().uploadBackup(this.getContext(), this);
    }

    protected void startRestore() {
        BackupManager.getInstance().downloadBackup(this.getContext(), this);
    }

    /**
     * Only a String payload starts the restore. The no-argument Handler binds to the looper of the
     * thread that calls this method, so completion comes back on that thread.
     */
    protected void backupInBackground(Object mobile_number) {
        if (mobile_number instanceof String) {
            Handler handler = new CompletionHandler(this);

            Thread thread = new Thread(new BackupTask(this, mobile_number, handler));
            thread.start();
        }
    }

    /**
     * Locks or unlocks both the title bar button and the operation button. Locked buttons are
     * drawn at half opacity.
     */
    protected void setControlsEnabled(boolean enabled) {
        this.navBar.getTitleButton().setEnabled(enabled);
        this.navBar.getTitleButton().setAlpha(enabled ? 1 : 0.5f);

        this.operationButton.setEnabled(enabled);
        this.operationButton.setAlpha(enabled ? 1 : 0.5f);
    }

    /**
     * Called through CompletionHandler after the worker thread finishes. It clears the dirty flag
     * set when the restore began and saves the current time as the last remind time.
     */
    protected void onRestoreComplete() {
        progress = 2;
        setControlsEnabled(true);
        progressBar.setProgress(progress);
        operationButton.setText("开始恢复");
        ToastUtils.showToast(activity, "恢复完成");

        proVerification.refresh();

        DateRangeUtils.dirtyFlag = false;

        SettingsStore settingsStore = new SettingsStore(context);
        settingsStore.saveLong("lastBackupRemindTime", System.currentTimeMillis());
    }

    /**
     * In backup mode the result is a map whose "DateTime" string uses the form yyyy-MM-dd
     * HH:mm:ss.SSS. That string is shown, stored in the manager, and saved in milliseconds as both
     * the last backup time and the last remind time. In restore mode the downloaded data moves the
     * bar to 1 of 2 and is handed to the background restore.
     */
    protected void handleResult(Object data) {
        if (this.backupMode) {
            setControlsEnabled(true);

            if (data instanceof HashMap) {
                String dateTime = (String) ((HashMap) data).get("DateTime");

                if (dateTime != null) {
                    dateTimeView.setText(formatLastBackupTime(dateTime));

                    BackupManager.getInstance().setLastBackupTime(dateTime);

                    SettingsStore settingsStore = new SettingsStore(context);
                    Long currentTime = AppHelper.parseDate("yyyy-MM-dd HH:mm:ss.SSS", dateTime).getTime();
                    settingsStore.saveLong("lastBackupTime", currentTime);
                    settingsStore.saveLong("lastBackupRemindTime", currentTime);
                }
            }

            progress = 2;
            progressBar.setProgress(progress);
            operationButton.setText("开始备份");

            ToastUtils.showToast(activity, "备份完成");
        } else {
            // Only a null result fails this check, which stops the restore at this point.
            if (data instanceof Object) {
                progress = 1;
                progressBar.setProgress(progress);

                backupInBackground(data);
            }
        }
    }

    /**
     * Resets the screen for another attempt: it unlocks the controls, hides the bar, dismisses the
     * progress dialog and shows the error value after the mode's prefix.
     */
    protected void showError(Object data) {
        progress = 2;
        setControlsEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(1);
        progressDialog.dismiss();
        operationButton.setText(this.backupMode ? "开始备份" : "开始恢复");
        ToastUtils.showToast(activity, (this.backupMode ? "备份出错:" : "恢复出错:") + data);
    }

    @Override
    public void onClick(View v) {
        Button btnSender = (Button) v;
        showConfirmDialog(btnSender);
    }

    protected void showConfirmDialog(Button btnSender) {
        if (this.backupMode) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("提示");
            dialog.setMessage("备份将会覆盖云端数据，是否继续？");
            dialog.setPositiveButton("开始备份", new BackupStartListener(this));
            dialog.setNegativeButton("取消", new BackupCancelListener(this));
            dialog.create().show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("提示");
            dialog.setMessage("恢复将会覆盖本地数据，是否继续？");
            dialog.setPositiveButton("开始恢复", new RestoreStartListener(this));
            dialog.setNegativeButton("取消", new RestoreCancelListener(this));
            dialog.create().show();
        }
    }

    /**
     * Both branches set a two-step bar, lock the controls and post the network call 100 ms later
     * through a handler on the calling thread. Only the restore branch starts at 0, marks the date
     * range data dirty and shows the progress dialog. CompletionHandler or showError later dismiss
     * that dialog.
     */
    protected void handleDialogChoice(DialogInterface dialog, int which) {
        if (which == DIALOG_RESULT_YES) {
            progressMax = 2;
            progress = 1;
            setControlsEnabled(false);
            progressBar.setMax(progressMax);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            operationButton.setText("备份中，请稍后");

            Handler actionHandler = new Handler();
            actionHandler.postDelayed(new StartBackupRunnable(this), 100);
        } else if (which == DIALOG_RESULT_NO) {
            progressMax = 2;
            progress = 0;

            DateRangeUtils.dirtyFlag = true;

            setControlsEnabled(false);
            progressBar.setMax(progressMax);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) progress);
            operationButton.setText("恢复中，请稍后");
            progressDialog.setMessage("数据恢复中，请稍后...");
            progressDialog.show();

            Handler actionHandler = new Handler();
            actionHandler.postDelayed(new StartRestoreRunnable(this), 100);
        }
    }

    @Override
    public void onSuccess(Object data) {
        handleResult(data);
    }

    @Override
    public void onError(Object error_message) {
        showError(error_message);
    }

    @Override
    protected void initControls() {
        super.initControls();

        hintView = (SFTextView) view.findViewById(R.id.tvHint);

        operationButton = (Button) view.findViewById(R.id.btnOperation);
        operationButton.setOnClickListener(this);

        dateTimeView = (TextView) view.findViewById(R.id.tvDateTime);
        dateTimeView.setText(formatLastBackupTime(BackupManager.getInstance().getLastBackupTime()));

        progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        // This maximum of 3 is replaced by 2 once an operation starts.
        progressBar.setMax(3);
        progressBar.setVisibility(View.INVISIBLE);

        if (this.backupMode) {
            this.operationButton.setText("开始备份");
            hintView.setText("开始备份后，会覆盖上一次备份，会将所有账簿全部备份");
        } else {
            this.operationButton.setText("开始恢复");
            hintView.setText("开始恢复后，会覆盖本地数据，会将所有账簿全部覆盖");
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        Object params = this.getParams();
        // A Bundle parameter must carry a Boolean under "data": true selects backup and false
        // selects restore.
        if (params != null && params instanceof Bundle) {
            this.backupMode = (Boolean) ((Bundle) params).getSerializable("data");
        }
    }

    @Override
    public String getNavBarTitle() {
        return "数据备份 / 恢复";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_backup_operation;
    }

    /**
     * Returns false while an operation has the controls locked.
     */
    @Override
    public boolean onBack() {
        return this.operationButton.isEnabled();
    }
}
