/*
 * Four-digit password entry page whose flow is picked by the intent's mode: 48 sets a new
 * password, 64 checks and clears the existing one, and 80 checks the old one and sets a new one.
 * PasswordSettingWatcher drives the flow by moving step and the three password fields stored here.
 * It also calls back into scheduleClear, scheduleFinish and updateDots. Mode is read in
 * initVerification, and the prompt, the title and the watcher all read it afterwards.
 */
package com.renmevo.littlestore.ui.password;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.calc.SFNumberPad;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSPasswordSettingActivity extends LSUIActivity implements View.OnClickListener {
	
    // 屏幕上的密码点
    private int[] dotIds = {R.id.tvPwd1, R.id.tvPwd2, R.id.tvPwd3, R.id.tvPwd4};
    // 参数
    int mode;
    // 步骤
    int step = 0;
	// 数字键盘
	SFNumberPad numberPad;
	// 输入的EditText
	EditText pwdInput;
    // 保存的密码
    PasswordStore passwordStore;
    // 输入的旧密码/原始密码
    String oldPassword = "";
    // 输入的新密码
    String newPassword = "";
    // 确认的新密码
    String confirmPassword = "";

    public void setMode(int m) {
    	mode = m;
    }

    /**
     * Read by PasswordIntents.returnResult to echo the mode back in the result.
     */
    public int getMode() {
    	return mode;
    }

    /**
     * Same rule as the login screen: dots with index up to count light, so empty input (count -1)
     * lights none.
     */
    protected void updateDots(int count) {
		for (int i = 0; i < dotIds.length; i++) {
			findViewById(dotIds[i]).setSelected(i <= count);
		}
	}

	protected void scheduleFinish() {
    	new Handler().postDelayed(new FinishRunnable(this), 300);
	}
	
    @Override
    public void initVerification() {
    	super.initVerification();
    	
    	PasswordIntents.readMode(this);
    	passwordStore = new PasswordStore(this);
    }
	
	@Override
	public void showKeyboardDelayed(EditText editText) {
        new Handler().postDelayed(new FocusInputRunnable(this, editText), 500);
	}

    @Override
    public int getLayoutResId() {
        return R.layout.ls_password_setting;
    }
    
	@Override
	protected String getNavBarTitle() {
		return mode == 48 ? "打开密码保护" : "关闭密码保护";
	}
    
    @Override
    public void setupContentView() {
    	super.setupContentView();
    	
        // 设置节点
        findViewById(R.id.ls_password_input_dot_group).setOnClickListener(this);
        
        // 其余控件
    	TextView promptTV = (TextView)findViewById(R.id.tvInputHint);
    	TextView errorTV = (TextView)findViewById(R.id.tvInputErrorHint);
    	pwdInput = (EditText)findViewById(R.id.edtPwd);
    	pwdInput.addTextChangedListener(new PasswordSettingWatcher(this, errorTV, promptTV));
    	
    	// Any mode other than the three below keeps the login prompt.
    	int promptResId = R.string.input_login_pwd;
    	switch (mode) {
    		case 48: promptResId = R.string.input_pwd; break;
    		case 64: promptResId = R.string.input_old_pwd; break;
    		case 80: promptResId = R.string.input_old_pwd; break;
    	}
    	promptTV.setText(promptResId);
    	
    	numberPad = new SFNumberPad(this, pwdInput);
    	decorView.addView(numberPad);
    }
    
    // 事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 本地返回
        if (id == R.id.nbBtnLeft) {
            handleBack();
        }
        // 密码框
        else if (id == R.id.ls_password_input_dot_group) {
            showKeyboardDelayed(pwdInput);
        }
    }

    /**
     * Clears the field 300 ms later, after the watcher has already moved step. The resulting
     * empty-text event therefore lands on the next step with nothing to compare.
     */
    protected void scheduleClear() {
    	new Handler().postDelayed(new ResetInputRunnable(this), 300);
	}

    @Override
    public void onResume() {
    	super.onResume();
    	// Reopens the pad 500 ms after each resume.
    	showKeyboardDelayed(pwdInput);
    }
}
