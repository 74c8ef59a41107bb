package com.eldabex.base.http.callback;

import android.support.annotation.Nullable;

import java.io.File;

/**
 * 此 Callback 仅用于下载
 *
 */
public abstract class FileCallback extends ProgressCallback<File> {


    /**
     * 下载成功时, 执行回调方法.
     */
    @Override
    public abstract void onSuccess(File value);


    /**
     * 下载失败时, 执行回调方法.
     */
    @Override
    public abstract boolean onResult(int code, @Nullable File file, @Nullable Throwable e);
}
