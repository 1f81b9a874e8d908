/*
 * Callbacks fired when a popup's slide-in animator ends and when its slide-out animator ends.
 */
package com.renmevo.common.ui.popupview;

public interface PopupViewDelegate {
    void onShown(SFPopupView popupView);
    void onHidden(SFPopupView popupView);
}
