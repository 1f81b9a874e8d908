/*
 * Switch listener for LSEditSwitchCell that stores each new checked state in the cell's isDefault,
 * then notifies the cell's delegate of the change.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.widget.CompoundButton;

class SwitchCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    SwitchCheckedListener(LSEditSwitchCell cell) {
        super();
        this.cell = cell;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        cell.setIsDefault(flag);
        cell.notifyValueChanged();
    }

    final LSEditSwitchCell cell;
}
