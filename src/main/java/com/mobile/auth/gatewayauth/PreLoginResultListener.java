/*
 * A callback with one success method and one failure method, where the failure also carries a
 * tracking id.
 */
package com.mobile.auth.gatewayauth;

/**
 * Receives the results of preLogin and accelerateLoginPage.
 */
public interface PreLoginResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String trackingId, String ret);
}
