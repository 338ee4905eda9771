package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.SliderBarV2Manager;
import com.fenrotec.server.GameServer;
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
    private final String[] result = {null};

    private QGCallBack callback(final String name) {
        return new QGCallBack() {
            public void onSuccess() {
                System.out.println("  " + name + ": onSuccess");
                result[0] = "success";
            }

            public void onFailed(String message) {
                System.out.println("  " + name + ": onFailed " + message);
                result[0] = message;
            }
        };
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        result[0] = null;
    }

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("fenrotec_base_url", server.url());
        System.out.println("init");
        QGManager.init(game, "appKey", callback("init"));
        await();
        System.out.println("registerVisitor");
        QGManager.registerVisitor(game, callback("login"));
        await();
        System.out.println("  uid " + QGManager.getUID());
        LoginManager.getInstance().switchAccountListener = callback("switch account listener");

        GameSliderBarActivityV2 screen = Robolectric.buildActivity(GameSliderBarActivityV2.class).setup().get();
        WebView web = SliderBarV2Manager.webView;
        SliderBarV2Manager.QuickGameJsInterface page = (SliderBarV2Manager.QuickGameJsInterface) shadowOf(web).getJavascriptInterface("nativeBridge");
        System.out.println("user centre opened: " + shadowOf(web).getLastLoadedUrl());

        System.out.println("page: setStatusBarColor(\"#3366ff\")");
        page.setStatusBarColor("#3366ff");
        System.out.println("  status bar " + Integer.toHexString(screen.getWindow().getStatusBarColor()) + ", saved barColor " + PrefUtils.getString(screen, "barColor"));

        System.out.println("page: setScreen(\"0\", \"0.6\")");
        page.setScreen("0", "0.6");
        SliderBarV2Manager manager = SliderBarV2Manager.getInstance(screen);
        System.out.println("  content height " + manager.contentLayout.getLayoutParams().height + " of " + screen.getWindowManager().getDefaultDisplay().getHeight()
                + ", saved screenType " + PrefUtils.getString(screen, "screenType") + " windowRate " + PrefUtils.getString(screen, "windowRate"));

        System.out.println("page: bindPhone()");
        page.bindPhone();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("  dialog asks: " + dialog.leftButton.getText() + " / " + dialog.rightButton.getText() + "; confirm");
        dialog.leftButton.performClick();
        Intent bind = shadowOf(screen).getNextStartedActivityForResult().intent;
        System.out.println("  started " + bind.getComponent().getShortClassName() + " from=" + bind.getStringExtra("from"));
        shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
        String url = shadowOf(web).getLastLoadedUrl();
        System.out.println("  to the page: " + url);
        System.out.println("  message: " + new String(Base64.decode(url.substring(29, url.length() - 2), 0)));

        System.out.println("page: switchAccount()");
        page.switchAccount();
        System.out.println("  isLogin " + LoginManager.getInstance().isLogin + ", uid " + QGManager.getUID() + ", saved barColor '" + PrefUtils.getString(screen, "barColor") + "'");

        System.out.println("page: goBack()");
        page.goBack();
        System.out.println("  user centre finishing: " + screen.isFinishing());
        server.stop();
    }
}
