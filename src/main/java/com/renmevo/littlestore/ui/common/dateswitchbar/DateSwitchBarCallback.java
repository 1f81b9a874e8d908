/*
 * Callbacks that receive a date switch bar's image button, and the bar itself, once each is ready.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.widget.ImageButton;

public interface DateSwitchBarCallback{
    void onButtonReady(ImageButton imagebutton);

    void onSwitchBarReady(LSDateSwitchBar lsdateswitchbar);
}
