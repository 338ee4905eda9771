/*
 * Test helpers for the com.fenrotec tests. until polls a condition while draining the Robolectric
 * main looper. reset returns every static field held by the SDK singletons to a known state, so no
 * test sees an activity, callback, request data or payment result left over from an earlier one.
 * Tests call reset from their @After methods.
 */
package com.fenrotec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.OrderPayManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.SliderBarV2Manager;
import com.fenrotec.manager.ThirdLoginManager;
import com.fenrotec.utils.PlayTimeWriter;
import com.qk.plugin.customservice.QKCustomService;

import java.util.function.BooleanSupplier;

/** For the com.fenrotec tests: waiting, and clearing the SDK's static state after each test. */
public final class Fixture {
    /**
     * Read once when the class loads, before any test changes it, so reset can restore the
     * access-token URL that weChatLogin points at the local server.
     */
    private static final String WX_TOKEN_URL = ThirdLoginManager.getInstance().wxAccessTokenUrl;

    /** Runs the main looper until done holds; fails after 5 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The condition is checked before each 20 ms sleep and looper idle, for at most 250
        // rounds, which gives the 5 s limit (250 × 20 ms); ok holds the last value checked.
        for (int i = 0; i < 250 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("gave up waiting", ok);
    }

    public static void reset() {
        ThirdLoginManager third = ThirdLoginManager.getInstance();
        third.wxAccessTokenUrl = WX_TOKEN_URL;
        third.callback = null;
        third.activity = null;
        QGConfig.wxAppId = QGConfig.qqAppId = "";
        ApiConfig.productCode = "";
        new SliderBarV2Manager().reset();
        SliderBarV2Manager.activity = null;
        SliderBarV2Manager.webView = null;
        OrderPayManager pay = OrderPayManager.getInstance();
        pay.activity = null;
        pay.payCallback = null;
        pay.payTypes = null;
        QKCustomService.getInstance().activity = null;
        QKCustomService.getInstance().bean = null;
        PlayTimeWriter.getInstance().stopped = true;
        PayTask.h5ResultCode = null;
        // PayFlowTest's first click expects the cancel result from this status, and its status
        // loop changes it.
        PayTask.resultStatus = "6001";
        LoginManager.instance = null;
        RequestManager.getInstance().data.clear();
        RequestManager.getInstance().activity = null;
    }
}
