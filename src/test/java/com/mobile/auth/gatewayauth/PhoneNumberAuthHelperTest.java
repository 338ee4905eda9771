/*
 * Tests PhoneNumberAuthHelper's token and pre-login calls against a SIM operator set through the
 * TelephonyManager shadow. The listeners collect token strings, and failure codes parsed from the
 * JSON they receive, so each test asserts the exact order of outcomes. In the assertions, tokens
 * read as vendor key, request id and two timeout numbers joined by dashes, and INFO gives
 * setAuthSDKInfo one entry per vendor key. Failures are steered through
 * vendorConfigFetcher.failure and through the CallLimiter singleton's blocked set and limits map,
 * each cleared before the next step.
 */
package com.mobile.auth.gatewayauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.utils.CallLimiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberAuthHelperTest {

    /**
     * Each vendor entry has its own request id, so the request id inside a token shows which entry
     * was used.
     */
    static final String INFO = "{\"1\":{\"vendorKey\":\"CUCC\",\"vendorAccessId\":\"a\",\"vendorAccessSecret\":\"s\",\"requestId\":\"r1\"},"
            + "\"2\":{\"vendorKey\":\"CMCC\",\"vendorAccessId\":\"a\",\"vendorAccessSecret\":\"s\",\"requestId\":\"r2\"},"
            + "\"3\":{\"vendorKey\":\"CTCC\",\"vendorAccessId\":\"a\",\"vendorAccessSecret\":\"s\",\"requestId\":\"r3\"}}";

    final List<String> tokens = new ArrayList<>();
    final List<String> failures = new ArrayList<>();
    /**
     * When this is set, onTokenSuccess throws, to check how the helper answers an exception coming
     * from its listener.
     */
    boolean throwOnToken;
    final TokenResultListener listener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            if (throwOnToken) {
                throw new IllegalStateException("listener broke");
            }
            tokens.add(ret);
        }

        @Override
        public void onTokenFailed(String ret) {
            failures.add(JSON.parseObject(ret).getString("code"));
        }
    };
    final PreLoginResultListener preListener = new PreLoginResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            tokens.add(ret);
        }

        @Override
        public void onTokenFailed(String trackingId, String ret) {
            failures.add(JSON.parseObject(ret).getString("code"));
        }
    };
    Application app;
    PhoneNumberAuthHelper helper;

    /**
     * Every test gets the helper from getInstance with this instance's listener, so results land
     * in this instance's lists.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        helper = PhoneNumberAuthHelper.getInstance(app, listener);
    }

    /**
     * The operator string decides the carrier. "46000" yields "CMCC", and an empty string leads to
     * failure "-10007" in the failure tests.
     */
    void sim(String operator) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    @Test
    public void loginTokenComesFromTheSimCarrier() {
        sim("46000");
        // getAuthToken needs no vendor info: it succeeds before setAuthSDKInfo, with a token
        // ending "-3000-0". getLoginToken repeats its timeout instead, so 5000 gives "-5000-5000".
        helper.getAuthToken(3000);
        helper.setAuthSDKInfo(INFO);
        helper.getLoginToken(5000);
        helper.getLoginToken(app, 4000);
        assertEquals(3, tokens.size());
        assertTrue(tokens.get(0), tokens.get(0).startsWith("CMCC-") && tokens.get(0).endsWith("-3000-0"));
        assertTrue(tokens.get(1).endsWith("-5000-5000"));
        assertTrue(tokens.get(2).endsWith("-4000-4000"));
        assertEquals(List.of(), failures);
    }

    @Test
    public void contextLoginTokenChecksTheInfoWhateverCameBefore() {
        sim("46000");
        helper.getAuthToken(3000);
        // Without vendor info this context call fails with "600017", even though getAuthToken has
        // just succeeded. After setAuthSDKInfo the same call with 900 succeeds.
        helper.getLoginToken(app, 3000);
        helper.setAuthSDKInfo(INFO);
        helper.getAuthToken(3000);
        helper.getLoginToken(app, 900);
        assertEquals(List.of("600017"), failures);
        // Index 2 is the third success, because indexes 0 and 1 hold the two getAuthToken tokens.
        assertTrue(tokens.get(2), tokens.get(2).endsWith("-900-900"));
    }

    @Test
    public void loginTokenFailures() {
        sim("46000");
        // Eight calls follow, each with one outcome. Missing vendor info gives "600017", and
        // getAuthToken with the fetch failing gives "-10002". The next getLoginToken succeeds.
        // Blocking limiter key 2 gives "-10009", and a limit of 1 on key 7 gives "-10010". The
        // throwing listener gives "600010", no SIM gives "-10007", and unparseable info gives
        // "600017" again.
        helper.getLoginToken(5000);
        helper.vendorConfigFetcher.failure = "down";
        helper.getAuthToken(5000);
        helper.setAuthSDKInfo(INFO);
        helper.getLoginToken(5000);
        helper.vendorConfigFetcher.failure = null;
        CallLimiter limiter = CallLimiter.getInstance(app);
        limiter.blocked.add(2);
        helper.getLoginToken(5000);
        limiter.blocked.clear();
        limiter.limits.put(7, 1);
        helper.getLoginToken(5000);
        limiter.limits.clear();
        sim("46003");
        throwOnToken = true;
        // The exception from onTokenSuccess does not escape. The helper reports "600010" through
        // onTokenFailed instead.
        helper.getLoginToken(5000);
        sim("");
        helper.getLoginToken(5000);
        helper.setAuthSDKInfo("not json");
        helper.getLoginToken(5000);
        assertEquals(List.of("600017", "-10002", "-10009", "-10010", "600010", "-10007", "600017"), failures);
        // With the fetch down, the carrier's entry from setAuthSDKInfo is used.
        assertEquals(List.of("CMCC-r2-5000-5000"), tokens);
    }

    @Test
    public void verifyTokenComesFromTheSimCarrier() {
        sim("46003");
        // Like getLoginToken, getVerifyToken fails with "600017" until vendor info is set, and
        // then returns a token for the SIM's vendor key.
        helper.getVerifyToken(5000);
        helper.setAuthSDKInfo(INFO);
        helper.getVerifyToken(5000);
        assertEquals(List.of("600017"), failures);
        assertEquals(1, tokens.size());
        assertTrue(tokens.get(0), tokens.get(0).startsWith("CTCC-") && tokens.get(0).endsWith("-5000-5000"));
    }

    @Test
    public void preLoginAnswersThePreLoginListener() {
        sim("46001");
        helper.setAuthSDKInfo(INFO);
        // accelerateLoginPage repeats its timeout in the token ("-3000-3000"), while preLogin's
        // token ends in "-0", like getAuthToken's.
        helper.accelerateLoginPage(3000, preListener);
        helper.preLogin(2000, preListener);
        // A null listener is accepted: neither call throws, and nothing reaches either list, not
        // even through the helper's own listener, which also adds to tokens.
        helper.accelerateLoginPage(3000, null);
        helper.preLogin(3000, null);
        assertEquals(2, tokens.size());
        assertTrue(tokens.get(0), tokens.get(0).startsWith("CUCC-") && tokens.get(0).endsWith("-3000-3000"));
        assertTrue(tokens.get(1).endsWith("-2000-0"));
        assertEquals(List.of(), failures);
    }

    @Test
    public void preLoginFailures() {
        List<String> tokenFailures = new ArrayList<>();
        // The auth listener is replaced by one whose failures must stay empty, which proves that
        // pre-login failures go only to the PreLoginResultListener passed in.
        helper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
            }

            @Override
            public void onTokenFailed(String ret) {
                tokenFailures.add(ret);
            }
        });
        sim("46001");
        helper.accelerateLoginPage(3000, preListener);
        helper.vendorConfigFetcher.failure = "down";
        helper.preLogin(3000, preListener);
        helper.vendorConfigFetcher.failure = null;
        helper.setAuthSDKInfo(INFO);
        helper.accelerateLoginPage(3000, preListener);
        CallLimiter limiter = CallLimiter.getInstance(app);
        // Limiter keys differ by call: accelerateLoginPage is capped under key 6 here,
        // getLoginToken under key 7 above, while blocking key 2 stops both preLogin and
        // getLoginToken.
        limiter.limits.put(6, 1);
        helper.accelerateLoginPage(3000, preListener);
        limiter.limits.clear();
        limiter.blocked.add(2);
        helper.preLogin(3000, preListener);
        limiter.blocked.clear();
        sim("");
        helper.preLogin(3000, preListener);
        assertEquals(List.of("600017", "-10002", "-10010", "-10009", "-10007"), failures);
        assertEquals(1, tokens.size());
        assertEquals(List.of(), tokenFailures);
    }

    @Test
    public void environmentTellsWhetherAKnownSimIsIn() {
        // With no SIM operator set, the environment is unavailable and the carrier name is empty.
        assertFalse(helper.checkEnvAvailable());
        assertEquals("", helper.getCurrentCarrierName());
        sim("46000");
        assertTrue(helper.checkEnvAvailable());
        assertEquals("CMCC", helper.getCurrentCarrierName());
    }

    @Test
    public void authPageSettingsAreKeptListedAndRemoved() {
        AuthUIConfig ui = new AuthUIConfig();
        AuthRegisterViewConfig view = new AuthRegisterViewConfig();
        AuthRegisterXmlConfig xml = new AuthRegisterXmlConfig();
        helper.setAuthUIConfig(ui);
        helper.addAuthRegistViewConfig("agree", view);
        helper.addAuthRegisterXmlConfig(xml);
        // getAuthUIConfig is static, so the UI config is read from the class rather than from the
        // helper instance.
        assertEquals(ui, PhoneNumberAuthHelper.getAuthUIConfig());
        assertEquals(view, helper.getAuthRegistViewConfigList().get("agree"));
        assertEquals(List.of(xml), helper.getAuthRegisterXmlConfigList());
        // Removing clears both the named view map and the xml list.
        helper.removeAuthRegisterViewConfig();
        helper.removeAuthRegisterXmlConfig();
        assertTrue(helper.getAuthRegistViewConfigList().isEmpty());
        assertTrue(helper.getAuthRegisterXmlConfigList().isEmpty());
    }
}
