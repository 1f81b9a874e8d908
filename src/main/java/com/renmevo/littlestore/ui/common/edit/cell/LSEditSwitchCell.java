/*
 * Edit cell holding an on/off Switch whose state is mirrored into isDefault.
 * SwitchCheckedListener, attached in afterInit, copies each toggle into isDefault and then
 * notifies the delegate.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.renmevo.ccqglittlestore.R;

public class LSEditSwitchCell extends LSEditTableViewCell {

    protected Switch switchView;
    private Boolean isDefault;

    public LSEditSwitchCell(Context context) {
        super(context);
    }

    public LSEditSwitchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditSwitchCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void applyAttributes(TypedArray attrs) {
        super.applyAttributes(attrs);
    }

    protected int getViewResId() {
        return R.layout.ls_edit_switch_cell;
    }

    protected int[] getAttributesResId() {
        return R.styleable.LSEditInputCell;
    }

    protected void afterInit() {
        super.afterInit();

        switchView = (Switch) findViewById(R.id.stValue);
        // This must run before setIsDefault or setSwitchStatus, since both dereference switchView.
        switchView.setOnCheckedChangeListener(new SwitchCheckedListener(this));
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    /**
     * isDefault is unboxed for setChecked, so it must not be null. If the state changes, the
     * listener calls back into this method with the same value and notifies the delegate; the
     * repeated setChecked fires nothing more.
     */
    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
        switchView.setChecked(isDefault);
    }

    public void notifyValueChanged() {
        if (delegate != null) {
            delegate.onCellChanged(this);
        }
    }

    protected boolean getSwitchStatus() {
        return false;
    }

    public void setSwitchStatus(boolean status) {
        switchView.setChecked(status);
    }

}
