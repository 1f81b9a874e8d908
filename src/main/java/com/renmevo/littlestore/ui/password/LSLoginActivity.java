/*
 * Password login screen that builds a four-dot entry with a number pad over a hidden EditText, and
 * LoginTextWatcher checks each change against the stored password. The watcher and the delayed
 * runnables use the package-visible fields and methods here directly. The login type from the
 * intent decides what Back does, and every resume clears LSApp.passwordVerified.
 */
package com.renmevo.littlestore.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.calc.SFNumberPad;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.LSApp;

public class LSLoginActivity extends Activity implements View.OnClickListener {

    // 屏幕上的密码点
    private int[] dotIds = {R.id.tvPwd1, R.id.tvPwd2, R.id.tvPwd3, R.id.tvPwd4};
    // 窗口的根View
	private ViewGroup rootView;
    // 登录类型
    private int loginType;
	// 数字键盘
	SFNumberPad numberPad;
    // 输入的EditText
    EditText pwdInput;
    // 保存的密码
    PasswordStore passwordStore;
    // 当前输入的密码
    String inputPwd = "";
	
    /**
     * Must run before setupViews. The intent's "type" extra, default 16, decides how Back behaves.
     */
    public void initState() {
    	LoginTypeReader.readLoginType(this);
    	
    	passwordStore = new PasswordStore(this);
    }

    public void setLoginType(int type) {
    	loginType = type;
    }

    public void setupViews() {
    	// 视图
        setContentView(R.layout.ls_login);
        // 隐藏提示Bar
        findViewById(R.id.llHintBar).setVisibility(View.INVISIBLE);
        // 设置节点
        findViewById(R.id.ls_password_input_dot_group).setOnClickListener(this);
        
        // 其余控件
    	TextView promptTV = (TextView)findViewById(R.id.tvInputErrorHint);
    	pwdInput = (EditText)findViewById(R.id.edtPwd);
    	pwdInput.addTextChangedListener(new LoginTextWatcher(this, promptTV));
    	
    	numberPad = new SFNumberPad(this, pwdInput);
    	rootView.addView(numberPad);
    	
    	// 延迟弹出
    	showNumberPad(pwdInput);
    }
    
	/**
	 * Waits 500 ms before showing the pad, and the pad it shows is the numberPad field.
	 */
	public void showNumberPad(EditText editText) {
        new Handler().postDelayed(new ShowNumberPadRunnable(this), 500);
	}
	
	/**
	 * count is the index of the last typed digit, and a dot is selected when its index is at most
	 * count. With two digits count is 1 and dots 0 and 1 light; empty input gives -1 and lights
	 * none.
	 */
	protected void updateDots(int count) {
		for (int i = 0; i < dotIds.length; i++) {
			findViewById(dotIds[i]).setSelected(i <= count);
		}
	}

	protected void scheduleClear() {
    	new Handler().postDelayed(new ClearInputRunnable(this), 300);
	}

	/**
	 * Setting the text to "" fires the watcher again, which unlights all dots but leaves any error
	 * message until the next digit.
	 */
	protected void clearInput() {
    	pwdInput.setText("");
    	numberPad.resetEntry();
	}

	public void goHome() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
    // 事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 密码框
        if (id == R.id.ls_password_input_dot_group) {
        	showNumberPad(pwdInput);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured before setupViews, which adds the number pad to this view.
		rootView = (ViewGroup)getWindow().getDecorView();
	    initState();
	    setupViews();
	}

    // 返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first press is handled; held-key repeats and other keys return false.
                // Type 16 just closes this screen. Any other type wipes the input and sends the
                // user to the home screen without finishing this activity.
                if (event.getRepeatCount() == 0) {
                	if (loginType == 16) {
                		finish();
                	}
                	else {
                		clearInput();
                		goHome();
                	}
                	return true;
                }
        }
        return false;
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// Reset on every resume, so only a fresh correct entry in LoginTextWatcher sets it true
		// again.
		LSApp.passwordVerified = false;
	}
}
