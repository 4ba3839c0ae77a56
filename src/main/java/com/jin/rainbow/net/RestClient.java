/*
 * Builds one OkHttp request from a url and a parameter map, sends it asynchronously, and hands the
 * outcome back on the main thread. RestClientBuilder collects the settings. get or post turns the
 * params into a query string or a form body, and both pass the request to request. request counts
 * the call in PENDING, shows an optional ProgressDialog and enqueues it. Every completion, whether
 * a response, an unreadable body or an I/O failure, ends in exactly one deliver call, which
 * dismisses the dialog, runs the matching callback and lowers PENDING. Relative urls rely on
 * RainBow.init having set the host first.
 */
package com.jin.rainbow.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request: GET sends the params in the query string, POST as a form body. The answer is
 * handed to the callbacks on the main thread: 2xx → success(body), other codes → error(code,
 * message), I/O failure → failure(). Missing callbacks are skipped.
 */
public class RestClient {

    /**
     * A single client, so every request shares its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run where they can touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Raised in request and lowered in deliver; e.g. with two calls in flight it reads 2 until
     * both callbacks have run.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final String mUrl;
    /**
     * This is the builder's own map, not a copy, so later setParams calls on that builder change
     * it.
     */
    private final Map<String, Object> mParams;
    /**
     * Null means no loading dialog is shown.
     */
    private final Context mLoadingContext;
    private final ISuccess mSuccess;
    private final IError mError;
    private final IFailure mFailure;

    RestClient(String url, Map<String, Object> params, Context loadingContext,
               ISuccess success, IError error, IFailure failure) {
        this.mUrl = url;
        this.mParams = params;
        this.mLoadingContext = loadingContext;
        this.mSuccess = success;
        this.mError = error;
        this.mFailure = failure;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * Requests started whose callback has not run yet.
     */
    public static int pending() {
        return PENDING.get();
    }

    public void get() {
        // Parameters are appended to any query already in the url; e.g. "list?page=1" plus size=10
        // gives "list?page=1&size=10".
        HttpUrl.Builder url = HttpUrl.parse(fullUrl()).newBuilder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            // A null value is left out rather than sent as "null".
            if (param.getValue() != null) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        request(new Request.Builder().url(url.build()).get().build());
    }

    public void post() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            if (param.getValue() != null) {
                // String.valueOf turns non-text values into text, e.g. an int sex of 2 is sent as
                // "2".
                body.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        request(new Request.Builder().url(fullUrl()).post(body.build()).build());
    }

    private String fullUrl() {
        // Absolute urls skip the host. Any other url, including one starting with '/', is appended
        // to the host as it stands; e.g. host "H/" plus "user/detail/edit" gives
        // "H/user/detail/edit".
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            return mUrl;
        }
        return RainBow.getApiHost() + mUrl;
    }

    private void request(Request request) {
        // Counted before the call is enqueued, so pending() already includes a request that has
        // started.
        PENDING.incrementAndGet();
        final ProgressDialog loading = mLoadingContext == null ? null
                : ProgressDialog.show(mLoadingContext, null, "加载中...");
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(loading, new Runnable() {
                    @Override
                    public void run() {
                        if (mFailure != null) {
                            mFailure.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Code and message are read here because the finally block closes the response.
                final int code = response.code();
                final String message = response.message();
                final String body;
                try {
                    // Reads the whole body into memory; a read error is reported as a failure, not
                    // as an error.
                    body = response.body().string();
                } catch (IOException e) {
                    // Going through onFailure keeps it to one deliver per request, so PENDING
                    // stays balanced.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(loading, new Runnable() {
                    @Override
                    public void run() {
                        // e.g. 200 or 204 go to success; 404 or 500 go to error with their code
                        // and reason.
                        if (code >= 200 && code < 300) {
                            if (mSuccess != null) {
                                mSuccess.onSuccess(body);
                            }
                        } else if (mError != null) {
                            mError.onError(code, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the callback on the main thread, after the loading dialog is gone; the request stops
     * counting as pending once the callback has run.
     */
    private static void deliver(final ProgressDialog loading, final Runnable callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    callback.run();
                } finally {
                    // Inside finally, so a callback that throws still lowers the count.
                    PENDING.decrementAndGet();
                }
            }
        });
    }
}
