package com.syrator.planet.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Background work that reports how it ended: run() does the work and calls notifySuccess() or
 * notifyError(e); the listener then hears about it on the main thread.
 */
public abstract class ResultTask implements Runnable {

    public interface ResultListener {
        void onSuccess();

        void onError(Throwable e);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResultListener listener;

    public ResultTask(ResultListener listener) {
        this.listener = listener;
    }

    protected void notifySuccess() {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    protected void notifyError(final Throwable e) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e);
                }
            });
        }
    }
}
