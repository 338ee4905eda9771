/*
 * Runs on a worker thread. It posts a start message, opens the connection through
 * TaskRunnable.open and streams the body in 4 KB chunks, posting progress after each chunk.
 * Messages with what 1 and 2 match the ProgressUpdate branch of MainHandler, which calls onStart
 * or onProgress on the main thread.
 */
package com.fenrotec.manager;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Posts JSON off the main thread and reports start and reading progress to the listener on the
 * main thread.
 */
final class CallbackRunnable implements Runnable {
    private final RequestManager manager;
    private final String url;
    private final String jsonParams;
    private final RequestManager.ResultListener listener;

    CallbackRunnable(RequestManager manager, String url, String jsonParams, RequestManager.ResultListener listener) {
        this.manager = manager;
        this.url = url;
        this.jsonParams = jsonParams;
        this.listener = listener;
    }

    @Override
    public void run() {
        // what 1 means start; it is sent before any network work, so the listener sees it even if
        // the request then fails.
        post(1, 0, 0, 0);
        try {
            HttpURLConnection connection = TaskRunnable.open(url, jsonParams == null ? "" : jsonParams);
            int status = connection.getResponseCode();
            // A status the listener rejects, or any status of 400 or more, ends the run with no
            // further message, so the listener only ever got onStart.
            if (!listener.accepts(status) || status >= 400) {
                return;
            }
            // -1 when the server sends no length; percent then stays 0.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            int done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                done += n;
                // done adds up over chunks; 2048 of 8192 bytes read gives percent 25.
                post(2, done, total, total > 0 ? done * 100 / total : 0);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(int what, int progress, int total, int percent) {
        RequestManager.ProgressUpdate update = new RequestManager.ProgressUpdate();
        update.listener = listener;
        update.progress = progress;
        update.total = total;
        update.percent = percent;
        // The message carries the update as obj; what tells MainHandler whether to call onStart or
        // onProgress.
        manager.handler.sendMessage(manager.handler.obtainMessage(what, update));
    }
}
