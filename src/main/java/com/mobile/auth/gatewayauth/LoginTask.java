/*
 * Backs the deprecated getAuthToken: it turns the shared vendor check off and queues
 * GetLoginTokenTask with the given type.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;

class LoginTask extends ThrowableUtils.GuardedTask {

    /**
     * Holds the caller's timeOut, forwarded as type.
     */
    final int type;
    final PhoneNumberAuthHelper helper;

    LoginTask(PhoneNumberAuthHelper helper, TokenResultListener listener, int type) {
        super(listener);
        this.helper = helper;
        this.type = type;
    }

    @Override
    protected void run() {
        // Cleared so GetLoginTokenTask skips the vendorConfigs check and startCarrierAuth
        // passes loginType 0.
        TokenResults.needVendorCheck = false;
        helper.requestLoginToken(type);
    }
}
