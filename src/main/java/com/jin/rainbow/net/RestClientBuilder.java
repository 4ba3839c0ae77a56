/*
 * Collects the url, params, an optional loading context and the callbacks through chained setters,
 * then build hands them all to a new RestClient.
 */
package com.jin.rainbow.net;

import android.content.Context;

import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;

import java.util.LinkedHashMap;
import java.util.Map;

public class RestClientBuilder {

    private String mUrl;
    /**
     * Insertion-ordered, so params are sent in the order they were first set; each built client
     * gets this same map.
     */
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private Context mLoadingContext;
    private ISuccess mSuccess;
    private IError mError;
    private IFailure mFailure;

    /**
     * Not public, so start from RestClient.builder().
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    /**
     * A repeated key replaces the value but keeps its first position; a null value is kept but
     * never sent.
     */
    public final RestClientBuilder setParams(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * Shows a loading dialog in this (activity) context while the request runs.
     */
    public final RestClientBuilder setLoadingView(Context context) {
        this.mLoadingContext = context;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    /**
     * Call setUrl first, because get and post read the url.
     */
    public final RestClient build() {
        return new RestClient(mUrl, mParams, mLoadingContext, mSuccess, mError, mFailure);
    }
}
