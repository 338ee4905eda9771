/*
 * Robolectric tests that drive the pay screens. The web pay page loads its "url" extra and sends
 * app-scheme links through a confirm dialog. The scan pay screen's fragment loads its own URL. The
 * success screen's result code flows back into PayActivity and then to the OrderPayManager
 * callback. Each test builds activities from Intents, works them through shadows, and idles the
 * main looper so that posted work runs before the assertions.
 */
package com.fenrotec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.fenrotec.Fixture;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.fragment.pay.ScanPayFragment;
import com.fenrotec.manager.OrderPayManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    @After
    public void reset() {
        Fixture.reset();
    }

    @Test
    public void webPayPageAsksToInstallAlipayWhenNoAppOpensTheLink() {
        AliWebPayActivity page = Robolectric.buildActivity(AliWebPayActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/pay/1")).setup().get();
        // setup() runs the whole create-start-resume pass, so the page has already loaded the
        // extra's URL into its WebView by this point.
        assertEquals("http://127.0.0.1/pay/1", shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // An ordinary http link is left to the WebView (false). The app-scheme link is intercepted
        // (true) and, as the next lines show, raises a dialog.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/pay/2"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startApp?id=1"));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button makes the page start an activity whose data is the download address,
        // and the page stays open. idle() first runs the click handling queued on the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://d.alipay.com", shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(page.isFinishing());
        // Opening the same link again raises a fresh dialog, and dismissing it with the negative
        // button finishes the page.
        client.shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startApp?id=1");
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void scanPayScreenShowsTheCodePage() {
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/scan/1")).setup().get();
        // The fragment is found in its container by an id that the activity's getResourceId
        // resolves from the name.
        ScanPayFragment fragment = (ScanPayFragment) scan.getSupportFragmentManager().findFragmentById(scan.getResourceId("R.id.fragment_container"));
        assertEquals("http://127.0.0.1/scan/1", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void successScreenButtonGives7002UnlessSuccessAndPayScreenFails() throws Exception {
        final List<String> results = new ArrayList<>();
        // The pay flow reports through the singleton's callback, so results records which outcome
        // reached it. payTypes is given an empty list before PayActivity is built.
        OrderPayManager.getInstance().payTypes = new ArrayList<>();
        OrderPayManager.getInstance().payCallback = new QGCallBack() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFailed(String message) {
                results.add(message);
            }
        };
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // PayActivity starts the success screen for a result with request code 10001. The screen
        // is then built from the recorded Intent, so it runs as the started child.
        pay.startActivityForResult(new Intent(pay, QGPaySuccessActivity.class), 10001);
        Intent started = shadowOf(pay).getNextStartedActivity();
        QGPaySuccessActivity success = Robolectric.buildActivity(QGPaySuccessActivity.class, started).setup().get();
        assertEquals("2S", success.countdownText.getText().toString());
        // Pressing the ok button sets result 7002 and finishes the screen, even though the screen
        // reports success.
        success.findViewById(success.getResources().getIdentifier("qg_pay_success_ok", "id", success.getPackageName())).performClick();
        assertEquals(7002, shadowOf(success).getResultCode());
        assertTrue(success.isFinishing());
        // The result is reset to 0 first, so the wait on the next line only passes once the
        // countdown sets 7002 by itself.
        success.setResult(0);
        Fixture.until(() -> shadowOf(success).getResultCode() == 7002); // the countdown's timers ran out
        // Handing 7002 back to PayActivity makes it send the failure message through onFailed,
        // never onSuccess, and then finish.
        shadowOf(pay).receiveResult(started, 7002, null);
        assertEquals(List.of("支付失败"), results);
        assertTrue(pay.isFinishing());
    }
}
