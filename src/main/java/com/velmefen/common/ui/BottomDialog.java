/*
 * A dialog that dismisses itself when any view it is registered on is clicked. When shown, it
 * stretches its window to full width and anchors it with the gravity from getGravity, which is
 * bottom by default.
 */
package com.velmefen.common.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BottomDialog extends Dialog implements View.OnClickListener
{
    protected Window window;

    public int getGravity()
    {
        return Gravity.BOTTOM;
    }

    protected BottomDialog()
    {
        super(null);
    }

    public void onClick(View view)
    {
        BottomDialog.this.dismiss();
    }

    public void show()
    {
        WindowManager.LayoutParams layoutparams;
        layoutparams = window.getAttributes();
        // -1 is the value of MATCH_PARENT, so the window spans the full screen width.
        layoutparams.width = -1;
        // Subclasses can override getGravity to place the dialog somewhere else.
        layoutparams.gravity = getGravity();
        window.setAttributes(layoutparams);
        super.show();
    }
}
