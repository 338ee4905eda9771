/*
 * The fluent setters fill the request before RequestManager.runCallback takes it. MainHandler then
 * sets resultRef and calls onSuccess, or calls onFailed with a code and a message.
 */
package com.fenrotec.http;

import java.util.concurrent.atomic.AtomicReference;

/**
 * One request and its answer: the body, POST or GET, and the URL. The answer is parsed into T
 * (raw text when T is String or not given) and delivered on the main thread.
 */
public abstract class ResultCallback<T> {
    /**
     * Set to the parsed answer just before onSuccess, so it can be read later.
     */
    public final AtomicReference<T> resultRef = new AtomicReference<>();
    public String params;
    public boolean post;
    public String url;

    public ResultCallback<T> setParams(String params) {
        this.params = params;
        return this;
    }

    /**
     * Sends the request as a POST; without it the request is a GET.
     */
    public ResultCallback<T> prepare() {
        this.post = true;
        return this;
    }

    public ResultCallback<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String msg);
}
