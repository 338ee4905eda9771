/*
 * Loads a VendorConfig through the helper's vendorConfigFetcher, stores it on the helper and
 * resumes the login chain the caller chose. If the fetch fails, it falls back to the
 * setAuthSDKInfo entries when three of them exist. The only caller in this code is
 * GetLoginTokenTask, through fetchVendorConfig, and it passes mode 2 with checkOnly false. The
 * chain therefore resumes in startCarrierAuth, which reports on its own if vendorConfig is still
 * null.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;

/**
 * Fetches vendor config, then continues according to mode. Mode 1 calls requestLoginToken, mode 2
 * calls startCarrierAuth, and any other mode only stores the config.
 */
class FetchVendorConfigTask extends ThrowableUtils.GuardedTask {

    final PhoneNumberAuthHelper helper;

    /**
     * When true, a successful fetch only stores the config, and a failed fetch without three
     * entries reports nothing.
     */
    final boolean checkOnly;
    final int mode;
    final int type;
    /**
     * Used only in mode 2, where startCarrierAuth builds the carrier handler with it.
     */
    final Context context;


    FetchVendorConfigTask(PhoneNumberAuthHelper helper, TokenResultListener listener, boolean checkOnly, int mode, int type, Context context) {
        super(listener);
        this.helper = helper;
        this.checkOnly = checkOnly;
        this.mode = mode;
        this.type = type;
        this.context = context;
    }


    @Override
    protected void run() {
        helper.vendorConfigFetcher.fetch(new VendorConfigCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed result always replaces the stored config. If any of the four fields
                // is empty, useAuthSDKInfoEntry is called, yet the flow below still runs.
                helper.vendorConfig = JSON.parseObject(result, VendorConfig.class);
                if (helper.vendorConfig == null ||
                        TextUtils.isEmpty(helper.vendorConfig.getVendorKey()) ||
                        TextUtils.isEmpty(helper.vendorConfig.getVendorAccessId()) ||
                        TextUtils.isEmpty(helper.vendorConfig.getRequestId()) ||
                        TextUtils.isEmpty(helper.vendorConfig.getVendorAccessSecret())) {
                    helper.useAuthSDKInfoEntry();
                }
                if (!checkOnly) {
                    if (mode == 1) {
                        helper.requestLoginToken(type);
                    }
                    if (mode == 2) {
                        helper.startCarrierAuth(context, type);
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // The fallback ignores checkOnly: with three entries it picks the current
                // carrier's entry and resumes according to mode. If that carrier type has no
                // entry, vendorConfig keeps its earlier value, possibly null, and startCarrierAuth
                // then reports the error.
                if (helper.vendorConfigs != null && helper.vendorConfigs.size() == 3) {
                    helper.useAuthSDKInfoEntry();
                    if (mode == 1) {
                        helper.requestLoginToken(type);
                    }
                    if (mode == 2) {
                        helper.startCarrierAuth(context, type);
                    }

                } else {
                    if (!checkOnly) {
                        helper.reportError("-10002", "获取运营商配置信息失败 " + errorMsg);
                    }
                }
            }
        });
    }
}
