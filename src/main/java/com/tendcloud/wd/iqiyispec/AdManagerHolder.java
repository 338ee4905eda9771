/*
 * Wraps the ad SDK's static entry points: init builds the SDK configuration only once, and get
 * hands out the SDK's ad manager.
 */
package com.tendcloud.wd.iqiyispec;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once per process and hands out its manager.
 */
public class AdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Being synchronized, together with sInit, means concurrent first calls start the SDK only
     * once. Later calls, even with another appId or name, are ignored.
     */
    public static synchronized void init(Context context, String appId, String appName, boolean isLog) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName).debug(isLog).build());
        // Set only after TTAdSdk.init returns, so an exception there leaves the flag off and a
        // later call tries again.
        sInit = true;
    }
}
