/*
 * Picker with two fixed rows. Tapping a row returns a Boolean under "result_data" to the calling
 * activity with RESULT_OK and closes the screen.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoListFragment;

import java.util.ArrayList;

// 借贷调整的方向：减少应收 (false) / 减少应付 (true)，结果交给 LSEditAdjustLoanTypeChoiceCell
public class LSAdjustLoanTypeChoiceListFragment extends LSInfoListFragment {

	@Override
	public String getNavBarTitle()
	{
		return "选择调整方向";
	}

	@Override
	protected BaseListAdapter createListAdapter()
	{
		return new BaseListAdapter(this.context, records);
	}

	/**
	 * Left empty so this screen shows no options menu items.
	 */
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater)
	{
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent intent = new Intent();
		// The row position decides the flag, not the record ID: position 0 (减少应收) gives false and
		// position 1 (减少应付) gives true.
		intent.putExtra("result_data", Boolean.valueOf(position == 1));

		// The result is set before finish so the calling activity receives it.
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected ArrayList getDataList()
	{
		// The order in which rows are added below fixes the positions that onItemClick reads; this
		// local list is what the base class receives.
		ArrayList records = new ArrayList();

		LSUITransListRecord record = new LSUITransListRecord();
		record.setTitle("减少应收");
		record.setID(1);
		LSUITransListRecord record2 = new LSUITransListRecord();
		record2.setTitle("减少应付");
		record2.setID(2);
		records.add(record);
		records.add(record2);

		return records;
	}
}
