/*
 * Backs accelerateLoginPage. When a listener is present, it turns the vendor check on and queues
 * AccelerateLoginTask only if setAuthSDKInfo left exactly three parsed entries. Otherwise it fails
 * with 600017 on that listener.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;

class PreLoginCheckTask extends ThrowableUtils.GuardedTask {

    final int type;
    final PreLoginResultListener preLoginListener;
    final PhoneNumberAuthHelper helper;

    PreLoginCheckTask(PhoneNumberAuthHelper helper, TokenResultListener listener, PreLoginResultListener preLoginListener, int type) {
        super(listener);
        this.helper = helper;
        this.preLoginListener = preLoginListener;
        this.type = type;
    }

    @Override
    protected void run() {
        // A null listener makes the call a no-op, since every failure here is reported only
        // through it; the shared flag is left untouched.
        if (preLoginListener != null) {
            TokenResults.needVendorCheck = true;
            if (helper.vendorConfigs == null || helper.vendorConfigs.size() != 3) {
                preLoginListener.onTokenFailed(CarrierUtils.getTrackingId(helper.appContext), TokenResults.create("600017", "AppID Secret解析失败"));
            } else {
                helper.accelerateLogin(type, preLoginListener);
            }
        }
    }
}
