/*
 * Runs the setting page's flows as digits arrive, keyed by the activity's mode and step. Each
 * change refreshes the dots, a single digit clears the error text, and the fourth digit triggers
 * that step's check or advance. Advancing or failing first sets the new step or clears fields,
 * then schedules a field reset whose empty-text event is absorbed by the next step. Success writes
 * the store, sets RESULT_OK through PasswordIntents and leaves the page.
 */
package com.renmevo.littlestore.ui.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtils;
import com.renmevo.ccqglittlestore.R;

class PasswordSettingWatcher implements TextWatcher {
	final LSPasswordSettingActivity activity;
	final TextView errorView;
	final TextView promptView;
	
	PasswordSettingWatcher(LSPasswordSettingActivity activity, TextView errorView, TextView promptView) {
		this.activity = activity;
		this.errorView = errorView;
		this.promptView = promptView;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String pwd = activity.pwdInput.getText().toString().trim();
		activity.updateDots(pwd.length() - 1);
		switch (activity.mode) {
		case 48: {
			// Step 0 of setting a password takes the first entry, and at four digits the prompt
			// switches to confirmation. For example, typing 1234 stores newPassword "1234" and
			// moves to step 1.
			if (activity.step == 0 && activity.newPassword.length() <= 4) {
				activity.newPassword = pwd;
				if (activity.newPassword.length() == 1){
					errorView.setText("");
				}
				else if(activity.newPassword.length() == 4){
					promptView.setText(R.string.pwd_confirm);
					activity.step = 1;
					activity.scheduleClear();
				}	
			}
			else if (activity.step == 1 && activity.confirmPassword.length() <= 4) {
				activity.confirmPassword = pwd;
				if (activity.confirmPassword.length() == 1){
					errorView.setText("");
				}
				else if(activity.confirmPassword.length() == 4){
					// On a match it stores the password, sets the result, shows the toast, then
					// leaves after 300 ms. On a mismatch both entries are wiped and the flow
					// restarts at step 0 with the first prompt.
					if (activity.confirmPassword.equals(activity.newPassword)) {
						// 设置密码
						activity.passwordStore.setPassword(activity.confirmPassword);
						PasswordIntents.returnResult(activity);
						ToastUtils.showToast(activity, R.string.pwd_take_effect_hint);
						activity.scheduleFinish();
					}
					else {
						promptView.setText(R.string.input_pwd);
						errorView.setText(R.string.pwd_is_not_equal);
						activity.step = 0;
						activity.newPassword = activity.confirmPassword = "";
						
						activity.scheduleClear();
					}
				}
			}
			break;
		}
		case 64:{
			// Mode 64 has a single step, the current password.
			activity.oldPassword = pwd;
			if (activity.oldPassword.length() == 1){
				errorView.setText("");
			}
			else if(activity.oldPassword.length() == 4){
				// 检查输入
				if (activity.passwordStore.checkPassword(activity.oldPassword)) {
					// Removal stores the empty string, which the lock page reads as no password.
					activity.passwordStore.setPassword("");
					PasswordIntents.returnResult(activity);
					activity.scheduleFinish();
				}
				else {
					errorView.setText(R.string.pwd_input_error);
					// A wrong entry stays in mode 64 and asks again after the field is reset.
					activity.oldPassword = "";
					activity.scheduleClear();
				}
			}
			break;
		}
		case 80:{
			// 第一步
			if (activity.step == 0 && activity.oldPassword.length() <= 4) {
				activity.oldPassword = pwd;
				if (activity.oldPassword.length() == 1){
					errorView.setText("");
				}
				else if(activity.oldPassword.length() == 4){
					// 检查输入
					if (activity.passwordStore.checkPassword(activity.oldPassword)) {
						promptView.setText(R.string.input_new_pwd);
						activity.step = 1;
						activity.scheduleClear();
					}
					else {
						errorView.setText(R.string.pwd_input_error);
						// step stays 0, and only the old entry is wiped before retrying.
						activity.step = 0;
						activity.oldPassword = "";
						activity.scheduleClear();
					}
				}
			}
			// 第二步
			else if (activity.step == 1 && activity.newPassword.length() <= 4) {
				activity.newPassword = pwd;
				if (activity.newPassword.length() == 1){
					errorView.setText("");
				}
				else if(activity.newPassword.length() == 4){
					promptView.setText(R.string.pwd_confirm);
					activity.step = 2;
					activity.scheduleClear();
				}	
			}
			// 第三步
			else if (activity.step == 2 && activity.confirmPassword.length() <= 4) {
				activity.confirmPassword = pwd;
				if (activity.confirmPassword.length() == 1){
					errorView.setText("");
				}
				else if(activity.confirmPassword.length() == 4){
					if (activity.confirmPassword.equals(activity.newPassword)) {
						// 设置密码
						activity.passwordStore.setPassword(activity.confirmPassword);
						PasswordIntents.returnResult(activity);
						// Unlike mode 48, the page is left at once, with no toast and no 300 ms
						// delay.
						activity.handleBack();
					}
					else {
						promptView.setText(R.string.input_new_pwd);
						errorView.setText(R.string.pwd_is_not_equal);
						// A mismatch returns to step 1, so the old password need not be entered
						// again.
						activity.step = 1;
						activity.newPassword = activity.confirmPassword = "";
						
						activity.scheduleClear();
					}
				}
			}
			break;
		}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
