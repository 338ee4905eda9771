/*
 * Delivers one failure code and message to the helper's tokenListener as a TokenResults result.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.utils.TokenResults;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;

class ErrorTask extends ThrowableUtils.GuardedTask {


    final PhoneNumberAuthHelper helper;
    final String errorCode;
    final String errorMessage;

    ErrorTask(PhoneNumberAuthHelper helper, TokenResultListener listener, String errorCode, String errorMessage) {
        super(listener);
        this.helper = helper;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    protected void run() {
        // helper.tokenListener is read when the task runs, not taken from the listener given to
        // super, so a setAuthListener call in between changes who receives the error. With no
        // listener the error is dropped.
        if (helper.tokenListener != null) {
            helper.tokenListener.onTokenFailed(TokenResults.create(errorCode, errorMessage));
        }
    }
}
