/*
 * A two-method callback: one method for a token success and one for a failure.
 */
package com.mobile.auth.gatewayauth;

/**
 * Receives the results of the token calls as JSON text.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
