/*
 * Lets the user switch the cost algorithm. A click on the change button opens a confirmation
 * dialog, and its two listeners each receive this fragment. startAlgorithmSwitch shows the
 * progress dialog, disables the title button and the change button, and runs an
 * AlgorithmChangeChecker on a new thread. The ChangeAlgorithmHandler built in initControls also
 * holds this fragment.
 */
package com.renmevo.littlestore.ui.option;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSChangeAlgorithmEditFragment extends LSFragment implements View.OnClickListener {
    private Button changeButton;

    Handler handler;

    /**
     * Both buttons are disabled before the worker thread starts, so neither can be pressed again
     * while the switch is running.
     */
    final void startAlgorithmSwitch() {
        progressDialog.setMessage("成本算法切换中，请耐心等待...");
        progressDialog.show();
        setTitleButtonEnabled(false);
        setChangeButtonEnabled(false);
        Thread thread = new Thread(new AlgorithmChangeChecker(this));
        thread.start();
    }

    protected void setTitleButtonEnabled(boolean flag) {
		this.navBar.getTitleButton().setEnabled(flag);
		this.navBar.getTitleButton().setAlpha(flag ? 1.0F : 0.5F);
	}
	
    protected void setChangeButtonEnabled(boolean flag)
    {
        changeButton.setEnabled(flag);
        changeButton.setAlpha(flag ? 1.0F : 0.5F);
    }

	@Override
	public String getNavBarTitle() {
		return "切换算法";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_change_algorithm_edit;
	}

	@Override
	protected void initControls() {
		super.initControls();
        changeButton = (Button)view.findViewById(R.id.btnChange);
        // The button is only usable while BizManager's flag is off; when the flag is on, this
        // button cannot open the confirmation dialog.
        changeButton.setEnabled(!BizManager.getInstance().isFlagOn());
        changeButton.setOnClickListener(this);
        handler = new ChangeAlgorithmHandler(this);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
	@Override
	public void onClick(View v) {
        AlertDialog.Builder _lds = new AlertDialog.Builder(activity);
		_lds.setTitle("提示");
		_lds.setMessage("切换算法后不能更改，建议先备份数据，是否继续？ ");
		_lds.setPositiveButton("切换", new ConfirmAlgorithmChangeListener(this));
		_lds.setNegativeButton("取消", new CancelDialogListener(this));
        _lds.create().show();
	}
}
