// Stand-in for the CMCC carrier's one-click login SDK handler: it answers with a token derived
// from the request id and types instead of asking the carrier's gateway.
package com.mobile.auth.gatewayauth.cmcc;

import android.content.Context;

import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.carrier.CarrierAuthHandler;

public class CmccAuthHandler extends CarrierAuthHandler {

    /** A test may set a result here; startAuth then answers it as a failure. */
    public static String failure;

    CmccAuthHandler(TokenResultListener listener, int loginType) {
        super("CMCC", listener, loginType);
    }

    public static CmccAuthHandler create(Context context, TokenResultListener listener, String accessId, String accessSecret, int loginType) {
        return new CmccAuthHandler(listener, loginType);
    }

    public void startAuth(String requestId, int type, PreLoginResultListener preLoginListener) {
        answer(requestId, type, preLoginListener, failure);
    }
}
