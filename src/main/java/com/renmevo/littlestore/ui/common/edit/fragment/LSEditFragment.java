/*
 * Base editor screen that treats each child of the llContent layout as a table cell, wires the
 * cells to itself, and saves or deletes its bean through bizService. initOtherControls needs
 * contentLayout from initControls; it numbers the cells, fills cells and editCells, sets
 * backgrounds and may focus the first input. Save and delete run on the UI thread, then hand off
 * to SaveTask or DeleteTask on a new thread. Those tasks store the business result in errorMessage
 * and signal SaveResultHandler or DeleteResultHandler back on the UI thread. An id above zero
 * means an existing record: it gets a delete menu item and is updated rather than inserted.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.CellActionListener;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGroupCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.tableview.indexpath.IndexPath;

import java.util.ArrayList;

public class LSEditFragment extends LSFragment implements OnLayoutChangeListener, CellActionListener {
	/**
	 * Used by insert, update, checkSave and checkDelete, so it must be assigned before any save or
	 * delete runs.
	 */
	protected BaseBiz bizService;
	protected LSBaseBean bean;
	
	/**
	 * Only the LSEditTableViewCell children, in layout order; used for refresh, focus and activity
	 * results.
	 */
	protected ArrayList<LSEditTableViewCell> editCells;
	/**
	 * Every LSTableViewCell child in layout order; getCellBackground reads its size and group
	 * flags.
	 */
	protected ArrayList<LSTableViewCell> cells;
	
	/**
	 * Set to true by both result handlers on success; exposed through isSaved.
	 */
	protected boolean saved;
	/**
	 * Cleared after a save-and-new; while it is true, LSTransEditTabFragment asks before closing.
	 */
	protected boolean pendingReset;
	
	/**
	 * Gate for focusFirstInput; initDatas sets it so only new records get the keyboard
	 * automatically.
	 */
	protected boolean autoFocus = true;
	/**
	 * Keyboard state inferred in onLayoutChange; the hide branch acts only when it is true.
	 */
	protected boolean keyboardShown = false;
	/**
	 * Shared with worker threads: validate, SaveTask and DeleteTask write it, and the handlers
	 * read it. Null or empty means success.
	 */
	public String errorMessage;
	
	protected EditFragmentCallback callback;
	protected LinearLayout contentLayout;
	
	/**
	 * Runs on SaveTask's thread when id is zero or less; its return value becomes errorMessage.
	 */
	protected String addRecord() {
		return bizService.insert(bean);
	}
	
	/**
	 * Hook called once per edit cell from initOtherControls, just before refreshCell.
	 */
	protected void onCellCreated(LSEditTableViewCell cell) {
		
	}
	
	public void setCallback(EditFragmentCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Each child is cast to ViewGroup, so every llContent child must be one; only edit cells are
	 * notified.
	 */
	protected void applyKeyboardState(boolean keyboardShown) {
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ViewGroup child = (ViewGroup) contentLayout.getChildAt(i);
			if (child instanceof LSEditTableViewCell) {
				((LSEditTableViewCell) child).onEditStateChanged(keyboardShown);
			}
		}
	}
	
	/**
	 * Runs on the UI thread before any worker starts; a non-empty result blocks the save.
	 */
	protected String validate() {
		return bizService.checkSave(bean);
	}
	
	/**
	 * Called for each edit cell after onCellCreated and again from refreshControls; it does
	 * nothing here.
	 */
	protected void refreshCell(LSEditTableViewCell cell) {
		// 需要重载
	}
	
	protected void save(boolean saveAndNew) {
		errorMessage = null;
		errorMessage = validate();
		// Only an empty validation result starts the worker. saveAndNew goes on to
		// SaveResultHandler, where true resets the form instead of closing it.
		if (errorMessage == null || errorMessage.length() <= 0) {
			progressDialog.setMessage(getSavingMessage());
			progressDialog.show();
			// Created on the UI thread, so Handler's no-argument constructor binds it to the UI
			// looper, and handleMessage runs there.
			Handler handler = new SaveResultHandler(this, saveAndNew);
			Thread saveThread = new Thread(new SaveTask(this, handler));
			saveThread.start();
			
		} else {
			showHint(errorMessage);
		}
	}
	
	/**
	 * The position test comes before the group test, so the last row gets the bottom drawable even
	 * if it is a group. Example with three cells: row 2 is bottom, rows 0 and 1 are group or
	 * center. A single cell gets the standalone selector.
	 */
	protected int getCellBackground(int row) {
		if (cells.size() == 1) {
			return R.drawable.ls_list_view_cell_selector;
		} else {
			if (row == cells.size() - 1) {
				return R.drawable.ls_list_view_bottom_cell_selector;
			} else {
				if (cells.get(row).isGroupItem()) {
					return R.drawable.ls_list_view_group;
				} else {
					return R.drawable.ls_list_view_center_cell_selector;
				}
			}
		}
	}

	/**
	 * Runs on SaveTask's thread when id is above zero.
	 */
	protected String updateRecord() {
		return bizService.update(bean);
	}

	@Override
	public void onCellChanged(LSEditTableViewCell cell) {

	}
	
	/**
	 * Sub-fragments add nothing to the menu. Existing records (id > 0) get delete plus OK; new
	 * ones get only OK.
	 */
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!isSubFragment) {
			if (id > 0) {
				inflater.inflate(R.menu.ls_actionbar_menu_delete_and_ok, menu);
			} else {
				inflater.inflate(R.menu.ls_actionbar_menu_ok, menu);
			}
		}
	}
	
	/**
	 * Runs on DeleteTask's thread. A non-empty checkDelete result keeps the screen open and is
	 * shown as a hint.
	 */
	protected String deleteRecord() {
	   return bizService.checkDelete(new Integer(id));
	}

	@Override
	public void onCellClicked(LSEditTableViewCell cell) {
		
	}

	public boolean isSaved() {
		return saved;
	}
	
	public boolean isPendingReset() {
		return pendingReset;
	}

	/**
	 * Zero and negative ids both count as new, matching the split SaveTask uses between insert and
	 * update.
	 */
	protected boolean isNewRecord() {
		return id <= 0;
	}
	
	public boolean isFromSelector() {
		return false;
	}
	
	/**
	 * llContent holds the children that every later loop in this class walks.
	 */
	@Override
	public void initControls() {		 
		super.initControls();		
		contentLayout = (LinearLayout)view.findViewById(R.id.llContent);
	}	
	
	@Override
	public void initDatas() {
		super.initDatas();		
		// Only new records auto-focus their first input.
		autoFocus = isNewRecord();
	}

	@Override
	public void initOtherControls() {
		// 设置cell的IndexPath
		int firstRowId = 0; 	
	    // Row numbers come from a running counter that counts only cells, so each cell's row
	    // equals its index in cells. getCellBackground relies on this.
	    for (int section = 0; section < getSectionCount(); section++) {
	        for(int row = 0; row < getCellCount(); row++) {                
	            ViewGroup child = (ViewGroup) contentLayout.getChildAt(row);
	        	if (child instanceof LSTableViewCell) {
		            LSTableViewCell lsCell = (LSTableViewCell)child;
		            lsCell.setIndexPath(new IndexPath(section, firstRowId));
		            firstRowId++;
		            
		            // Flagged so getCellBackground gives group rows the group drawable.
		            if (lsCell instanceof LSEditGroupCell) {
		            	lsCell.setIsGroupItem(true);
		            } 
		            
		            cells.add(lsCell);		            
		            
		    		// Edit cells get this fragment, a CellActionListener, as delegate and owner,
		    		// and are kept in editCells.
		    		if (lsCell instanceof LSEditTableViewCell) {
		    			LSEditTableViewCell cell = (LSEditTableViewCell)child;			
		    			cell.setDelegate(this);
		    			cell.setFragment(this);
		    			editCells.add(cell);
		    		}
	        	}
	        }
	    }

	    // 设置cell背景
	    for (int s = 0; s < getSectionCount(); s++) {
	        // This second pass is needed because getCellBackground must know the final size of
	        // cells to spot the last row.
	        for(int row = 0; row < getCellCount(); row++) {                
	            ViewGroup child = (ViewGroup) contentLayout.getChildAt(row);
	        	if (child instanceof LSTableViewCell) {
			        LSTableViewCell lsCell = (LSTableViewCell) child;
			        int r = lsCell.getIndexPath().getRow();
			        // The background goes on the cell's first child, not on the cell itself.
			        View vc= lsCell.getChildAt(0);
			        vc.setBackgroundResource(getCellBackground(r));

			        // 初始化cell视图控件
		    		if (lsCell instanceof LSEditTableViewCell) {
		    			LSEditTableViewCell cell = (LSEditTableViewCell)child;	
    					onCellCreated(cell);
    					refreshCell(cell);
    		    			    					    						    					
	    					if (lsCell instanceof LSEditInputCell) {
	    						LSEditInputCell inputCell = (LSEditInputCell)lsCell;
	    						inputCell.getEtValue().setFocusable(false);
	    					}
		    		}	        
	        	}
	        }
	    }
			
		// 对键盘状态 做调整
		View siKeyboardContainer = view.findViewById(R.id.svRoot);
		// svRoot's layout changes drive the keyboard detection in onLayoutChange.
		siKeyboardContainer.addOnLayoutChangeListener(this);
		
		if (! isFromSelector()) {
			// Focus is taken only by the visible tab or by a fragment with tabIndex 0 or below.
			// Other tabs focus later through LSEditTabFragment.onTabSelected.
			if (tabIndex == currTabIndex || tabIndex <= 0) {
				// 自动让第一个获取文本框话焦点
				focusFirstInput();
			}		    
		}
	}
	
	/**
	 * Counts every llContent child, including children that are not cells.
	 */
	public int getCellCount() {	
    	return this.contentLayout.getChildCount();
	}	
	
	/**
	 * One section, so each loop in initOtherControls makes a single pass.
	 */
	public int getSectionCount() {
		return 1;
	}

	public void onClick(View v) {
		
		
	}

	public void onSaveClicked() {
		save(false);
	}
	
	public void onSaveAndNewClicked() {
		save(true);
	}
	
	/**
	 * Hook fired by LSEditTabFragment's convert button; it does nothing here.
	 */
	public void onSaveComplete() {
		
	}
	
	protected String getSavingMessage() {
		return "正在保存...";
	}

	/**
	 * Called by DeleteResultHandler after a successful delete, before finish.
	 */
	protected void onDeleted() {		
	}
	
	/**
	 * If an override returns null or empty, no dialog is shown and the delete starts at once.
	 */
	protected String getDeleteConfirmMessage() {
		return "确定删除吗？";
	}	
	
	public void confirmDelete() {
		String title = getDeleteConfirmMessage();
		String message = null;
		boolean needAlert = false;
		// message is null, so this fallback only keeps title empty; needAlert stays false and
		// delete() runs without asking.
		if (title == null || title.length() == 0) {
			title = message;
		} else {
			needAlert = true;
		}

		if (!needAlert) {
			delete();
			
		} else {
			new AlertDialog.Builder(activity)
				.setTitle( title )
				.setIcon(R.drawable.icon_dialog_info)
				.setPositiveButton("确定",
						new ConfirmDeleteListener(this)
				)
				.setNegativeButton("取消",
						new CancelDeleteListener(this)
				).show();
		}
	}
	
	/**
	 * Request code 0 and non-OK results are ignored. Data goes to each choice cell whose start
	 * request code matches, so cells sharing a code all receive it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 0) {
			if (resultCode == Activity.RESULT_OK) {
				for (LSEditTableViewCell cell : editCells) {
					if (cell instanceof LSEditChoiceCell) {
						LSEditChoiceCell c = (LSEditChoiceCell)cell; 
						if (requestCode == c.getStartFragmentRequestCode()) {
							c.handleResult(data);
						}
					}				
				}					
			}
		}
	}

	/**
	 * The lists live as long as the fragment instance, and initOtherControls appends to them
	 * without clearing.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		editCells = new ArrayList<LSEditTableViewCell>();
		cells = new ArrayList<LSTableViewCell>();		
	}

	

	/**
	 * Returns the view field rather than the superclass's return value.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		return view;
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onFragmentResume() {
		// proVersionSwitchCount caches the verifier's update count, so pro-only cells refresh only
		// when the count has changed since the last resume.
		if (proVersionSwitchCount != proVerification.getUpdateCount()) { // 专业版功能switch
			proVersionSwitchCount = proVerification.getUpdateCount();
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				ViewGroup child = (ViewGroup) contentLayout.getChildAt(i);
				if (child instanceof LSEditTableViewCell) {
					if (((LSEditTableViewCell) child).getIsProCell()) {
						((LSEditTableViewCell) child).refresh();
					}
				}
			}
		}
		
		// Every edit cell is reset on each resume, after any pro refresh.
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ViewGroup child = (ViewGroup) contentLayout.getChildAt(i);
			if (child instanceof LSEditTableViewCell) {
				((LSEditTableViewCell) child).onReset();
			}
		}
	}

	/**
	 * oldBottom - bottom is positive when the root shrinks. Example: shrinking by 300dp (>150)
	 * marks the keyboard shown; growing by 300dp gives -300 and hides it if shown. Changes of 50dp
	 * or less, and shrinks of 51–150dp, change nothing.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Hidden tabs ignore layout changes, so only the visible editor tracks the keyboard.
		if (currTabIndex != tabIndex) {
			return;
		}
		
		// 对键盘状态判断
        int dp = AppHelper.pxToDp(activity, oldBottom - bottom);
        //key out 或 key on 高度变化最小值 50
        if (dp != 0 && Math.abs(dp) > 50){
            if (dp > 150) { //键盘弹出
            	keyboardShown = true;
            	applyKeyboardState(keyboardShown);
            } else if (dp < 0 && keyboardShown) { //键盘收起
            	keyboardShown = false;
            	applyKeyboardState(keyboardShown);
            } 
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.action_ok:
			onSaveClicked();
			break;
		// The case has no break: after confirmDelete it falls into default, so ret becomes the
		// superclass result instead of true.
		case R.id.action_delete:
			confirmDelete();
			// 继续交给父类处理
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		// After the superclass pause, every edit cell gets onRefresh; this is a different call
		// from the refresh used on resume.
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ViewGroup child = (ViewGroup) contentLayout.getChildAt(i);
			if (child instanceof LSEditTableViewCell) {
				((LSEditTableViewCell) child).onRefresh();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * No validation runs here; the progress dialog stays up until DeleteResultHandler hides it.
	 * Reached from ConfirmDeleteListener, or directly from confirmDelete when there is no
	 * confirmation text.
	 */
	public void delete() {		
		errorMessage = null;
		progressDialog.setMessage("正在删除...");
		progressDialog.show();
		Handler handler = new DeleteResultHandler(this);
		Thread deleteThread = new Thread(new DeleteTask(this, handler));
		deleteThread.start();
	}
	
	public void onShare() {
		
	}

	@Override
	public void refreshControls() {
		for (LSEditTableViewCell cell : editCells) {
			refreshCell(cell);
		}
	}

	@Override
	public void refreshDatas() {
	}

	/**
	 * Looks only at the first edit cell. If it is an enabled input cell, it is focused with the
	 * keyboard when visible and hides the keyboard otherwise. Any other first cell leaves focus
	 * untouched.
	 */
	public void focusFirstInput() {
		if (!autoFocus) {
			return;
		}
			
		if (editCells == null || editCells.size() == 0) {
			return;
		} 
		
		LSEditTableViewCell cell= editCells.get(0);
		if (cell == null) {
			return;
		}
		
	   if (cell != null && cell instanceof LSEditInputCell && cell.isEnabled()) {
		   LSEditInputCell inputCell = (LSEditInputCell)cell;
		   if (inputCell.getVisibility() == View.VISIBLE) {
			   inputCell.focusAndShowKeyboardDelayed();
					    			    					    						    					
		   } else {
			   inputCell.hideKeyboardDelayed();
		   }				   
		 }										
	}
	
}
