// Stand-in for the CTCC carrier's one-click login SDK handler: it answers with a token derived
// from the request id and types instead of asking the carrier's gateway.
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CtccAuthHandler {

    /** A test may set a result here; startAuth then answers it as a failure. */
    public static String failure;

    final TokenResultListener listener;
    final int loginType;

    CtccAuthHandler(TokenResultListener listener, int loginType) {
        this.listener = listener;
        this.loginType = loginType;
    }

    public static CtccAuthHandler create(Context context, TokenResultListener listener, String accessId, String accessSecret, int loginType) {
        return new CtccAuthHandler(listener, loginType);
    }

    /**
     * Answers the pre-login listener when there is one, else the token listener.
     */
    public void startAuth(String requestId, int type, PreLoginResultListener preLoginListener) {
        String token = "CTCC-" + requestId + "-" + type + "-" + loginType;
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
