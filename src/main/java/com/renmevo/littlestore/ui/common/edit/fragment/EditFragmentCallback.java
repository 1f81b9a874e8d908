/*
 * Host callbacks; SaveResultHandler calls onSaved after a successful save.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

public interface EditFragmentCallback {
	public void onDirtyChanged(boolean isDirty);
	public void onSaved(boolean mediatorEnabled);
}
