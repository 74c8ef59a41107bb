package com.eldabex.base.http.callback;

/**
 * 回调的基类
 *
 */

public abstract class BaseCallback<T> implements ResultCallback<T> {

    private boolean completed = false;
}
