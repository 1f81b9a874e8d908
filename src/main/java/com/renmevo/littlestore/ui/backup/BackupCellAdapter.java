/*
 * Fills the rows of the backup list from records, each giving an icon, a title and content text,
 * into views taken from the cell layout. The backup flag decides two things: whether row icons are
 * shown, and whether the second row can be enabled. In backup mode that row is enabled only once
 * the backup manager holds a non-empty last backup time.
 */
package com.renmevo.littlestore.ui.backup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.BackupManager;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class BackupCellAdapter extends BaseListAdapter {
	protected LSFragment fragment;
	protected LSUIActivity activity;
	protected BizManager bizApp;

    /**
     * Set once in the constructor and read on every bind.
     */
    protected boolean backupMode = false;

	public BackupCellAdapter(LSFragment fragment, ArrayList viewItems, boolean backupMode) {
		super(fragment.getContext(), viewItems);

		this.fragment = fragment;
		this.bizApp = fragment.getBizApp();
		this.activity = (LSUIActivity) fragment.getActivity();
        this.backupMode = backupMode;
	}

	@Override
	protected int getLayoutResId() {
		return (R.layout.ls_backup_cell);
	}

	@Override
	protected void initHolder(View view) {
		holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
		holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		holder.tvValue = (TextView) view.findViewById(R.id.tvValue);
		holder.ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup viewGroup) {
		LSUITransListRecord item = (LSUITransListRecord)getItem(position);

        // Only the row at index 1 has an enabled state. Outside backup mode it is always enabled.
        // In backup mode it is disabled while no earlier backup time exists, for example when
        // getLastBackupTime returns null or "".
        if (position == 1) {
            boolean enabled = true;
            if (this.backupMode) {
                enabled = BackupManager.getInstance().getLastBackupTime() != null && BackupManager.getInstance().getLastBackupTime().length() > 0;
            }

            holder.tvTitle.setTextColor(fragment.getResources().getColor(enabled ? R.color.ls_text_title_color : R.color.ls_text_disable_color));
            // The row view is disabled as well as its title greyed, so the row's look and its
            // enabled state stay in step.
            convertView.setEnabled(enabled);
        }

        // Outside backup mode the icon uses GONE rather than INVISIBLE, so it takes no space in
        // the row.
        holder.ivIcon.setVisibility(this.backupMode ? View.VISIBLE : View.GONE);
        if (this.backupMode) {
            holder.ivIcon.setImageResource(item.getIconResId());
        }

        holder.tvTitle.setText(item.getTitle());
        holder.tvValue.setText(item.getContent());
	}
}
