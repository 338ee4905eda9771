// Stand-in for the CUCC carrier's one-click login SDK handler: it answers with a token derived
// from the request id and types instead of asking the carrier's gateway.
package com.mobile.auth.gatewayauth.loginauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

public class LoginAuthHandler {

    /** A test may set a result here; startAuth then answers it as a failure. */
    public static String failure;

    final TokenResultListener listener;
    final int loginType;

    /** What the carrier's auth page handed over. */
    public String securityPhone;
    public LoginAuthActivity activity;

    LoginAuthHandler(TokenResultListener listener, int loginType) {
        this.listener = listener;
        this.loginType = loginType;
    }

    public static LoginAuthHandler create(Context context, TokenResultListener listener, String accessId, String accessSecret, int loginType) {
        return new LoginAuthHandler(listener, loginType);
    }

    /**
     * Answers the pre-login listener when there is one, else the token listener.
     */
    public void startAuth(String requestId, int type, PreLoginResultListener preLoginListener) {
        String token = "CUCC-" + requestId + "-" + type + "-" + loginType;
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

    public void setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    public void handleActivity(LoginAuthActivity activity) {
        this.activity = activity;
    }
}
