/*
 * Runs the accelerated pre-login path, which reports to a PreLoginResultListener. It checks call
 * limits and Checker, makes sure a VendorConfig is present, then starts the auth handler that
 * matches the current carrier type. It is queued by PreLoginTask and PreLoginCheckTask, which set
 * the shared TokenResults.needVendorCheck flag; this task reads that flag to choose its entry
 * check and the loginType. Failures raised here go to preLoginListener with a tracking id from
 * CarrierUtils. A missing config is fetched first, and the task is then queued again through
 * helper.accelerateLogin.
 */
package com.mobile.auth.gatewayauth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.cmcc.CmccAuthHandler;
import com.mobile.auth.gatewayauth.ctcc.CtccAuthHandler;
import com.mobile.auth.gatewayauth.loginauth.LoginAuthHandler;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.CallLimiter;
import com.mobile.auth.gatewayauth.utils.Checker;
import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;

class AccelerateLoginTask extends ThrowableUtils.GuardedTask {

    /**
     * Holds the value the public call received as timeOut. It goes unchanged to startAuth and
     * becomes loginType only when needVendorCheck is set.
     */
    final int type;
    /**
     * Receives every failure raised in this task and is handed to the handler's startAuth.
     * PreLoginTask and PreLoginCheckTask create this task only when the listener is non-null,
     * though the fetch-failure branch still checks it.
     */
    final PreLoginResultListener preLoginListener;
    final PhoneNumberAuthHelper helper;

    AccelerateLoginTask(PhoneNumberAuthHelper helper, TokenResultListener listener, PreLoginResultListener preLoginListener, int type) {
        super(listener);
        this.helper = helper;
        this.preLoginListener = preLoginListener;
        this.type = type;
    }

    @Override
    protected void run() {
        // The checks run in this order: limit 6, then block 2, then Checker. If Checker.check
        // returns true the task ends with no callback from this code.
        if (CallLimiter.getInstance(helper.appContext).isLimitReached(6)) {
            preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("-10010", "该功能已达最大调用次数"));
        } else if (CallLimiter.getInstance(helper.appContext).isBlocked(2)) {
            preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("-10009", "系统维护，功能不可用"));
        } else if (!Checker.check(helper.appContext, helper.tokenListener)) {
            if (helper.vendorConfig == null) {
                // With no config yet it is fetched first. On success the flow continues through
                // accelerateLogin even when useAuthSDKInfoEntry was called for empty fields.
                helper.vendorConfigFetcher.fetch(new VendorConfigCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // helper.accelerateLogin queues a fresh task, so every check above runs
                        // again once the config is stored.
                        helper.vendorConfig = JSON.parseObject(result, VendorConfig.class);
                        if (helper.vendorConfig == null ||
                                TextUtils.isEmpty(helper.vendorConfig.getVendorKey()) ||
                                TextUtils.isEmpty(helper.vendorConfig.getVendorAccessId()) ||
                                TextUtils.isEmpty(helper.vendorConfig.getRequestId()) ||
                                TextUtils.isEmpty(helper.vendorConfig.getVendorAccessSecret())) {
                            helper.useAuthSDKInfoEntry();
                        }
                        helper.accelerateLogin(type, preLoginListener);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (preLoginListener != null) {
                            preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("-10002", "获取运营商配置信息失败" + errorMsg));
                        }
                    }
                });
            } else {
                // A cached config still needs the three parsed AppID/secret entries when the vendor
                // check applies.
                if (TokenResults.needVendorCheck && (helper.vendorConfigs == null || helper.vendorConfigs.size() != 3)) {
                    if (TokenResults.needVendorCheck) {
                        preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("600017", "AppID Secret解析失败"));
                    } else {
                        preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("-10002", "获取运营商配置信息失败"));
                    }
                } else {
                    // A vendor key for the current carrier that differs from the cached one calls
                    // useAuthSDKInfoEntry before auth starts.
                    if (!CarrierUtils.getVendorKey(helper.appContext).equals(helper.vendorConfig.getVendorKey())) {
                        helper.useAuthSDKInfoEntry();
                    }
                    int curType = CarrierUtils.getCarrierType(helper.appContext);
                    // The call is recorded under 6 before the carrier switch, so a run that ends
                    // in the default -10007 branch still counts.
                    CallLimiter.getInstance(helper.appContext).record(6);
                    // Example: PreLoginTask clears the flag, so type 3000 gives loginType 0 while
                    // startAuth still receives 3000. After PreLoginCheckTask the handler gets 3000
                    // in both places.
                    int loginType = TokenResults.needVendorCheck ? type : 0;
                    // The new handler is stored on the helper and replaces any earlier one, so the
                    // getters and the lifecycle callback (which uses loginAuthHandler) reach the
                    // latest one. It is built with helper.tokenListener, but its startAuth gets
                    // preLoginListener.
                    switch (curType) {
                        case 1:
                            helper.loginAuthHandler = LoginAuthHandler.create(helper.appContext, helper.tokenListener, helper.vendorConfig.getVendorAccessId(), helper.vendorConfig.getVendorAccessSecret(), loginType);
                            helper.loginAuthHandler.startAuth(helper.vendorConfig.getRequestId(), type, preLoginListener);
                            break;
                        case 2:
                            helper.cmccAuthHandler = CmccAuthHandler.create(helper.appContext, helper.tokenListener, helper.vendorConfig.getVendorAccessId(),
                                    helper.vendorConfig.getVendorAccessSecret(), loginType);
                            helper.cmccAuthHandler.startAuth(helper.vendorConfig.getRequestId(), type, preLoginListener);
                            break;
                        case 3:
                            helper.ctccAuthHandler = CtccAuthHandler.create(helper.appContext, helper.tokenListener, helper.vendorConfig.getVendorAccessId(),
                                    helper.vendorConfig.getVendorAccessSecret(), loginType);
                            helper.ctccAuthHandler.startAuth(helper.vendorConfig.getRequestId(), type, preLoginListener);
                            break;
                        default:
                            preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("-10007", "无法判运营商"));
                            break;
                    }

                }
            }
        }
    }


}
