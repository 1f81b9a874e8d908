/*
 * Runs a task as validate then execute, records any thrown exception as error code 1 with its
 * message, and calls onFinish in every case. Subclasses override these hooks.
 */
package com.renmevo.littlestore.biz.activity2;

public class BizTask {
    protected Exception exception = null;
    protected String errorMessage = null;
    protected Integer errorCode = 0;
    protected boolean success = false;

    protected boolean validate() {
        return true;
    }

    protected void execute() {

    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void onFinish() {

    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The do/while(false) lets a failed validate break out and skip execute; finally still runs
     * onFinish.
     */
    public void run() {
        try {
            do {
                if (!validate()) {
                    break;
                }

                execute();
            } while (false);
        } catch (Exception e) {
            exception = e;
            errorCode = 1;
            errorMessage = e.getLocalizedMessage();
        } finally {
            onFinish();
        }
    }
}
