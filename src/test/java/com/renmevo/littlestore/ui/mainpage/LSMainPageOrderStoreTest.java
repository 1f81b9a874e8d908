package com.renmevo.littlestore.ui.mainpage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.velmefen.common.app.MWApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = MWApp.class) // LSApp is not in the build yet
public class LSMainPageOrderStoreTest {

	private static String pages(ArrayList items) {
		StringBuilder sb = new StringBuilder();
		for (Object o : items) {
			LSMainPageItem item = (LSMainPageItem) o;
			// Each page is written as ID then title, for example "0利润".
			sb.append(item.getID()).append(item.getTitle()).append(' ');
		}
		return sb.toString().trim();
	}

	// the main screen's pages: four on a first start, the fixed-asset and capital-stock pages only once Pro is
	// activated; a saved order is what the next start loads
	@Test
	public void pagesFollowActivationAndSavedOrder() {
		Context context = RuntimeEnvironment.getApplication();
		ActivationManager.getInstance().init(context);
		// refresh makes the store see the activation state of this start, which is not yet
		// activated.
		ActivationManager.getInstance().refresh();
		LSMainPageOrderStore store = new LSMainPageOrderStore();
		store.load(context);
		assertEquals("0利润 3商品 1资金 2借贷", pages(store.loadItems()));

		ArrayList items = store.loadItems();
		// The fourth page, 2借贷, moves to the front. saveItems takes no list, so this relies on
		// loadItems returning the store's own list.
		items.add(0, items.remove(3));
		store.saveItems();
		LSMainPageOrderStore next = new LSMainPageOrderStore();
		next.load(context);
		assertEquals("2借贷 0利润 3商品 1资金", pages(next.loadItems()));

		ActivationManager.getInstance().activate();
		// After reset with Pro activated, the two Pro pages follow the default order, and the
		// saved order no longer applies.
		next.reset();
		assertEquals("0利润 3商品 1资金 2借贷 4固定资产 5股本", pages(next.loadItems()));
	}
}
