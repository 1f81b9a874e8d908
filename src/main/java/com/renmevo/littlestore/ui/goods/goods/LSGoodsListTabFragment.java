/*
 * Builds the goods section as tabs. Stock, orders, sales and purchases are always present, and
 * transfers are added when more than one storage exists and the pro check is activated. Tab
 * positions drive two other choices: getFragmentAt picks the activity type for an order edit page,
 * and createSearchFragment picks a search list for the current tab, copying its list mode where
 * the tab has one. Both rely on the tab order built here, with transfers at index 4.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.Menu;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordListTabFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingSearchDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.storage.LSGoodsStockRecordListFragment;

import java.util.ArrayList;

public class LSGoodsListTabFragment extends LSRecordListTabFragment {

	@Override
	protected int getBackgroundColor() {
		// Colours are ARGB ints with full alpha.
		return 0xFFDEDFE6;
	}

	@Override
	protected int getDividerColor() {
		return 0xFFCDCFD9;
	}

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF585E80;
    }

	@Override
	public String getNavBarTitle() {		
		return "商品";
	}
    //////////////////////////////////////////////////////////////////////////

	@Override
	public ArrayList createTabItems() {
		ArrayList<LSTitledTabItem> items = new ArrayList<LSTitledTabItem>();
		LSTitledTabItem item;
		
		// 1、库存
		item = new LSTitledTabItem();
		item.setTitle("库存");
		item.setFragment(new LSGoodsStockRecordListFragment());
		items.add(item);

        // 2.订单
        item = new LSTitledTabItem();
        item.setTitle("订单");
        LSGoodsOrderSellRecordListFragment goodsOrderSellRecordListFragment
                = new LSGoodsOrderSellRecordListFragment();
        goodsOrderSellRecordListFragment.setShowType(LSeGoodsListShowType.kGoodsListOrderSell);
        item.setFragment(goodsOrderSellRecordListFragment);
        items.add(item);

        // 3.销售
        item = new LSTitledTabItem();
        item.setTitle("销售");
        // The same list class serves both sales and purchases, told apart only by the show type.
        LSGoodsPurchaseSellRecordListFragment g1 = new LSGoodsPurchaseSellRecordListFragment();
        g1.setGoodsListShowType(LSeGoodsListShowType.kGoodsListSell);
        item.setFragment(g1);
        items.add(item);
		
		// 4、采购
		item = new LSTitledTabItem();
		item.setTitle("采购");
		LSGoodsPurchaseSellRecordListFragment g2 = new LSGoodsPurchaseSellRecordListFragment();
		g2.setGoodsListShowType(LSeGoodsListShowType.kGoodsListPurchase);
		item.setFragment(g2);
		items.add(item);

		// 调拨
		if (!bizApp.getStorageBiz().hasSingleStorage() && proVerification.isActivated()) {
			item = new LSTitledTabItem();
			item.setTitle("调拨");
			item.setFragment(new LSGoodsFlittingDetailGroupListFragment());
			item.getFragment().setSubFragment(true);
			items.add(item);
		}
		
		return items;
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    ///////////////////////////////////////////////////////////////////////

    @Override
	public LSFragment getFragmentAt(int position) 
	{
		// A new page is built on each call, and the first argument is 0 in every case.
		LSGoodsOrderEditTabFragment pageFragment = new LSGoodsOrderEditTabFragment();
		LSeActivityType activityType;
		// Mapping: 1 gives pre-sell order, 2 sale, 3 purchase; any other position, including 0 and
		// 4, gives the transfer type.
		if (position == 3) {
			activityType = LSeActivityType.eActCaiGou;
		} else if (position == 1) {
            activityType = LSeActivityType.eActPreSellOrder;
        } else if (position == 2) {
            activityType = LSeActivityType.eActXiaoShou;
        } else {
			activityType = LSeActivityType.eActDiaoBo;
		}
		pageFragment.setParams(0, activityType);
		return pageFragment;
	}

    ///////////////////////////////////////////////////////////////////////

	@Override
	public LSSearchBaseRecordGroupListFragment createSearchFragment() {
		LSSearchBaseRecordGroupListFragment resultFragment;		
		// The search fragment depends on the tab showing now.
		int nCurIdx = viewPager.getCurrentItem();
        if (nCurIdx == 4) {
            // 调拨
            resultFragment = new LSGoodsFlittingSearchDetailGroupListFragment();
        } else {
            LSGoodsSearchRecordGroupListFragment fg =
                    new LSGoodsSearchRecordGroupListFragment();

            // Index 0 uses the stock show type and copies no list mode.
            if (nCurIdx == 0) {
                // 库存
                fg.setShowType(LSeGoodsListShowType.kGoodsListStock);
            } else if (nCurIdx == 1) {
                // 销售订单
                LSGoodsSearchOrderRecordGroupListFragment orderFg
                        = new LSGoodsSearchOrderRecordGroupListFragment();
                // The tab's fragment must be an LSTabRecordGroupListFragment or the cast throws;
                // its current list mode is copied so the search opens in the same mode, and the
                // early return leaves fg unused on this path.
                orderFg.setListMode(
                        ((LSTabRecordGroupListFragment) ((LSTitledTabItem) tabItems.get(nCurIdx)).getFragment()).getListMode()
                );
                return orderFg;
            } else {
                // 销售、采购
                fg.setShowType((nCurIdx == 2 ? LSeGoodsListShowType.kGoodsListSell : LSeGoodsListShowType.kGoodsListPurchase));
                fg.setListMode(
                        ((LSTabRecordGroupListFragment) ((LSTitledTabItem) tabItems.get(nCurIdx)).getFragment()).getListMode()
                );
            }

            resultFragment = fg;
        }
		return resultFragment;
	}
}
