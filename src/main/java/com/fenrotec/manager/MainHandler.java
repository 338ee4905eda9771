/*
 * Bound to the main looper, so every callback it calls runs on the UI thread, whichever worker
 * posted the message. Two kinds of message share it: ProgressUpdate objects from CallbackRunnable,
 * and CallbackHolder objects that carry a response, the target type and the store keys. Results
 * are written into the RequestManager's store before the callback runs, so onSuccess can already
 * read them back.
 */
package com.fenrotec.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickjoy.lib.jkhttp.Response;

/**
 * Delivers answers on the main thread. A 2xx answer is parsed, its "timestamp" and the result are
 * stored under their keys, then onSuccess runs; any other answer gives onFailed with the answer's
 * id and message.
 */
final class MainHandler extends Handler {
    private final RequestManager manager;

    MainHandler(RequestManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof RequestManager.ProgressUpdate) {
            RequestManager.ProgressUpdate update = (RequestManager.ProgressUpdate) message.obj;
            if (message.what == 1) {
                update.listener.onStart();
            } else {
                update.listener.onProgress(update.progress, update.total, update.percent);
            }
            return;
        }
        // Any message object that is not a ProgressUpdate is taken to be a CallbackHolder.
        RequestManager.CallbackHolder holder = (RequestManager.CallbackHolder) message.obj;
        Response response = holder.response;
        JsonObject json = null;
        try {
            // Parsed once up front so the failure branch can read id and message; a body that
            // isn't JSON, or is a JSON array, leaves json null.
            JsonElement element = JsonParser.parseString(response.body);
            json = element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            // not JSON
        }
        if (response.code < 200 || response.code > 299) {
            // For example, 404 with the body {"id":3,"message":"x"} gives onFailed(3, "x"), and
            // 500 with a plain-text body gives onFailed(500, body).
            int code = json != null && json.has("id") ? json.get("id").getAsInt() : response.code;
            String msg = json != null && json.has("message") ? json.get("message").getAsString() : response.body;
            holder.callback.onFailed(code, msg);
            return;
        }
        Object result;
        try {
            // A String target skips Gson and passes the raw body on. A body that doesn't fit the
            // type gives onFailed(-1, exception text), even though the status was 2xx.
            result = holder.type == String.class ? response.body : new Gson().fromJson(response.body, holder.type);
        } catch (RuntimeException e) {
            holder.callback.onFailed(-1, e.toString());
            return;
        }
        if (json != null && json.has("timestamp")) {
            // Stored before the result keys and the callback, so the latest server timestamp is in
            // place when onSuccess runs.
            manager.put("timestamp", json.get("timestamp").getAsString());
        }
        if (holder.keys != null) {
            // The same object goes under every key; a null key array stores nothing.
            for (String key : holder.keys) {
                manager.put(key, result);
            }
        }
        holder.callback.resultRef.set(result);
        holder.callback.onSuccess(result);
    }
}
