// Stand-in for the CTCC carrier's one-click login SDK handler: it answers with a token derived
// from the request id and types instead of asking the carrier's gateway.
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.carrier.CarrierAuthHandler;

public class CtccAuthHandler extends CarrierAuthHandler {

    /** A test may set a result here; startAuth then answers it as a failure. */
    public static String failure;

    CtccAuthHandler(TokenResultListener listener, int loginType) {
        super("CTCC", listener, loginType);
    }

    public static CtccAuthHandler create(Context context, TokenResultListener listener, String accessId, String accessSecret, int loginType) {
        return new CtccAuthHandler(listener, loginType);
    }

    public void startAuth(String requestId, int type, PreLoginResultListener preLoginListener) {
        answer(requestId, type, preLoginListener, failure);
    }
}
