/*
 * Builds the about screen from three parts: a fixed list of five records shown through
 * AboutListAdapter, a version line, and click handling for the tappable rows. getDataList supplies
 * the records and createListAdapter wraps them. onItemClick maps a record's ID to an action: ID 1
 * opens the comment screen, and IDs 2 and 3 open a web address through an ACTION_VIEW intent. IDs
 * 4 and 5 are informational rows that the adapter disables.
 */
package com.renmevo.littlestore.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velmefen.common.utils.AppVersionInfo;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.comment.LSCommentFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;

public class LSAboutFragment extends LSListFragment
{
    @Override
    protected BaseListAdapter createListAdapter()
    {
        return new AboutListAdapter(this, activity, records);
    }

    @Override
    protected ArrayList getDataList()
    {
        ArrayList result = new ArrayList();

        LSUIListRecord r;
        
        // Row IDs drive both the adapter's arrow and enabled state (4 and up are inert) and the
        // switch in onItemClick, so renumbering a row means updating both places.
        r = new LSUIListRecord();
        r.setID(1);
        r.setTitle("去评论");
        result.add(r);

        r = new LSUIListRecord();
        r.setID(2);
        r.setTitle("微博");
        result.add(r);

        r = new LSUIListRecord();
        r.setID(3);
        r.setTitle("网站：www.shopapp.example");
        result.add(r);

        r = new LSUIListRecord();
        r.setID(4);
        r.setTitle("电话：010-00000000");
        result.add(r);

        r = new LSUIListRecord();
        r.setID(5);
        r.setTitle("Q  Q：10000000");
        result.add(r);
        
        return result;
    }

    @Override
    protected int getBackgroundColorResId()
    {
        return R.color.gray;
    }

    @Override
    public String getNavBarTitle()
    {
        return "关于";
    }

    @Override
    public int getViewResId()
    {
        return R.layout.ls_about;
    }

    @Override
    protected void initControls()
    {
        super.initControls();
        
        TextView tv = (TextView)view.findViewById(R.id.tvVersion);
        try
        {
            // Any exception while reading the version name or setting the text is caught and
            // ignored, which leaves the version view as the layout defines it.
            String strVersion = "生意如何 v"+new AppVersionInfo(context).getVersionName();
            tv.setText(strVersion);
        }
        catch(Exception e)
        {

        }
    }

    @Override
    protected void initDatas()
    {
        super.initDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        super.onItemClick(parent, view, position, id);

        // The record is read back from the list's adapter, so the ID assigned in getDataList
        // decides which action runs.
        LSUIListRecord r = (LSUIListRecord)listView.getAdapter().getItem(position);
        if(r!=null)
        {
            int elementID = r.getID();
            // Stays empty for ID 1 and for any unhandled ID, and an empty value skips the
            // ACTION_VIEW launch below; only IDs 2 and 3 set an address.
            String uriText = "";
            Intent intent = new Intent(Intent.ACTION_VIEW);

            switch(elementID)
            {
                case 1:
                {
                    startActivityWithFragment(new LSCommentFragment());
                }
                break;

                case 2:
                {
                    uriText = "http://weibo.com/u/1000000001";
                }
                break;

                case 3:
                {
                    uriText = "http://www.shopapp.example";
                }
                break;
            }

            // A non-blank address is parsed into the intent's data and handed to whichever
            // activity handles ACTION_VIEW for it.
            if(uriText!=null && uriText.trim().length()>0)
            {
                intent.setData(Uri.parse(uriText));
                startActivity(intent);
            }
        }
    }
}
