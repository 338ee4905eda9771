/*
 * Robolectric test of the user centre. After init and a visitor login, it opens
 * GameSliderBarActivityV2 and takes the object the screen's WebView exposes as nativeBridge. It
 * then calls that object's methods directly, as the page would. After each call it prints what
 * changed: window colour, layout height, saved preferences, started screens, the message sent back
 * to the page, and login state. The phone-binding step shows a full round trip: a dialog, a screen
 * started for result, and the result returned through onActivityResult to the page.
 */
package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.SliderBarV2Manager;
import com.fenrotec.utils.PrefUtils;
import com.fenrotec.view.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user centre after a visitor login: the page's commands and what they change.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreExample {
    @Test
    public void run() throws Exception {
        DemoGame demo = new DemoGame();
        System.out.println("init");
        QGManager.init(demo.game, "appKey", demo.print("init"));
        demo.await();
        System.out.println("registerVisitor");
        QGManager.registerVisitor(demo.game, demo.print("login"));
        demo.await();
        System.out.println("  uid " + QGManager.getUID());
        LoginManager.getInstance().switchAccountListener = demo.print("switch account listener");

        GameSliderBarActivityV2 screen = Robolectric.buildActivity(GameSliderBarActivityV2.class).setup().get();
        // Static field that the screen's onCreate filled with its slider_web_view.
        WebView web = SliderBarV2Manager.webView;
        // The object registered under nativeBridge. Calling it here takes the place of the page's
        // script.
        SliderBarV2Manager.QuickGameJsInterface page = (SliderBarV2Manager.QuickGameJsInterface) shadowOf(web).getJavascriptInterface("nativeBridge");
        System.out.println("user centre opened: " + shadowOf(web).getLastLoadedUrl());

        System.out.println("page: setStatusBarColor(\"#3366ff\")");
        page.setStatusBarColor("#3366ff");
        // Prints the window colour in hex next to the barColor preference, to show both took the
        // value.
        System.out.println("  status bar " + Integer.toHexString(screen.getWindow().getStatusBarColor()) + ", saved barColor " + PrefUtils.getString(screen, "barColor"));

        System.out.println("page: setScreen(\"0\", \"0.6\")");
        page.setScreen("0", "0.6");
        SliderBarV2Manager manager = SliderBarV2Manager.getInstance(screen);
        // Prints the content height against the display height, next to the saved screenType and
        // windowRate.
        System.out.println("  content height " + manager.contentLayout.getLayoutParams().height + " of " + screen.getWindowManager().getDefaultDisplay().getHeight()
                + ", saved screenType " + PrefUtils.getString(screen, "screenType") + " windowRate " + PrefUtils.getString(screen, "windowRate"));

        System.out.println("page: bindPhone()");
        page.bindPhone();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("  dialog asks: " + dialog.leftButton.getText() + " / " + dialog.rightButton.getText() + "; confirm");
        // The left button is the one pressed to confirm.
        dialog.leftButton.performClick();
        // The bind screen was started for result, so its intent is taken from the for-result
        // queue.
        Intent bind = shadowOf(screen).getNextStartedActivityForResult().intent;
        System.out.println("  started " + bind.getComponent().getShortClassName() + " from=" + bind.getStringExtra("from"));
        // RESULT_OK (-1) reaches the screen's onActivityResult, which sends the request and result
        // codes to the page.
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
        String url = shadowOf(web).getLastLoadedUrl();
        System.out.println("  to the page: " + url);
        // The message sits between a fixed 29-character prefix and the last two characters of the
        // url. It is Base64-decoded with default flags.
        System.out.println("  message: " + new String(Base64.decode(url.substring(29, url.length() - 2), 0)));

        System.out.println("page: switchAccount()");
        page.switchAccount();
        // barColor is printed in quotes so that an empty value still shows.
        System.out.println("  isLogin " + LoginManager.getInstance().isLogin + ", uid " + QGManager.getUID() + ", saved barColor '" + PrefUtils.getString(screen, "barColor") + "'");

        System.out.println("page: goBack()");
        page.goBack();
        System.out.println("  user centre finishing: " + screen.isFinishing());
        demo.server.stop();
    }
}
