/*
 * Backs the deprecated preLogin. It turns the shared vendor check off, so AccelerateLoginTask
 * needs no parsed entries and passes loginType 0, then queues that task.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;

class PreLoginTask extends ThrowableUtils.GuardedTask {

    final int type;
    final PreLoginResultListener preLoginListener;
    final PhoneNumberAuthHelper helper;

    PreLoginTask(PhoneNumberAuthHelper helper, TokenResultListener listener, PreLoginResultListener preLoginListener, int type) {
        super(listener);
        this.helper = helper;
        this.preLoginListener = preLoginListener;
        this.type = type;
    }

    @Override
    protected void run() {
        // With a null listener nothing runs and the flag stays unchanged.
        if (preLoginListener != null) {
            TokenResults.needVendorCheck = false;
            helper.accelerateLogin(type, preLoginListener);
        }
    }
}
