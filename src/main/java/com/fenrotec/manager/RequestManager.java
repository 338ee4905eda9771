/*
 * Process-wide singleton holding a string-keyed object store and a cached thread pool. Payment
 * code caches entities such as "userInfo" and "initData" with put, then reads them back with get
 * and casts them to the expected type. runCallback hands the keys and a ResultCallback to
 * TaskRunnable, but only once activity has been set. runRequest queues a CallbackRunnable for the
 * given URL and JSON parameters.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.os.Handler;

import com.fenrotec.http.ResultCallback;
import com.quickjoy.lib.jkhttp.Response;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestManager {
    static RequestManager instance;
    public Activity activity;
    public HashMap<String, Object> data;
    /**
     * Created with the instance, so it is bound to the thread that first calls getInstance.
     */
    Handler handler = new MainHandler(this);
    int state;
    private ExecutorService executor;

    private RequestManager() {
        if (data == null) {
            data = new HashMap<>();
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * The first call creates the instance, its store and its pool; later calls return the same
     * object.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Returns null for an unknown key, and callers that cast and dereference the result will then
     * throw.
     */
    public Object get(String key) {
        return data.get(key);
    }

    public void put(String key, Object target) {
        data.put(key, target);
    }

    /**
     * While activity is null the request is dropped silently, and the callback never hears back.
     */
    public <T> void runCallback(ResultCallback<T> callback, String... keys) {
        if (activity != null) {
            executor.execute(new TaskRunnable(this, callback, keys));
        }
    }

    public void runRequest(String url, String jsonParams, ResultListener callback) {
        executor.execute(new CallbackRunnable(this, url, jsonParams, callback));
    }

    public static abstract class ResultListener {
        public abstract void onStart();

        public abstract void onProgress(int progress, int total, int percent);

        /**
         * The default accepts every status code; subclasses can override it to reject some codes.
         */
        public boolean accepts(int statusCode) {
            return true;
        }
    }

    final class CallbackHolder {
        public ResultCallback callback;
        public Response response;
        public Class type;
        public String[] keys;

        CallbackHolder() {
        }
    }

    final static class ProgressUpdate {
        public String key;
        public ResultListener listener;
        public int progress;
        public int total;
        public int percent;

        ProgressUpdate() {
        }
    }
}
