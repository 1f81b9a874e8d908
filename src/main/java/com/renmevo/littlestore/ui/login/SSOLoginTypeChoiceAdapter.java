/*
 * List adapter for the login type choices: each row uses the SSO choice cell and shows only the
 * record's title. The constructor takes the context, business manager and host activity from the
 * fragment, so the fragment must be attached.
 */
package com.renmevo.littlestore.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class SSOLoginTypeChoiceAdapter extends BaseListAdapter {
    protected BizManager bizApp;
    protected LSFragment fragment;
    protected LSUIActivity hostActivity;

    public SSOLoginTypeChoiceAdapter(LSFragment mFragment, ArrayList records) {
        super(mFragment.getContext(), records);
        fragment = mFragment;
        bizApp = fragment.getBizApp();
        // The cast requires the fragment to be hosted by an LSUIActivity.
        hostActivity = (LSUIActivity) fragment.getActivity();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ls_sso_login_type_choice_cell;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        LSUITransListRecord item = (LSUITransListRecord) getItem(position);
        holder.tvTitle.setText(item.getTitle());
    }

    @Override
    protected void initHolder(View baseView) {
        // Only tvTitle is looked up, matching bindView, which writes nothing else.
        holder.tvTitle = (TextView) baseView.findViewById(R.id.tvTitle);
    }
}
