/*
 * WebView script-result callback that only logs the returned value; the constructor keeps nothing
 * from its argument.
 */
package com.fenrotec.manager;

import android.util.Log;
import android.webkit.ValueCallback;

final class JsValueCallback implements ValueCallback{
    @Override
    public final void onReceiveValue(Object value) {
        Log.d("quickgame","onReceiveValue： "+(String)value);
    }

    JsValueCallback(SliderBarV2Manager.UIRecive uiRecive) {
    }
}
