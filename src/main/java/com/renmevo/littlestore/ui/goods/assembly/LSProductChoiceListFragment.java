/*
 * Lists stock items of a parts record, filtered by the search text, for choosing an assembly item,
 * and highlights the part passed in. Tapping an item opens LSProductDetailEditFragment with the
 * record and its assembly list; when that editor returns OK, its intent becomes this screen's
 * result and the screen closes. The add action is hidden for split records.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsChoiceListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSProductChoiceListFragment extends LSGoodsChoiceListFragment {

	protected LSGoodsPartsRecord partsRecord;
	protected boolean isPart;
	
	/**
	 * Scans groups, then children, for the first item whose part ID matches the passed part; i and
	 * j stay -1 when none matches and nothing is selected. A match at group 1, child 2 selects
	 * child (1, 2).
	 */
	@Override
    protected void locateSelectedBean() {
        if (super.selectedBean != null){
            int i = -1;
            int j = -1;
            
            for (int k = 0; k < super.records.size(); k++)
            {
            	LSUITransComplexItem sectionItem = (LSUITransComplexItem) super.records.get(k);
            	
            	for (int m = 0; m<sectionItem.getElements().size(); m++)
                {
                    if (((LSGoodsPart) sectionItem.getElements().get(m)).getPartID() == ((LSGoodsPart)super.selectedBean).getPartID()){
                       i = k;
                       j = m;
                    }
                    if (i > -1 && j > -1) {
                        break;
                    }
                }
                if (i > -1 && j > -1) {
                    break;
                }
            }
            if (i > -1 && j > -1){
                super.adapter.setSelectedChild(i, j);
            }
        }
    }
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		super.createOptionsMenu(menu, inflater);
		MenuItem addMenuItme = menu.findItem(R.id.action_add);
		if (addMenuItme != null) {
			addMenuItme.setVisible(!partsRecord.isSplit());
		}
	}

	@Override
	protected ArrayList getDataList() {
		// isPart is passed to the business layer, which picks the items listed.
		ArrayList partList = bizApp.getGoodsPartsBiz().getStockItems(partsRecord, isPart);
    	return bizApp.getGoodsPartsBiz().filterItems(this.searchText, partList);
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new ProductChoiceAdapter(this, super.context, super.records);
	}

	@Override
	public String getNavBarTitle() {
		return "选择整件";
	}

	@Override
	public int getRequestCode() {
		// Used both to start the detail editor and to recognise its result in onActivityResult.
		return 8979;
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		if (super.data != null && super.data instanceof HashMap) {
			HashMap map = (HashMap) super.data;
			// The isPart entry is unboxed, so the caller's map must contain it.
			isPart = (Boolean) map.get("isPart");
			partsRecord = (LSGoodsPartsRecord) map.get("goodsPartsRecord");
			selectedBean = (LSGoodsPart) map.get("value");
		}
	}
	
	@Override
	protected void initOtherDatas() {
		super.initOtherDatas();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode()) {
			// Forwards the editor's intent unchanged, so the caller receives its result_data.
			activity.setResult(Activity.RESULT_OK, data);
			this.finish();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
		targetFragment = createDetailFragment2();
		LSGoodsPart part = (LSGoodsPart) getChildItem(elv, v, groupPosition, childPosition, id);
			
		HashMap map = new HashMap();
		
		// When the tapped item is the passed part (same ID, non-empty name), that part is sent
		// instead, keeping its quantity and totals, with the tapped item's stock count.
		LSGoodsPart selectedPart = (LSGoodsPart) super.selectedBean;
		if (!selectedPart.getName().isEmpty()) {
			if (selectedPart.getPartID() == part.getPartID()) {
				selectedPart.setStockCount(part.getStockCount());
				part = selectedPart;
			}
		}
		map.put("value", part);
		if (data != null) {
			// The editor replaces the contents of this assembly list on confirm.
			map.put("list", partsRecord.getAssembly());
			map.put("goodsPartsRecord", partsRecord);
		}
		
		targetFragment.setParams(map, type);
		startActivityWithFragment(targetFragment, getRequestCode());
		return true;
	}
	
	/**
	 * Both detail hooks return this editor, so overriding this method changes the screen opened on
	 * tap.
	 */
	protected LSEditFragment createDetailFragment2() {
		return new LSProductDetailEditFragment();
	}

	@Override
	protected LSFragment createDetailFragment() {
		return createDetailFragment2();
	}
}
