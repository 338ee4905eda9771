/*
 * Runnable that calls a named JavaScript function in CpLoginActivity's web view, passing params as
 * one JSON string argument; run it on the web view's UI thread.
 */
package com.fenrotec.activity;

import org.json.JSONObject;

final class JsCallTask implements Runnable {
    private JSONObject params;
    private String functionName;
    private CpLoginActivity activity;

    JsCallTask(CpLoginActivity activity, String functionName, JSONObject params) {
        this.activity = activity;
        this.functionName = functionName;
        this.params = params;
    }

    @Override
    public final void run() {
        // Escape so the JSON text stays inside the single-quoted JavaScript string
        String json = params.toString().replace("\\", "\\\\").replace("'", "\\'");
        // For example, function f with {"k":"x"} loads javascript:f('{"k":"x"}').
        activity.webView.loadUrl("javascript:" + functionName + "('" + json + "')");
    }

}
