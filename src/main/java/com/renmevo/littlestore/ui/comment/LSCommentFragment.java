/*
 * Shows a single comment button. Clicking it starts the intent from AppMarket.marketIntent when
 * some installed activity can resolve it; otherwise it opens a forum web page. The intent and
 * whether it resolves are computed once in initControls, so onClick only reads the stored flag.
 */
package com.renmevo.littlestore.ui.comment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.util.AppMarket;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSCommentFragment extends LSFragment implements Button.OnClickListener {

    private Button commentButton;

    private Intent appIntent;
    private boolean appIntentAvailable;

    @Override
    public String getNavBarTitle() {
        return "去评论";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_comment;
    }

    protected void initControls() {
        super.initControls();

        commentButton = (Button) view.findViewById(R.id.btnComment);
        commentButton.setOnClickListener(this);
        // Tag 1 is the value onClick compares against, so the two must change together.
        commentButton.setTag(1);

        appIntent = AppMarket.marketIntent(context);
        appIntentAvailable = AppMarket.isIntentResolvable(context, appIntent);
    }

    public void onClick(View v) {
        Object tag = v.getTag();
        // The instanceof check handles a view with no tag or a non-Integer tag before unboxing.
        if (tag instanceof Integer && (Integer) tag == 1) {
            if (appIntentAvailable)
                startActivity(appIntent);
            else
                openBbsWebsite();
        }
    }

    private void openBbsWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://bbs.forum.example"));
        startActivity(intent);
    }
}
