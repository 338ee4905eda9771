/*
 * Performs one HTTP request on whichever thread runs it and passes the result to the main thread
 * through RequestManager's handler. run fills a CallbackHolder with the callback, the keys, the
 * type to parse into and a Response. open prepares the connection and writes any POST body, and
 * read turns a stream into text. Every path, including a thrown exception, ends in exactly one
 * message with what 0.
 */
package com.fenrotec.manager;

import com.fenrotec.http.ResultCallback;
import com.quickjoy.lib.jkhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs one request off the main thread and hands the answer to the main handler.
 */
final class TaskRunnable implements Runnable {
    private final RequestManager manager;
    private final ResultCallback callback;
    private final String[] keys;

    TaskRunnable(RequestManager manager, ResultCallback callback, String[] keys) {
        this.manager = manager;
        this.callback = callback;
        this.keys = keys;
    }

    @Override
    public void run() {
        RequestManager.CallbackHolder holder = manager.new CallbackHolder();
        holder.callback = callback;
        holder.keys = keys;
        // The answer is parsed into the callback's type argument; a raw callback gets the text.
        Type type = callback.getClass().getGenericSuperclass();
        // Example: an anonymous subclass of ResultCallback<User> gives User.class; a class with no
        // type argument gets String.class.
        holder.type = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
        try {
            // Params are sent only when callback.post is set; otherwise the null body makes open
            // issue a GET.
            HttpURLConnection connection = open(callback.url, callback.post ? callback.params : null);
            int code = connection.getResponseCode();
            // Status 400 and above reads the error stream, which may be null and then reads as "";
            // lower codes read the normal stream.
            holder.response = new Response(code, read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
        } catch (Exception e) {
            // -1 stands for a failure before any status arrived, and the exception text becomes
            // the body.
            holder.response = new Response(-1, e.toString());
        }
        // The holder travels as the message's obj, so the handler gets the callback and the
        // response together.
        manager.handler.sendMessage(manager.handler.obtainMessage(0, holder));
    }

    /**
     * A POST sends the body as JSON; a null body means GET.
     */
    static HttpURLConnection open(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both connect and read give up after 15 s, so a stalled server ends as the -1 response
        // and does not hold the thread forever.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the output stream ends the body; getResponseCode later sends the request and
            // reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
        // across two 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }
}
