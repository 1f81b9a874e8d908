/*
 * An ActionMode.Callback whose onCreateActionMode returns false, which makes Android cancel the
 * text selection mode before any menu appears.
 */
package com.renmevo.common.ui.keyboard;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 计算器输入框不弹出复制/粘贴等文字选择菜单
 */
class SelectionActionModeCallback implements ActionMode.Callback {

	final SFCalcEditText editText;

	SelectionActionModeCallback(SFCalcEditText editText) {
		super();
		this.editText = editText;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false reports that the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
