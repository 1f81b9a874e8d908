/*
 * Which edge a popup slides in from, relative to its bar view.
 */
package com.renmevo.common.ui.popupview;

public enum SFPopupViewShowDirection {
    SFPopupViewShowDirectionFromTop,
    SFPopupViewShowDirectionFromBottom;
    private SFPopupViewShowDirection() {
    }
}
