/*
 * Retrofit call-adapter factory that lets API methods return NihaoCall<T> and routes each result
 * through one shared handler. The factory reads T from the return type and wraps each Retrofit
 * Call in ExecutorCallbackCall, which posts results onto Retrofit's callback executor when one
 * exists. handleResponse then splits outcomes: successful business responses update the user's
 * money and reach onSuccess, business errors become ApiException and may show a toast, and HTTP
 * errors can log the user out or report a crash. The callback's onStart runs after the result
 * callback unless that callback throws.
 */
package com.syrator.time.net.http.call;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.eldabex.base.http.call.core.ApiCall;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.exception.ServerException;
import com.eldabex.base.http.model.IResponse;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.NeedLoginEvent;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.FlaggedTextHolder;
import com.syrator.time.net.http.error.ApiException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class NihaoCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so it tries the
        // next registered factory.
        if (getRawType(returnType) != NihaoCall.class) {
            return null;
        }
        // A raw NihaoCall gives no body type to decode into, so it is rejected when the service
        // method is set up.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("NihaoCall must have generic type (e.g., NihaoCall<ResponseBody>)");
        }
        // For NihaoCall<? extends Foo> this yields Foo, the type the converter decodes the body
        // into.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // May be null when Retrofit has no callback executor; results are then handled on the
        // thread that delivers the delegate's callback.
        Executor callbackExecutor = retrofit.callbackExecutor();
        return new NihaoCallAdapter<>(responseType, callbackExecutor);
    }

    private static final class NihaoCallAdapter<R> implements CallAdapter {
        private final Type responseType;
        private final Executor callbackExecutor;

        NihaoCallAdapter(Type responseType, Executor callbackExecutor) {
            this.responseType = responseType;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(@NonNull Call call) {
            return wrapCall(call);
        }

        public NihaoCall<R> wrapCall(@NonNull Call<R> call) {
            return new ExecutorCallbackCall<>(call, callbackExecutor);
        }
    }

    /**
     * Wraps one Retrofit Call; like that call it can run only once, and copy gives a fresh one
     * sharing the same executor.
     */
    private static class ExecutorCallbackCall<T> implements NihaoCall<T> {

        private final Call<T> delegate;
        private final Executor callbackExecutor;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        ExecutorCallbackCall(Call<T> delegate, Executor callbackExecutor) {
            this.delegate = delegate;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(@Nullable final ResultCallback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(@NonNull Call<T> call, @NonNull final Response<T> response) {
                    // Hopping to the executor makes handleResponse, and so the toasts and
                    // callbacks, run on that executor's thread.
                    if (callbackExecutor != null) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                handleResponse(response, callback);
                            }
                        });
                    } else {
                        handleResponse(response, callback);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<T> call, @NonNull final Throwable t) {
                    if (callbackExecutor != null) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // A failure reaches onResult with no body and code -1 or -2;
                                // exceptions thrown by the callback are printed and dropped so
                                // they do not escape the executor task.
                                if (callback != null) {
                                    try {
                                        callback.onResult(toErrorCode(t), null, t);
                                        callback.onStart();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            try {
                                callback.onResult(toErrorCode(t), null, t);
                                callback.onStart();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        // -1 for network failures, -2 for any other failure
        private int toErrorCode(Throwable t) {
            // Example: a SocketTimeoutException is an IOException and maps to -1, while an
            // IllegalStateException maps to -2.
            return t instanceof IOException ? -1 : -2;
        }

        @Override
        public Response<T> execute() throws IOException {
            // Unlike the callback variant, this returns the raw response and skips handleResponse,
            // so no money update, toast or logout happens.
            return delegate.execute();
        }

        /**
         * Synchronous path with a callback: the response goes through handleResponse on the
         * calling thread, and a failure reaches onResult as in enqueue.
         */
        @Override
        public void execute(@Nullable ResultCallback<T> callback) {
            Response<T> response;
            try {
                response = delegate.execute();
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onResult(toErrorCode(t), null, t);
                    callback.onStart();
                }
                return;
            }
            handleResponse(response, callback);
        }

        private void handleResponse(Response<T> response, @Nullable ResultCallback<T> callback) {
            // Any exception, including one thrown by the callback, is printed and swallowed; if it
            // comes before the end, onStart is not called.
            try {
                if (response.isSuccessful()) {
                    // The body can be null, for example on an empty 2xx response; null is not an
                    // IResponse, so it goes to onSuccess through the else branch.
                    T rawResponse = response.body();
                    if (rawResponse instanceof IResponse) {
                        if (((IResponse) rawResponse).isSucceeded()) {
                            if (rawResponse instanceof BaseResponse && ((BaseResponse) rawResponse).common != null) {
                                // The money update from the common block is done before the
                                // callback runs.
                                UserManager.getInstance().updateMoney(((BaseResponse) rawResponse).common);
                            }
                            if (callback != null) {
                                callback.onSuccess(rawResponse);
                            }
                        } else {
                            // The exception carries the business error code from the body, not the
                            // HTTP status, which is 2xx here.
                            ApiException apiException = new ApiException(((IResponse) rawResponse).getErrorCode(), ((IResponse) rawResponse).getErrorMessage());
                            if (apiException.isAccountInvalid() && rawResponse instanceof BaseResponse) {
                                // Code 10011 posts the server's message and download_url through
                                // the event bus.
                                EventBusManager.getInstance().post(new FlaggedTextHolder(true, ((BaseResponse) rawResponse).message, ((BaseResponse) rawResponse).download_url));
                            }
                            // the error message is shown unless the callback handled the error
                            if ((callback != null ? !callback.onResult(((IResponse) rawResponse).getErrorCode(), rawResponse, apiException) : true)) {
                                ToastUtils.show(((IResponse) rawResponse).getErrorMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(rawResponse);
                        }
                    }
                } else {
                    ApiException apiException = new ApiException(response.code(), response.message());
                    // Statuses 401, 402 and 403 count as unauthorized; the logout and
                    // NeedLoginEvent happen only when a user is logged in, but the expiry toast
                    // shows either way.
                    if (apiException.isUnauthorized()) {
                        if (UserManager.getInstance().isLoggedIn()) {
                            UserManager.getInstance().logout();
                            EventBusManager.getInstance().post(new NeedLoginEvent());
                        }
                        ToastUtils.show(R.string.your_user_info_was_expired);
                    }
                    if (response.code() == 500) {
                        CrashMonitor.report(new ServerException(response.code(), response.raw().toString()));
                    }
                    if (callback != null) {
                        // Retrofit leaves body() null for non-2xx responses, so onResult gets the
                        // HTTP status, a null body and a fresh ApiException.
                        callback.onResult(response.code(), response.body(), new ApiException(response.code(), response.message()));
                    }
                }
                if (callback != null) {
                    callback.onStart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public NihaoCall<T> copy() {
            // Cloning the delegate gives an unexecuted Retrofit call, since a Call can be executed
            // only once.
            return new ExecutorCallbackCall<T>(delegate.clone(), callbackExecutor);
        }
    }

    /**
     * Marker type the factory matches on; its methods come from ApiCall.
     */
    public interface NihaoCall<T> extends ApiCall<T> {

    }
}
