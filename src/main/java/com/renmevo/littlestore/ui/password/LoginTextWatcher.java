/*
 * Checks the login password as it is typed, updating the dots on every change and clearing the
 * error on the first digit. At four digits it either sets LSApp.passwordVerified and launches the
 * main screen, or shows an error and schedules a reset.
 */
package com.renmevo.littlestore.ui.password;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.LSApp;

class LoginTextWatcher implements TextWatcher {
	final LSLoginActivity activity;
	final TextView errorView;
	
	LoginTextWatcher(LSLoginActivity activity, TextView errorView) {
		this.activity = activity;
		this.errorView = errorView;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String pwd = activity.pwdInput.getText().toString().trim();
		activity.updateDots(pwd.length() - 1);
		activity.inputPwd = pwd;
		if (activity.inputPwd.length() == 1){
			errorView.setText("");
		}
		else if(pwd.length() == 4){
			// 检查密码是否正确
			if (activity.passwordStore.checkPassword(activity.inputPwd)) {
				activity.pwdInput.setEnabled(false);
				LSApp.passwordVerified = true;
				new Handler().postDelayed(new LaunchMainRunnable(this), 100);
			}
			else {
				errorView.setText(R.string.pwd_input_error);
				// The reset is delayed 300 ms, so the four lit dots remain until then. The empty
				// text it sets unlights them but keeps the error.
				activity.inputPwd = "";
				activity.scheduleClear();
			}
		}
	}
	
	public void afterTextChanged(Editable s) {
		
	}
	
}
