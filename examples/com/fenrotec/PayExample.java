package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenrotec.activity.LoginActivity;
import com.fenrotec.activity.PayActivity;
import com.fenrotec.activity.QGPaySuccessActivity;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.server.GameServer;
import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game pays an order: init, login, the pay screen, an Alipay payment (the stand-in answers
 * "not paid") and a payment with platform coins.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    private final String[] last = {null};

    private QGCallBack print(final String call) {
        return new QGCallBack() {
            public void onSuccess() {
                System.out.println("  " + call + " callback: onSuccess");
                last[0] = "success";
            }

            public void onFailed(String message) {
                System.out.println("  " + call + " callback: onFailed " + message);
                last[0] = message;
            }
        };
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private PayActivity pay(Activity game, String amount) throws InterruptedException {
        QGOrderInfo order = new QGOrderInfo();
        order.setAmount(amount);
        System.out.println("showPayView amount " + amount);
        last[0] = null;
        QGManager.showPayView(game, new QGRoleInfo(), order, print("showPayView"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextScreen(game)).setup().get();
        ViewGroup types = (ViewGroup) pay.findViewById(id(pay, "qg_pay_types"));
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < types.getChildCount(); i++) {
            listed.append(" ").append(((Button) types.getChildAt(i)).getText());
        }
        System.out.println("  pay screen lists types" + listed);
        return pay;
    }

    private void pick(PayActivity pay, int index) {
        Button button = (Button) ((ViewGroup) pay.findViewById(id(pay, "qg_pay_types"))).getChildAt(index);
        System.out.println("  pick pay type " + button.getText());
        button.performClick();
    }

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer();
        server.initData.add("paytypes", JsonParser.parseString("[{\"paytypeid\":1},{\"paytypeid\":214}]"));
        server.passwords.put("player1", "secret");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("fenrotec_base_url", server.url());

        System.out.println("init");
        QGManager.init(game, "appKey", print("init"));
        waitFor(() -> last[0] != null);

        System.out.println("login as player1");
        last[0] = null;
        QGManager.login(game, print("login"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextScreen(game)).setup().get();
        ((EditText) login.findViewById(id(login, "qg_account"))).setText("player1");
        ((EditText) login.findViewById(id(login, "qg_password"))).setText("secret");
        login.findViewById(id(login, "qg_login")).performClick();
        waitFor(() -> last[0] != null);
        System.out.println("  uid " + QGManager.getUID());
        server.wallets.put(QGManager.getUID(), 10.0);
        System.out.println("  the server gives the wallet 10 coins");

        PayActivity pay = pay(game, "6");
        pick(pay, 0);
        System.out.println("  Alipay stand-in answers resultStatus " + com.alipay.sdk.app.PayTask.resultStatus);
        waitFor(() -> last[0] != null);
        System.out.println("  pay screen closed: " + pay.isFinishing());

        pay = pay(game, "6");
        pick(pay, 1);
        Intent success = nextScreen(pay);
        System.out.println("  success screen opens, result extra \"" + success.getStringExtra("result") + "\"");
        QGPaySuccessActivity screen = Robolectric.buildActivity(QGPaySuccessActivity.class, success).setup().get();
        waitFor(screen::isFinishing);
        System.out.println("  success screen counts down and answers " + shadowOf(screen).getResultCode());
        shadowOf(pay).receiveResult(success, shadowOf(screen).getResultCode(), null);
        System.out.println("  wallet now " + server.wallets.get(QGManager.getUID()));
        server.stop();
    }
}
