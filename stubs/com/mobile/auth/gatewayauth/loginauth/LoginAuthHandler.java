// Stand-in for the CUCC carrier's one-click login SDK handler: it answers with a token derived
// from the request id and types instead of asking the carrier's gateway.
package com.mobile.auth.gatewayauth.loginauth;

import android.content.Context;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.carrier.CarrierAuthHandler;

public class LoginAuthHandler extends CarrierAuthHandler {

    /** A test may set a result here; startAuth then answers it as a failure. */
    public static String failure;

    /** What the carrier's auth page handed over. */
    public String securityPhone;
    public LoginAuthActivity activity;

    LoginAuthHandler(TokenResultListener listener, int loginType) {
        super("CUCC", listener, loginType);
    }

    public static LoginAuthHandler create(Context context, TokenResultListener listener, String accessId, String accessSecret, int loginType) {
        return new LoginAuthHandler(listener, loginType);
    }

    public void startAuth(String requestId, int type, PreLoginResultListener preLoginListener) {
        answer(requestId, type, preLoginListener, failure);
    }

    public void setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    public void handleActivity(LoginAuthActivity activity) {
        this.activity = activity;
    }
}
