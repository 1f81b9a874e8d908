/*
 * Base screen for a ListView with optional paging. initView finds the list, registers this
 * activity for scroll, click and long-click, and adds a hidden loading footer when loadMoreEnabled
 * is set. Scrolling to the last row calls loadMore, which starts a ListLoadTask that shows the
 * footer, runs loadData off the main thread and hides the footer again. isLoading keeps a second
 * load from starting while one is running.
 */
package com.velmefen.common.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velmefen.common.R;

/**
 * ListView Activity基类
 *
 */
public class MWListActivity extends MWBaseActivity implements View.OnClickListener, ListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Set by showLoading and cleared by hideLoading; loadMore reads it to skip overlapping loads.
     */
    protected boolean isLoading;
    //是否需要更多
    protected boolean loadMoreEnabled;

    //底部加载更多视图
    protected LinearLayout loadingFooter;

    protected ListView listView;
    //无数据时
    protected LinearLayout noDataView;

    //设置底部加载是否显示
    public void setLoadingFooterVisible(boolean visible) {
        // The footer exists only when loadMoreEnabled was true during initListView; otherwise this
        // does nothing.
        if(loadingFooter != null) {
            loadingFooter.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 数据加载和UI绑定
     */
    public void loadData(){

    }

    @Override
    public void initView() {
        super.initView();

        noDataView = (LinearLayout)findViewById(R.id.llNoData);

        initListView();
    }

    /**
     * listView is used without a null check, so getListId must return an ID present in the layout.
     * loadMoreEnabled is read only here, so it must be set before initView, for example in
     * initData or a field initializer.
     */
    public void initListView() {
        listView = (ListView) findViewById(getListId());

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        //需要加载更多
        if(loadMoreEnabled) {
            //加载更多视图
            loadingFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wdgt_data_loading, null);
            //设置不显示
            setLoadingFooterVisible(false);

            // Passing false for isSelectable keeps the footer from being clicked or selected as a
            // list item.
            listView.addFooterView(loadingFooter, null, false);
        }

        onListInit();
    }

    /**
     * @return 返回listView的ID
     */
    public int getListId(){
        return  -1;
    }

    /**
     * 初始化回调
     */
    protected void onListInit() {
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // showLoading sets isLoading in onPreExecute, which AsyncTask runs synchronously inside
        // execute on the calling thread, so a second call before the load finishes is skipped.
        if(!isLoading) {
            new ListLoadTask(this).execute(0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //如果显示最后一个座位加载更多标志
        if(loadMoreEnabled && view.getLastVisiblePosition() == view.getCount() - 1){
            // Example: with 20 rows plus the footer, getCount is 21, so loadMore fires once
            // position 20, the footer, is the last visible item. The check runs on every scroll
            // state change, and isLoading filters the repeats.
            loadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return false;
    }

    /**
     * 显示加载视图
     */
    public void showLoading() {
        isLoading = true;
        //显示加载提示
        setLoadingFooterVisible(true);
    }

    /**
     * 隐藏加载视图
     */
    public void hideLoading() {
        isLoading = false;
        //隐藏加载提示
        setLoadingFooterVisible(false);
    }
}
