/*
 * Posted by EToast.show to run after the display time; it starts the fade-out animation on the
 * toast's message container.
 */
package com.velmefen.common.ui;

class ToastShowRunnable implements Runnable
{
    private final EToast toast;

    ToastShowRunnable(EToast toast)
    {
        this.toast = toast;
    }

    public void run()
    {
        this.toast.container.startAnimation(this.toast.fadeOutAnim);
    }
}
