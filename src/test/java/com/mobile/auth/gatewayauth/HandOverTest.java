/*
 * One test checks that opening the carrier auth page after getAuthToken hands the page to
 * PhoneNumberAuthHelper's login handler. The handler keeps the page and its masked number, the
 * token listener receives exactly one token, and the page finishes. The SIM operator is set first
 * because the helper's carrier depends on it.
 */
package com.mobile.auth.gatewayauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.mobile.auth.gatewayauth.loginauth.LoginAuthHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper registers its activity callback once, when its class loads, on the Application of
 * that moment; its own sandbox (the extra instrumented package) gives it a fresh load here, as a
 * new app process would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cmic.sso")
public class HandOverTest {

    @Test
    public void carrierAuthPageIsHandedToTheLoginHandler() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        List<String> tokens = new ArrayList<>();
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(app, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                tokens.add(ret);
            }

            @Override
            public void onTokenFailed(String ret) {
            }
        });
        // A token is requested with a 5000 timeout before the page exists. Building the page below
        // with its "securityphone" extra, running only create(), is what the handover reacts to.
        helper.getAuthToken(5000);
        LoginAuthActivity activity = Robolectric.buildActivity(LoginAuthActivity.class,
                new Intent(app, LoginAuthActivity.class).putExtra("securityphone", "138****0000")).create().get();
        LoginAuthHandler handler = helper.getLoginAuthHandler();
        // Exactly one token must arrive, and the handler must hold both the extra's number and the
        // very activity instance that was built.
        assertEquals(1, tokens.size());
        assertEquals("138****0000", handler.securityPhone);
        assertEquals(activity, handler.activity);
        assertTrue(activity.isFinishing());
    }
}
