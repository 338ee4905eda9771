/*
 * Gates the public getLoginToken(int) and getVerifyToken. It turns the vendor check on and queues
 * GetLoginTokenTask only when setAuthSDKInfo left exactly three parsed entries; otherwise it
 * reports 600017 through tokenListener.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;

class ConfigCheckTask extends ThrowableUtils.GuardedTask {

    final PhoneNumberAuthHelper helper;
    final int type;

    ConfigCheckTask(PhoneNumberAuthHelper helper, TokenResultListener listener, int type) {
        super(listener);
        this.helper = helper;
        this.type = type;
    }

    @Override
    protected void run() {
        TokenResults.needVendorCheck = true;
        if (helper.vendorConfigs == null || helper.vendorConfigs.size() != 3) {
            helper.reportError("600017", "AppID Secret解析失败");
        } else {
            helper.requestLoginToken(type);
        }
    }
}
