/*
 * Edit screen for one account book, used both to add and to change a book. initDatas loads a book
 * passed under "data" and remembers its starting name; refreshDatas puts in a blank book when
 * autoFocus is set. The name cell writes into accountBook, and the add, update and delete steps
 * call AccountBookManager with that name. On success they set an OK result with result_data true,
 * which the list fragment reads.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.AccountBookManager;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSAccountBookEditFragment extends LSEditFragment {

	protected LSAccountBook accountBook;
	protected AccountBookManager bookManager;
	protected String initialName = "";

	@Override
	protected String addRecord(){
		// The failure text is set first. If the callback reports success before switchBook
		// returns, it clears this, and an empty string is returned.
		errorMessage = "切换失败";
		this.bookManager.switchBook(this.accountBook.getName(), new AccountBookEditCallback(this));
        this.proVerification.refresh();
        return errorMessage;
	}
	
	@Override
	protected String validate(){
		return null;
	}
	
	@Override
	public void refreshCell(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		case R.id.nameCell:
			LSEditTextInputCell inputNameCell = (LSEditTextInputCell)cell;
			inputNameCell.setStr(this.accountBook.getName());
			break;
		}
	}

	@Override
	protected String updateRecord() {
		// Passes the edited name and then the name the book had when loaded; a null or empty reply
		// counts as success.
		errorMessage = bookManager.renameBook(this.accountBook.getName(), this.initialName);
		if (errorMessage==null || errorMessage.length()==0){
			finishWithResult();
		}
		this.proVerification.refresh();
		return errorMessage;
	}
	
	@Override
	public void onCellChanged(LSEditTableViewCell cell) {
		switch (cell.getId()) {
		case R.id.nameCell:
			LSEditTextInputCell inputNameCell = (LSEditTextInputCell)cell;
			this.accountBook.setName(inputNameCell.getStr());
			break;
		}
	}

	@Override
	protected String deleteRecord() {
		// Passes the book name to getBookName and treats a null or empty reply as success, as the
		// other record actions do.
		errorMessage = this.bookManager.getBookName(this.accountBook.getName());
		if(errorMessage==null || errorMessage.length()==0){
			this.finishWithResult();
		}
		return errorMessage;
	}

	/**
	 * Only sets the activity result; it neither finishes the activity nor leaves the screen.
	 */
	protected void finishWithResult(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("result_data", true);
		intent.putExtras(bundle);
		this.activity.setResult(Activity.RESULT_OK,intent);
	}
	
	@Override
	public String getNavBarTitle() {
		// autoFocus true gives "新增账簿", false gives "修改账簿".
		String title = (this.autoFocus ? "新增":"修改") + "账簿";
		return title;
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_acct_book_edit;
	}

	@Override
	public void initDatas() {
		Object param = this.getParams();
		// A Bundle holding a book marks this as an edit: id becomes 1 and the starting name is
		// kept for updateRecord's rename.
		if(param!=null && param instanceof Bundle){
			this.accountBook = (LSAccountBook)((Bundle)param).getSerializable("data");
			if(this.accountBook!=null){
				this.id = 1;
				this.initialName = this.accountBook.getName();
			}
		}
		// Runs after accountBook is set, so anything the base class does here already sees the
		// passed book.
		super.initDatas();
		this.bookManager = AccountBookManager.getInstance();
		this.refresh();
	}

	@Override
	public void refreshDatas() {
		if(this.autoFocus){
			this.accountBook = new LSAccountBook();
			this.accountBook.setName("");
		}
	}
	
}
