/*
 * The interface for a network call's outcome: onSuccess receives the value, onResult the failure,
 * and onStart does nothing unless overridden.
 */
package com.eldabex.base.http.callback;

import android.support.annotation.Nullable;

/**
 * 网络请求的 callback
 *
 */

public interface ResultCallback<T> {

    default void onStart() {
    }

    void onSuccess(T value);

    /**
     * 请求结果回调
     */
    boolean onResult(int code, @Nullable T object, @Nullable Throwable e);
}
