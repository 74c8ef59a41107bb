package com.eldabex.base.http.call.core;

import com.eldabex.base.http.callback.ResultCallback;

import java.io.IOException;

import retrofit2.Response;

/**
 * One API request: enqueue it with a callback, or execute it on the calling thread.
 */
public interface ApiCall<T> {
    void enqueue(ResultCallback<T> callback);

    Response<T> execute() throws IOException;

    /**
     * Runs the request on the calling thread and reports to the callback as enqueue does.
     */
    void execute(ResultCallback<T> callback);

    void cancel();
}
