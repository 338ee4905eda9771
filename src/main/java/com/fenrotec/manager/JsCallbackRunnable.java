/*
 * Calls the page function onAliPayCallback in the shared SliderBarV2Manager web view. It passes
 * the return URL and result code as quoted JavaScript strings. Older platform levels run the
 * script through a javascript: URL, while newer ones use evaluateJavascript.
 */
package com.fenrotec.manager;

import android.os.Build;

import org.json.JSONObject;

final class JsCallbackRunnable implements Runnable {
    private String returnUrl;
    private String resultCode;
    private H5PayResultCallback owner;

    JsCallbackRunnable(H5PayResultCallback h5PayResultCallback, String returnUrl, String resultCode) {
        this.owner = h5PayResultCallback;
        this.returnUrl = returnUrl;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        SliderBarV2Manager manager = this.owner.jsInterface.outer;

        String functionCall = "onAliPayCallback(" + toJsStringLiteral(returnUrl) + "," + toJsStringLiteral(resultCode) + ")";
        // 低版本通过 loadUrl 执行脚本，其余使用 evaluateJavascript
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            SliderBarV2Manager.webView.loadUrl("javascript:" + functionCall);
        } else {
            SliderBarV2Manager.webView.evaluateJavascript(functionCall, new NoOpValueCallback(manager));
        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }
}
