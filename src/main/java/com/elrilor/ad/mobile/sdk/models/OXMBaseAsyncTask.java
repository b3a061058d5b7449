/*
 * Base for the SDK's background jobs. doInBackground runs the subclass's inBackground on
 * AsyncTask's worker thread, and the result records any failure instead of throwing it.
 * onPostExecute then passes that result on the UI thread to the one listener; with no listener
 * set, the result is dropped.
 */
package com.elrilor.ad.mobile.sdk.models;

import android.os.AsyncTask;

/**
 * Runs inBackground off the UI thread, then tells the response listener on the UI thread: failed with the result's
 * exception, or success with the result.
 */
public abstract class OXMBaseAsyncTask<P, R extends OXMExceptionHolder> extends AsyncTask<P, Void, R> {

    public interface ResponseListener<T> {
        void success(T response);

        void failed(Exception e);
    }

    private ResponseListener<R> mResponseListener;

    public void setResponseListener(ResponseListener<R> responseListener) {
        mResponseListener = responseListener;
    }

    public abstract R inBackground(P... params);

    @Override
    protected final R doInBackground(P... params) {
        // final, so subclasses always go through inBackground. Tests call inBackground directly to
        // run the work synchronously.
        return inBackground(params);
    }

    @Override
    protected void onPostExecute(R result) {
        if (mResponseListener != null) {
            // The result must not be null: a null from inBackground throws here, on the UI thread.
            if (result.getException() != null) {
                mResponseListener.failed(result.getException());
            } else {
                mResponseListener.success(result);
            }
        }
    }
}
