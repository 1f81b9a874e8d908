/*
 * Polls CacheManager's group sums and tells its listener which groups changed since this instance
 * last looked. Each instance keeps its own last-seen counts, while the list of group names is
 * shared by all instances.
 */
package com.renmevo.littlestore.biz.cache;

import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;
import java.util.HashMap;

public class RefCompare {
	private HashMap counts = new HashMap();  // refKey - Integer
	public DataChangeListener listener = null;   //不同的页面自己处理通知
	private static ArrayList keys = null;
	
	public RefCompare(){
	}
	
	/**
	 * Filled once from CacheManager's group names on the first call, then reused by every
	 * instance.
	 */
	public static ArrayList getKeys(){
		if(keys==null){
			keys = new ArrayList();
			keys.addAll(CacheManager.getInstance().getGroupNames());   //取得CacheManager中的组名
		}
		return keys;
	}
	
	/**
	 * Notifies the listener of every key whose reference count changed since the last refresh.
	 */
	public void refresh(){
		CacheManager pool = CacheManager.getInstance();
		BizManager biz = BizManager.getInstance();
		
		boolean needReport = true;
		// When the app-wide mode is positive, only a listener whose mode matches gets a refresh; a
		// skipped refresh leaves counts untouched, so the changes are reported by the next refresh
		// that runs.
		if(biz.mode > 0 && (listener == null || listener.getMode() != biz.mode)){
			needReport = false;
		}
		
		if(needReport){
			ArrayList<String> keys = (ArrayList<String>)RefCompare.getKeys();
			for(String key : keys){
				// -1 marks a key not yet seen, so the first refresh that runs reports every group
				// whose sum differs from -1.
				Integer oldCount = new Integer(-1);
				if(this.counts.containsKey(key)){
					oldCount = (Integer)this.counts.get(key);
				}
				Integer newCount = pool.getReferenceCount(key);
				if(oldCount.intValue() != newCount.intValue()){
					this.counts.put(key, newCount);   //更新数据计数
					// With mode 0 or below and no listener, counts still update silently, and
					// those changes are not reported later.
					if(listener != null){
						this.listener.onDataChanged(key);  //如果发现较旧，那么通知不同的数据变化
					}
				}
			}
		}
	}
}
