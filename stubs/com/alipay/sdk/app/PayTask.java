// Stand-in for the Alipay SDK: no payment happens. payV2 answers "not paid" (6001) unless a
// test's own call sets resultStatus; the H5 interceptor takes no URL unless a test sets
// h5ResultCode.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static String resultStatus = "6001";
    public static String h5ResultCode;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showLoading and returns a fixed status with empty result and memo,
     * where the Alipay SDK runs the payment and reports its outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        if (h5ResultCode == null) {
            return false;
        }
        String returnUrl = Uri.parse(url).getQueryParameter("return_url");
        callback.onPayResult(new H5PayResultModel(h5ResultCode, returnUrl == null ? "" : returnUrl));
        return true;
    }
}
