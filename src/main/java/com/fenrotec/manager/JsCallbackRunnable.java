package com.fenrotec.manager;

import android.os.Build;

import org.json.JSONObject;

final class JsCallbackRunnable implements Runnable {
    private String functionName;
    private String payload;
    private H5PayResultCallback owner;

    JsCallbackRunnable(H5PayResultCallback h5PayResultCallback, String functionName, String payload) {
        this.owner = h5PayResultCallback;
        this.functionName = functionName;
        this.payload = payload;
    }

    @Override
    public final void run() {
        SliderBarV2Manager manager = this.owner.jsInterface.outer;

        String functionCall = "onAliPayCallback(" + toJsStringLiteral(functionName) + "," + toJsStringLiteral(payload) + ")";
        // 低版本通过 loadUrl 执行脚本，其余使用 evaluateJavascript
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            SliderBarV2Manager.webView.loadUrl("javascript:" + functionCall);
        } else {
            SliderBarV2Manager.webView.evaluateJavascript(functionCall, new NoOpValueCallback(manager));
        }
    }

    /**
     * Percent is escaped because a javascript: URL given to loadUrl may decode %XX sequences.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }
}
