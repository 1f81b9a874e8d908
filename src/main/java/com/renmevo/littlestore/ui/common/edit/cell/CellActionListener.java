/*
 * Delegate callbacks for edit cells; LSEditSwitchCell fires onCellChanged when toggled.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

public interface CellActionListener {
	public void onCellChanged(LSEditTableViewCell cell);

	public void onCellClicked(LSEditTableViewCell cell);
}
