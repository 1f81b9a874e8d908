/*
 * Shows a message over the current activity's content that fades in, stays for a set time, then
 * fades out. makeText keeps one shared instance, rebuilds it for a different context, and sets the
 * stay time and the text. show starts the fade-in and schedules ToastShowRunnable. Its fade-out
 * animation drives ToastHideListener, which clears the showing flag and hides the container.
 */
package com.velmefen.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmefen.common.R;

public class EToast
{
    private static Context appContext;
    private static EToast instance;

    /**
     * This field is static, so makeText sets the text on the view of the most recently built
     * instance.
     */
    private static TextView messageView;

    private final int animDuration = 600;
    private AlphaAnimation fadeInAnim;
    AlphaAnimation fadeOutAnim;

    private Handler handler = new Handler();
    private final Runnable hideRunnable;
    private int displayDuration = 2000;

    boolean showing = false;

    private ViewGroup rootView;
    private View toastView;

    private String viewTag = "EToast_Log";

    LinearLayout container;

    public static EToast makeText(Context context, String message, int duration)
    {
        if (instance == null)
        {
            instance = new EToast(context);
        } else
        {
            // This is a reference comparison, so a different activity gets a new instance bound to
            // its own content view.
            if (appContext != context)
                instance = new EToast(context);
        }
        // Any duration other than LENGTH_LONG, including custom millisecond values, maps to 1500
        // ms.
        if (duration == Toast.LENGTH_LONG)
            instance.displayDuration = 2500;
        else
            instance.displayDuration = 1500;

        messageView.setText(message);

        return instance;
    }

    private EToast(Context context)
    {
        hideRunnable = new ToastShowRunnable(this);


        appContext = context;
        // The context must be an Activity, or this cast throws.
        rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        View findedView = rootView.findViewWithTag(viewTag);
        // Reusing the tagged view stops repeated builds on the same activity from adding another
        // copy of the layout.
        if ((findedView == null))
        {
            // With a non-null root, inflate attaches the layout and returns the root itself, so
            // the tag and later lookups apply to the content view.
            toastView = ((Activity) context).getLayoutInflater().inflate(R.layout.wdgt_toast, rootView);
            toastView.setTag(viewTag);
        } else
        {
            toastView = findedView;
        }

        container = (LinearLayout) toastView.findViewById(R.id.mbContainer);
        container.setVisibility(View.GONE);

        messageView = (TextView) toastView.findViewById(R.id.mbMessage);
    }


    public void show()
    {
        // Calls made while a message is showing are ignored. The flag clears once the fade-out
        // starts.
        if (!showing)
        {
            showing = true;
            fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
            fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnim.setDuration(animDuration);
            fadeOutAnim.setAnimationListener(new ToastHideListener(this));
            container.setVisibility(View.VISIBLE);

            fadeInAnim.setDuration(animDuration);
            container.startAnimation(fadeInAnim);
            // The stay time counts from the start of the fade-in: for LENGTH_LONG, the 600 ms
            // fade-out begins 2500 ms after show.
            handler.postDelayed(hideRunnable, displayDuration);
        }
    }
}
