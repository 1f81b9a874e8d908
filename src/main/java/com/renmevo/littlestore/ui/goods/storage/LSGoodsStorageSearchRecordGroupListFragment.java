/*
 * Search result list for storage records; it keeps the storage screens' navigation bar colour and
 * binds `records2` through `StorageSearchRecordGroupAdapter`.
 */
package com.renmevo.littlestore.ui.goods.storage;

import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

public class LSGoodsStorageSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF585E80;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new StorageSearchRecordGroupAdapter(this, activity, records2);
    }
}
