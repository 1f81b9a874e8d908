/*
 * Saves the ordered main-page entries in a private preferences file as indexed keys (id0, name0,
 * color0, isFree0, and so on, plus count) and keeps one shared list in memory. load must be called
 * with a context before the other methods, because it creates the preferences and the editor. On
 * first use it writes the defaults. loadItems refills the same list object from storage, saveItems
 * writes it back, and reset wipes the file and restores the defaults.
 */
package com.renmevo.littlestore.ui.mainpage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

import java.util.ArrayList;

public class LSMainPageOrderStore {
	private Context context;
	/**
	 * Created lazily by getInstance; load must still be called on it before it is used.
	 */
	public static LSMainPageOrderStore instance;
	private boolean saved = true;
	
	private ArrayList items = new ArrayList();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public static LSMainPageOrderStore getInstance() {
		if(LSMainPageOrderStore.instance==null) {
			LSMainPageOrderStore.instance = new LSMainPageOrderStore();
		}
		return LSMainPageOrderStore.instance;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setSaved(boolean saved) {
		this.saved = saved;
	}
	
	public boolean isSaved() {
		return this.saved;
	}
	
	public void load(Context c) {
		setContext(c);
		preferences = context.getSharedPreferences("main_page_order", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// A missing count reads as -1 and marks a first run; an existing count, even 0, is kept as
		// it is.
		if ( preferences.getInt("count", -1) < 0) { //首次使用，需要写一下数据
			fillDefaultItems();
			saveItems();
		}
	}

	/**
	 * Builds four free entries with IDs 0, 3, 1 and 2 in that display order. Two non-free entries,
	 * IDs 4 and 5, are added only when activated, giving the 4 or 6 entries the fragment checks
	 * for.
	 */
	protected void fillDefaultItems(){
		items.clear();
		LSMainPageItem item = new LSMainPageItem();
		item.setID(0);
		item.setTitle(AppHelper.getString2(R.string.profit));
		item.setColor(16759756);
		item.setFree(true);
		items.add(item);

		item = new LSMainPageItem();
		item.setID(3);
		item.setTitle(AppHelper.getString2(R.string.goods));
		item.setColor(16759756);
		item.setFree(true);
		items.add(item);

		item = new LSMainPageItem();
		item.setID(1);
		item.setTitle(AppHelper.getString2(R.string.fund));
		item.setColor(16759756);
		item.setFree(true);
		items.add(item);

		item = new LSMainPageItem();
		item.setID(2);
		item.setTitle(AppHelper.getString2(R.string.loan));
		item.setColor(16759756);
		item.setFree(true);
		items.add(item);

		if(ActivationManager.getInstance().isActivated()){
			item = new LSMainPageItem();
			item.setID(4);
			item.setTitle(AppHelper.getString2(R.string.fixAssets));
			item.setColor(16759756);
			item.setFree(false);
			items.add(item);

			item = new LSMainPageItem();
			item.setID(5);
			item.setTitle(AppHelper.getString2(R.string.capitalStock));
			item.setColor(16759756);
			item.setFree(false);
			items.add(item);
		}
	}
	/**
	 * Keys are written by index, so keys left over from an earlier, longer list stay in the file
	 * but are never read, because count limits reading.
	 */
	public void saveItems() {
		for(int i=0; i<items.size(); i++) {
			LSMainPageItem item = (LSMainPageItem) items.get(i);
			editor.putInt("id"+i, item.getID());
			editor.putString("name"+i, item.getTitle());
			editor.putInt("color"+i, item.getColor());
			editor.putBoolean("isFree"+i, item.isFree());
		}
		editor.putInt("count", items.size());
		editor.commit();
		saved = true;
	}
	
	public ArrayList loadItems() {
		// Clears and refills the shared list, so references returned earlier see the new contents;
		// a missing count yields an empty list.
		int itemSize = preferences.getInt("count", 0);
		items.clear();
		for(int i=0; i<itemSize; i++) {
			LSMainPageItem item = new LSMainPageItem();
			item.setID(preferences.getInt("id"+i, 0));
			item.setTitle(preferences.getString("name"+i, ""));
			item.setColor(preferences.getInt("color"+i, 16777215));
			item.setFree(preferences.getBoolean("isFree"+i, false));
			items.add(item);
		}
		return items;
	}

	/**
	 * Clearing first removes leftover indexed keys before the defaults are written.
	 */
	public void reset(){
		clearPreferences();
		fillDefaultItems();
		saveItems();
	}
	
	protected void clearPreferences() {
		editor.clear();
		editor.commit();
	}
}
