/*
 * Item click listener for the date selection list that marks the tapped row view as selected, then
 * passes the click with unchanged arguments to the switch bar's own onItemClick.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.view.View;
import android.widget.AdapterView;

/** 日期选择列表的点击Item的响应事件 */
class DateSwitchBarItemClickListener implements android.widget.AdapterView.OnItemClickListener{
    final LSDateSwitchBar switchBar;
    DateSwitchBarItemClickListener(LSDateSwitchBar switchbar){
        switchBar=switchbar;
    }
      @Override
      public void onItemClick(AdapterView adapterView, View view, int i,
                                long l)
        {
      
      view.setSelected(true);
      switchBar.onItemClick(adapterView, view, i, l);
      
        }

   
}
