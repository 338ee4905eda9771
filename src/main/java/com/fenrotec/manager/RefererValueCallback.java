/*
 * Receives a script result from the web view and, when it is non-empty, strips its first and last
 * characters. It stores the result as the shared business address and then appends the configured
 * app id and an android platform parameter.
 */
package com.fenrotec.manager;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.fenrotec.activity.DeviceHelper;
import com.fenrotec.utils.QkConfig;

final class RefererValueCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object value) {
        String referer = (String) value;
        Log.e("playkit", "onReceiveValue referer:" + referer);
        // The raw value is stored first, so an empty result is kept as it is before the suffix is
        // added.
        SliderBarV2Manager.businessUrl = referer;
        // 去掉返回值两端的引号
        if (!TextUtils.isEmpty(referer))
            SliderBarV2Manager.businessUrl = referer.substring(1, referer.length() - 1);

        QkConfig appInfo = DeviceHelper.readConfig(SliderBarV2Manager.activity);
        SliderBarV2Manager.businessUrl = SliderBarV2Manager.businessUrl + "&appid=" + appInfo.firstLine + "&platform=android";
        Log.d("playkit", "businessUrl: " + SliderBarV2Manager.businessUrl);


    }

    RefererValueCallback(SliderBarV2Manager.BrowserClient browserClient) {
    }
}
