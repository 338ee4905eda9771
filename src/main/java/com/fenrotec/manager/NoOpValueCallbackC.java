/*
 * ValueCallback that discards every value it receives, for calls that need a callback but no
 * result.
 */
package com.fenrotec.manager;

import android.webkit.ValueCallback;

final class NoOpValueCallbackC implements ValueCallback {

        @Override
        public void onReceiveValue(Object value){

        }


    NoOpValueCallbackC(SliderBarV2Manager sliderBarV2Manager) {
    }
}
