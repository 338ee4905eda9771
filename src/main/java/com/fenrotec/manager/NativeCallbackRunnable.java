/*
 * Hands a JSON payload to the slider bar's web page. The JSON text is Base64-encoded without line
 * breaks and passed to the page's onNativeCallback function, so quotes in the JSON cannot break
 * the javascript: URL.
 */
package com.fenrotec.manager;

import android.util.Base64;

import org.json.JSONObject;

final class NativeCallbackRunnable implements Runnable{
    @Override
    public void run(){
        String encodeToString = Base64.encodeToString(this.payload.toString().getBytes
                (), Base64.NO_WRAP);
        SliderBarV2Manager.webView.loadUrl("javascript:onNativeCallback('"
                + encodeToString + "')");
    }

    private JSONObject payload;
    NativeCallbackRunnable(SliderBarV2Manager manager, JSONObject param) {
        this.payload = param;
    }
}
