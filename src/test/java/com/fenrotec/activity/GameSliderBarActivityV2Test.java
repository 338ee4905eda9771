/*
 * Tests GameSliderBarActivityV2 by calling its JavaScript bridge directly instead of running page
 * scripts. open sets ApiConfig.baseUrl so the page loads PAGE, resets SliderBarV2Manager before
 * setup, and returns the nativeBridge object registered on the manager's static webView. webView,
 * the activity and the saved preferences are shared static state, so each open replaces them and
 * Fixture.reset clears them after every test. The tests cover closing, load errors and retry, back
 * navigation, account switching, the status bar, screen layout, taps outside the page, customer
 * service, phone binding and the H5 Alipay path.
 */
package com.fenrotec.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import com.fenrotec.Fixture;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.entity.InitData;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.SliderBarV2Manager;
import com.fenrotec.utils.PrefUtils;
import com.fenrotec.view.AlertDialog;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.qk.plugin.customservice.QKCustomService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameSliderBarActivityV2Test {
    private static final String PAGE = "http://localhost/sdk/usercenter";
    private GameSliderBarActivityV2 screen;

    /**
     * The manager is reset through the built but not yet created activity, so no state from an
     * earlier open reaches onCreate.
     */
    private SliderBarV2Manager.QuickGameJsInterface open() {
        ApiConfig.baseUrl = "http://localhost/sdk";
        ActivityController<GameSliderBarActivityV2> controller = Robolectric.buildActivity(GameSliderBarActivityV2.class);
        SliderBarV2Manager.getInstance(controller.get()).reset();
        screen = controller.setup().get();
        return (SliderBarV2Manager.QuickGameJsInterface) shadowOf(SliderBarV2Manager.webView).getJavascriptInterface("nativeBridge");
    }

    @After
    public void reset() {
        Fixture.reset();
    }

    private View view(String name) {
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    @Test
    public void opensThePageClosesByEachButtonAndRetries() {
        // Each close button gets a fresh screen, because a click finishes it.
        for (String button : new String[]{"slider_exit", "slider_cancel", "slider_spacer_start"}) {
            open();
            assertEquals(PAGE, shadowOf(SliderBarV2Manager.webView).getLastLoadedUrl());
            view(button).performClick();
            assertTrue(button, screen.isFinishing());
        }
        open();
        WebViewClient client = shadowOf(SliderBarV2Manager.webView).getWebViewClient();
        client.onPageFinished(SliderBarV2Manager.webView, PAGE);
        shadowOf(SliderBarV2Manager.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"http://localhost/game?x=1\"");
        assertEquals("http://localhost/game?x=1&appid=demo_appid&platform=android", SliderBarV2Manager.businessUrl);
        // A load error swaps the main layout for the secondary one that holds the retry button.
        client.onReceivedError(SliderBarV2Manager.webView, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, screen.secondaryLayout.getVisibility());
        assertEquals(View.GONE, screen.mainLayout.getVisibility());
        // Loading about:blank first makes the retry's reload of PAGE show up as the last loaded
        // URL.
        SliderBarV2Manager.webView.loadUrl("about:blank");
        view("slider_retry").performClick();
        assertEquals(View.VISIBLE, screen.mainLayout.getVisibility());
        assertEquals(View.GONE, screen.secondaryLayout.getVisibility());
        assertEquals(PAGE, shadowOf(SliderBarV2Manager.webView).getLastLoadedUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backFinishesOrLoadsBackUrlFirst() {
        // With no page history, the bridge's goBack finishes the screen.
        open().goBack();
        assertTrue(screen.isFinishing());
        SliderBarV2Manager.QuickGameJsInterface page = open();
        SliderBarV2Manager.webView.loadUrl("http://localhost/sdk/gift");
        // With another page loaded, goBack reloads PAGE, and the screen still finishes.
        page.goBack();
        assertEquals(PAGE, shadowOf(SliderBarV2Manager.webView).getLastLoadedUrl());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchAccountAndLogoutRunTheAccountSwitch() {
        SliderBarV2Manager.QuickGameJsInterface page = open();
        RequestManager.getInstance().put("initData", new Gson().fromJson("{\"productconfig\":{}}", InitData.class));
        LoginManager login = LoginManager.getInstance();
        login.activity = screen;
        final int[] switched = {0};
        login.switchAccountListener = new QGCallBack() {
            public void onSuccess() {
                switched[0]++;
            }

            public void onFailed(String message) {
            }
        };
        // switchAccount and logout each clear isLogin and call the switch listener once, so the
        // count reaches 2; isLogin is set back to true in between to show that logout clears it
        // too.
        page.switchAccount();
        assertFalse(login.isLogin);
        login.isLogin = true;
        page.logout();
        assertFalse(login.isLogin);
        assertEquals(2, switched[0]);
    }

    @Test
    public void statusBarColourIsSetAndSaved() {
        // The colour is applied to the window and saved under barColor for later screens.
        open().setStatusBarColor("#336699");
        assertEquals(Color.parseColor("#336699"), screen.getWindow().getStatusBarColor());
        assertEquals("#336699", PrefUtils.getString(screen, "barColor"));
    }

    @Test
    public void screenLayoutIsLaidOutSavedAndReset() {
        // In landscape, setScreen("1", "0.5") makes the content half the screen width (800 px of a
        // 1600 px screen), shows spacerStart and saves both values.
        RuntimeEnvironment.setQualifiers("+land");
        SliderBarV2Manager.QuickGameJsInterface page = open();
        SliderBarV2Manager manager = SliderBarV2Manager.getInstance(screen);
        page.setScreen("1", "0.5");
        assertEquals((int) (PrefUtils.getScreenWidth(screen) * 0.5), manager.contentLayout.getLayoutParams().width);
        assertEquals(View.VISIBLE, manager.spacerStart.getVisibility());
        assertEquals("1", PrefUtils.getString(screen, "screenType"));
        assertEquals("0.5", PrefUtils.getString(screen, "windowRate"));
        // Reopening in portrait reads the saved screenType: the activity requests landscape, and
        // the width becomes half the screen height.
        RuntimeEnvironment.setQualifiers("+port");
        page = open();
        manager = SliderBarV2Manager.getInstance(screen);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals((int) (PrefUtils.getScreenHeight(screen) * 0.5), manager.contentLayout.getLayoutParams().width);
        // screenType 0 sizes the content by height, here 0.6 of the display height, and turns on
        // fullscreen.
        page.setScreen("0", "0.6");
        assertEquals((int) (screen.getWindowManager().getDefaultDisplay().getHeight() * 0.6), manager.contentLayout.getLayoutParams().height);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // At a rate of 1.0, spacerEnd is hidden.
        page.setScreen("0", "1.0");
        assertEquals(View.GONE, manager.spacerEnd.getVisibility());
        screen.setRequestedOrientation(0);
        // resetScreen returns to portrait (1) and a MATCH_PARENT (-1) height, whatever orientation
        // was set before.
        page.resetScreen();
        assertEquals(1, screen.getRequestedOrientation());
        assertEquals(-1, manager.contentLayout.getLayoutParams().height);
    }

    @Test
    public void portraitPageSitsAtTheBottomAndATapAboveItCloses() {
        // The portrait type at rate 0.5 places the content below the top of the window, so its y
        // offset is positive.
        open().setScreen("0", "0.5");
        shadowOf(Looper.getMainLooper()).idle();
        View page = SliderBarV2Manager.getInstance(screen).contentLayout;
        int[] at = new int[2];
        page.getLocationInWindow(at);
        assertTrue(at[1] > 0);
        // A tap inside the content near its top-right corner keeps the screen open, while a tap
        // halfway down the gap above the content closes it.
        tap(page.getWidth() - 1, at[1] + 1);
        assertFalse(screen.isFinishing());
        tap(1, at[1] / 2);
        assertTrue(screen.isFinishing());
    }

    private void tap(int x, int y) {
        // A down and an up event at the same point make a tap, and the idle runs any handling the
        // tap posted.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customServiceOpensThePlugIn() throws Exception {
        // productCode must reach the customer-service plugin's bean, with this screen set as its
        // activity.
        ApiConfig.productCode = "p-1";
        open().customService();
        Fixture.until(() -> QKCustomService.getInstance().bean != null);
        assertSame(screen, QKCustomService.getInstance().activity);
        assertEquals("p-1", QKCustomService.getInstance().bean.getProductCode());
    }

    @Test
    public void bindPhoneOpensTheBindPageAndItsResultReachesThePage() throws Exception {
        open().bindPhone();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The left button closes the prompt and starts TempActivty for a result.
        dialog.leftButton.performClick();
        assertFalse(dialog.isShowing());
        Intent bind = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TempActivty.class.getName(), bind.getComponent().getClassName());
        assertEquals("slider_mobile_bind_user", bind.getStringExtra("from"));
        // -1 is Activity.RESULT_OK, and the result is passed on to the page as a callback script.
        shadowOf(screen).receiveResult(bind, -1, null);
        String url = shadowOf(SliderBarV2Manager.webView).getLastLoadedUrl();
        assertTrue(url.startsWith("javascript:onNativeCallback('"));
        // The prefix javascript:onNativeCallback(' is 29 characters and the closing ') is 2, so
        // the substring is the Base64 JSON, decoded with flag 0 (DEFAULT).
        JSONObject message = new JSONObject(new String(Base64.decode(url.substring(29, url.length() - 2), 0)));
        assertEquals(10001, message.getInt("requestCode"));
        assertEquals(-1, message.getInt("resultCode"));
    }

    @Test
    public void h5AlipayResultReachesThePageAndNoAppOffersTheDownload() {
        SliderBarV2Manager.QuickGameJsInterface page = open();
        // A set h5ResultCode supplies the H5 pay result, and finally clears it so other tests are
        // unaffected.
        PayTask.h5ResultCode = "9000";
        try {
            page.callAliPay("https://pay.example/h5?return_url=https%3A%2F%2Fgame.test%2Fdone%3Fo%3D1");
        } finally {
            PayTask.h5ResultCode = null;
        }
        String script = shadowOf(SliderBarV2Manager.webView).getLastEvaluatedJavascript();
        // The return_url parameter arrives URL-decoded, with its slashes escaped as JSON, followed
        // by the result code.
        assertEquals("onAliPayCallback(\"https:\\/\\/game.test\\/done?o=1\",\"9000\")", script);
        WebViewClient client = shadowOf(SliderBarV2Manager.webView).getWebViewClient();
        // An alipays: link is intercepted; with no app to handle it, an alert offers the download,
        // and its positive button opens the download page.
        assertTrue(client.shouldOverrideUrlLoading(SliderBarV2Manager.webView, "alipays://platformapi/startapp?a=1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://d.alipay.com", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
