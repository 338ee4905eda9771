/*
 * Wires the given activity into the shared PayManager and RequestManager singletons, then gathers
 * device details into request parameters and sends them to the "/v1/system/init" endpoint. The
 * reply is handled by an InitRequester built with the caller's callback, and RequestManager runs
 * it under the key "initData". The login, visitor and pay tasks in this package read that key back
 * through RequestManager.get to decide whether init has happened.
 */
package com.fenrotec;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.fenrotec.activity.DeviceHelper;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.manager.InitRequester;
import com.fenrotec.manager.PayManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.utils.PrefUtils;

final class InitTask implements Runnable {
    private Activity activity;
    private String appKey;
    private QGCallBack callback;

    InitTask(Activity activity, String appKey, QGCallBack callback) {
        this.activity = activity;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PayManager payManager = PayManager.getInstance();
        payManager.activity = activity;
        // ApiConfig is initialised here, before ApiConfig.baseUrl is read to build the request URL
        // at the end of run.
        ApiConfig.init(activity);
        payManager.configure(activity, appKey);
        RequestManager.getInstance().activity = activity;
        PayManager.attachContext(activity);
        InitRequester requester = new InitRequester(payManager, activity, callback);
        ParamsBuilder params = new ParamsBuilder(activity);
        params.put("deviceName", Build.MODEL);
        String imei = DeviceHelper.getImei(activity);
        // TextUtils.isEmpty treats null and "" alike, so ismobiledevice is "1" only when a
        // non-empty IMEI came back.
        if (TextUtils.isEmpty(imei)) {
            params.put("ismobiledevice", "0");
        } else {
            params.put("ismobiledevice", "1");
        }
        // width, height and dpi of the screen
        int[] screen = PrefUtils.getScreenInfo(activity);
        // Fields with no device source are sent as fixed values: isjailbroken "0", empty
        // pushToken, flashversion and defaultbrowser, and longitude and latitude "0". Numbers
        // become strings by concatenation with "".
        params.put("isjailbroken", "0").put("pushToken", "").put("imei", imei).put("flashversion", "").put("countryCode", PrefUtils.getCountryCode(activity))
                .put("bluetoothMac", PrefUtils.getBluetoothMac()).put("osVersion", "" + Build.VERSION.SDK_INT).put("javasupport", "1")
                .put("osName", "android").put("wifimac", DeviceHelper.getMacAddress(activity)).put("defaultbrowser", "").put("osLanguage", PrefUtils.getOsLanguage())
                .put("screenWidth", "" + screen[0]).put("screenHeight", "" + screen[1]).put("dpi", "" + screen[2]).put("imsi", PrefUtils.getImsi(activity))
                .put("netType", "" + PrefUtils.getNetType(activity)).put("longitude", "0").put("latitude", "0");
        // The builder steps run in this order: params first, then prepare, then the URL.
        ResultCallback<InitData> request = requester.setParams(params.build()).prepare().setUrl(ApiConfig.baseUrl + "/v1/system/init");
        RequestManager.getInstance().runCallback(request, "initData");
    }
}
