/*
 * Receives the Alipay SDK's web payment result and logs its result code. It then hands the return
 * address and the result code to a JsCallbackRunnable posted to the UI thread.
 */
package com.fenrotec.manager;

import android.util.Log;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

final class H5PayResultCallback implements H5PayCallback {
    @Override
    public void onPayResult(H5PayResultModel h5PayResultModel) {
        Log.e("gameBox", "callAliPay  onPayResult " + h5PayResultModel.getResultCode());

        final String url = h5PayResultModel.getReturnUrl();
        final String result = h5PayResultModel.getResultCode();

        // runOnUiThread runs the runnable at once if already on the UI thread; otherwise it queues
        // it.
        SliderBarV2Manager.activity.runOnUiThread(new JsCallbackRunnable(this, url, result));
    }

    final SliderBarV2Manager.QuickGameJsInterface jsInterface;

    H5PayResultCallback(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
        this.jsInterface = quickGameJsInterface;
    }
}
