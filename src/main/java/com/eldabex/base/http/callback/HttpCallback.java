package com.eldabex.base.http.callback;

import android.support.annotation.Nullable;

/**
 * A callback that reports a failure to {@link #onFail} (and from there to {@link #onFailure}) and
 * then always runs {@link #onFinish()}, after a success as after a failure.
 */
public abstract class HttpCallback<T> implements ResultCallback<T> {

    @Override
    public abstract void onSuccess(T value);

    @Override
    public boolean onResult(int code, @Nullable T object, @Nullable Throwable e) {
        return onFail(code, object, e);
    }

    /**
     * Returns whether the failure was handled (else its message is shown).
     */
    public boolean onFail(int code, @Nullable T object, @Nullable Throwable e) {
        onFailure(code, object, e);
        return false;
    }

    public void onFailure(int code, @Nullable T object, @Nullable Throwable e) {
    }

    /**
     * The call reports onStart after its result; it ends the call here.
     */
    @Override
    public void onStart() {
        onFinish();
    }

    /**
     * Runs after the result, for a success and for a failure.
     */
    public void onFinish() {
    }
}
