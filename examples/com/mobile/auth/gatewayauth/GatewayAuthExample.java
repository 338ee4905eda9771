/*
 * Robolectric test of the one-click login helper across SIM operators. It builds
 * PhoneNumberAuthHelper with a token listener and gives it vendor settings for three carriers.
 * Then, for each of four operator codes, it sets the SIM operator and calls the carrier lookup,
 * the environment check, the token request and the pre-login. Both listeners only print, so the
 * output pairs each operator with what the helper reported.
 */
package com.mobile.auth.gatewayauth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-click login on a SIM of each carrier: the app's calls, and what its listeners get.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayAuthExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // This listener is given to getInstance; accelerateLoginPage gets the separate listener
        // built below.
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(app, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                System.out.println("  token listener, success: " + ret);
            }

            @Override
            public void onTokenFailed(String ret) {
                System.out.println("  token listener, failed: " + ret);
            }
        });
        PreLoginResultListener preListener = new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                System.out.println("  pre-login listener, success: " + ret);
            }

            @Override
            public void onTokenFailed(String trackingId, String ret) {
                System.out.println("  pre-login listener, failed: " + ret);
            }
        };
        // Three entries keyed "1" to "3", each with a vendor key, access id, secret and request
        // id.
        String info = "{\"1\":{\"vendorKey\":\"CUCC\",\"vendorAccessId\":\"id1\",\"vendorAccessSecret\":\"secret1\",\"requestId\":\"req1\"},"
                + "\"2\":{\"vendorKey\":\"CMCC\",\"vendorAccessId\":\"id2\",\"vendorAccessSecret\":\"secret2\",\"requestId\":\"req2\"},"
                + "\"3\":{\"vendorKey\":\"CTCC\",\"vendorAccessId\":\"id3\",\"vendorAccessSecret\":\"secret3\",\"requestId\":\"req3\"}}";
        System.out.println("setAuthSDKInfo " + info);
        helper.setAuthSDKInfo(info);
        // Each pass replaces the SIM operator on the shadow TelephonyManager, so every call in
        // that pass sees that operator.
        for (String operator : new String[]{"46001", "46000", "46003", "31026"}) {
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
            System.out.println("SIM operator " + operator + ": carrier \"" + helper.getCurrentCarrierName()
                    + "\", environment available " + helper.checkEnvAvailable());
            System.out.println(" getLoginToken(5000)");
            helper.getLoginToken(5000);
            System.out.println(" accelerateLoginPage(5000)");
            helper.accelerateLoginPage(5000, preListener);
        }
    }
}
