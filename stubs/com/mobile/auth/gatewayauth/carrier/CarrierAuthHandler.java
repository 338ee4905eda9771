// Stand-in for what the carriers' one-click login SDK handlers share: each answers with a token
// derived from the request id and types instead of asking the carrier's gateway.
package com.mobile.auth.gatewayauth.carrier;

import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public abstract class CarrierAuthHandler {
    final String carrier;
    final TokenResultListener listener;
    final int loginType;

    protected CarrierAuthHandler(String carrier, TokenResultListener listener, int loginType) {
        this.carrier = carrier;
        this.listener = listener;
        this.loginType = loginType;
    }

    /**
     * Answers the pre-login listener when there is one, else the token listener; a failure set by a test wins.
     */
    protected void answer(String requestId, int type, PreLoginResultListener preLoginListener, String failure) {
        String token = carrier + "-" + requestId + "-" + type + "-" + loginType;
        if (preLoginListener != null) {
            if (failure != null) {
                preLoginListener.onTokenFailed(requestId, failure);
            } else {
                preLoginListener.onTokenSuccess(token);
            }
        } else if (listener != null) {
            if (failure != null) {
                listener.onTokenFailed(failure);
            } else {
                listener.onTokenSuccess(token);
            }
        }
    }
}
