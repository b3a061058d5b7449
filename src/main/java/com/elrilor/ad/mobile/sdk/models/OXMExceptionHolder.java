/*
 * A null exception means success, and that is the test OXMBaseAsyncTask uses to call either
 * success or failed.
 */
package com.elrilor.ad.mobile.sdk.models;

/**
 * A background task's result that may carry the exception the task met instead.
 */
public class OXMExceptionHolder {
    private Exception mException;

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }
}
