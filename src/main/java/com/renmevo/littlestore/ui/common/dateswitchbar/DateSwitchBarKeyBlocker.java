/*
 * Dialog key listener that swallows every key event.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.content.DialogInterface;
import android.view.KeyEvent;

class
   DateSwitchBarKeyBlocker implements DialogInterface.OnKeyListener
   {

   final LSDateSwitchBar switchBar;

   DateSwitchBarKeyBlocker(LSDateSwitchBar switchbar)
    {
   
   switchBar = switchbar;
   
    }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event)
    {
   
 // Returning true reports each key as handled, so the dialog never processes it; Back therefore
 // cannot close the dialog.
 return
   true;
   
   }

}
