package com.eldabex.base.http.callback;

import android.support.annotation.Nullable;

/**
 * 回调的基类
 * <p>
 * The call reports onSuccess for a success, onResult for a failure, then onStart last in both
 * cases. Here onSuccess hands the value to {@link #completed(Object)}; onResult hands the failure
 * to {@link #onFailure}, which hands it on to onError and then onFail unless overridden (each
 * returns whether it handled the failure); onStart marks the call completed and runs
 * {@link #onFinish()}. A subclass overrides the ones it needs.
 */

public abstract class BaseCallback<T> implements ResultCallback<T> {

    private boolean completed = false;

    @Override
    public void onStart() {
        completed = true;
        onFinish();
    }

    @Override
    public void onSuccess(T value) {
        completed(value);
    }

    /**
     * The successful result.
     */
    public void completed(T value) {
    }

    @Override
    public boolean onResult(int code, @Nullable T object, @Nullable Throwable e) {
        return onFailure(code, object, e);
    }

    /**
     * The call failed: code is the server's error code or the HTTP status (-1 for no network).
     * Returns whether the failure was handled (else its message is shown).
     */
    public boolean onFailure(int code, @Nullable T object, @Nullable Throwable e) {
        return onError(code, object, e);
    }

    public boolean onError(int code, @Nullable T object, @Nullable Throwable e) {
        return onFail(code, object, e);
    }

    public boolean onFail(int code, @Nullable T object, @Nullable Throwable e) {
        return false;
    }

    /**
     * Runs after the result, for a success and for a failure.
     */
    public void onFinish() {
    }

    /**
     * Whether the call has finished (its result has been delivered).
     */
    public boolean isCompleted() {
        return completed;
    }
}
