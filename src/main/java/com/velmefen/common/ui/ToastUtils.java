/*
 * Static helpers that show a platform Toast, defaulting to LENGTH_LONG when no duration is given.
 * The resource-id form looks up its text through the MWApp instance.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.widget.Toast;

import com.velmefen.common.app.MWApp;

public class ToastUtils
{
    public static void inform()
    {
    }

    public static void showToast(Context context, int messageResourceId)
    {
        // The MWApp instance must exist here. The context argument is used only to create the
        // toast, not to look up the string.
        showToast(context, MWApp.getInstance().getString(messageResourceId));
    }

    public static void showToast(Context context, String message)
    {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message, int duration)
    {
        Toast.makeText(context, message, duration).show();
    }
}
