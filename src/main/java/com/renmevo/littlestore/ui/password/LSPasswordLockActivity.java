/*
 * Password-protection page with two buttons: one turns protection on or off, the other changes the
 * password. Both open LSPasswordSettingActivity through PasswordIntents with a mode that picks the
 * flow. A RESULT_OK return rereads the stored password and refreshes the buttons. savedPassword
 * caches the store's value between those reads, and both button states are derived from it.
 */
package com.renmevo.littlestore.ui.password;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSPasswordLockActivity extends LSUIActivity implements View.OnClickListener {

    // 密码操作的Button
    private Button openLockButton;
    // 修改密码的Button
    private Button modifyButton;
    // 保存的密码
    private PasswordStore passwordStore;
    // 记录上一次保存的密码
    private String savedPassword = "";

    /**************************** 生命周期 ****************************/
    @Override
    public void initVerification() {
        super.initVerification();
        
        // 保存的密码
        passwordStore = new PasswordStore(this);
        savedPassword = passwordStore.getPassword();
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.ls_password_lock;
    }
    
    @Override
    public void setupContentView() {
        super.setupContentView();
        
        // 开启密码保护/关闭密码保护
        openLockButton = (Button)findViewById(R.id.btnOpenPwdLock);
        openLockButton.setOnClickListener(this);
        updateOpenButton();
        
        // 修改密码
        modifyButton = (Button)findViewById(R.id.btnModifyPwd);
        modifyButton.setOnClickListener(this);
        updateModifyButton();
    }
     
    /**************************** 方法区 ****************************/
    // 是否有密码
    protected boolean hasPassword() {
        // Null, empty and whitespace-only values all count as no password, so the empty string
        // stored after removal turns protection off.
        return savedPassword != null && savedPassword.trim().length() > 0;
    }
    // 更新开锁按钮
    protected void updateOpenButton() {
        Button button = (Button)findViewById(R.id.btnOpenPwdLock);
        button.setText(hasPassword() ? R.string.close_pwd_lock : R.string.open_pwd_lock);
    }

	@Override
	protected String getNavBarTitle() {
		return "密码保护";
	}

    // 更新修改密码按钮
    protected void updateModifyButton() {
        // Without a password the modify button ignores clicks and is dimmed to half opacity.
        if (hasPassword()) {
            modifyButton.setClickable(true);
            modifyButton.setAlpha(1.0f);
        }
        else {
            modifyButton.setClickable(false);
            modifyButton.setAlpha(0.5f);
        }
    }

    /**************************** 事件区 ****************************/
    // 返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result rereads the store. Cancelled results
        // leave the cached password as it was.
        if (resultCode == RESULT_OK) {
            // 更新响应的UI
            savedPassword = passwordStore.getPassword();
            updateOpenButton();
            updateModifyButton();
        }
    }
    
    // 事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 开启密码保护
        if (id == R.id.btnOpenPwdLock) {
        	// Mode 64, used when a password exists, verifies and removes it; mode 48 sets a new
        	// one. The label from updateOpenButton follows the same hasPassword test.
        	PasswordIntents.startForResult(this, hasPassword() ? 64 : 48);
        }
        // 修改密码
        else if (id == R.id.btnModifyPwd) {
        	// Mode 80 is the flow that verifies the old password, then takes a new one and its
        	// confirmation.
        	PasswordIntents.startForResult(this, 80);
        }
    }
    
    
}
