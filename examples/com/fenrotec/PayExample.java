/*
 * Robolectric test that drives two payments against DemoGame's server. It seeds the server with
 * two pay types and one account, runs init and a login through the SDK's login screen, and credits
 * the player's wallet. It then opens the pay screen twice. pay() calls showPayView and builds the
 * PayActivity from the intent the SDK started; pick() clicks one of its pay-type buttons. The
 * second payment passes through the success screen, whose result goes back to the pay screen
 * before the wallet is read.
 */
package com.fenrotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenrotec.activity.LoginActivity;
import com.fenrotec.activity.PayActivity;
import com.fenrotec.activity.QGPaySuccessActivity;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.server.GameServer;
import com.google.gson.JsonParser;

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
    /**
     * Set at the start of run() and read by pay().
     */
    private DemoGame demo;

    /**
     * Looks up a view id by name in the app's resources. getIdentifier gives 0 for an unknown
     * name, and findViewById then finds nothing.
     */
    private int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private PayActivity pay(String amount) throws InterruptedException {
        QGOrderInfo order = new QGOrderInfo();
        order.setAmount(amount);
        System.out.println("showPayView amount " + amount);
        QGManager.showPayView(demo.game, new QGRoleInfo(), order, demo.print("showPayView"));
        // The pay screen is built from the intent that showPayView started, so it sees the extras
        // the SDK put there.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, DemoGame.nextScreen(demo.game)).setup().get();
        ViewGroup types = (ViewGroup) pay.findViewById(id(pay, "qg_pay_types"));
        StringBuilder listed = new StringBuilder();
        // Every child of qg_pay_types is cast to Button, and the labels are joined, each with a
        // leading space.
        for (int i = 0; i < types.getChildCount(); i++) {
            listed.append(" ").append(((Button) types.getChildAt(i)).getText());
        }
        System.out.println("  pay screen lists types" + listed);
        return pay;
    }

    private void pick(PayActivity pay, int index) {
        // index counts the children of qg_pay_types in layout order, so 0 is the first listed
        // type.
        Button button = (Button) ((ViewGroup) pay.findViewById(id(pay, "qg_pay_types"))).getChildAt(index);
        System.out.println("  pick pay type " + button.getText());
        button.performClick();
    }

    @Test
    public void run() throws Exception {
        demo = new DemoGame();
        GameServer server = demo.server;
        // The two pay types the server hands out at init.
        server.initData.add("paytypes", JsonParser.parseString("[{\"paytypeid\":1},{\"paytypeid\":214}]"));
        server.passwords.put("player1", "secret");
        Activity game = demo.game;

        System.out.println("init");
        QGManager.init(game, "appKey", demo.print("init"));
        demo.await();

        System.out.println("login as player1");
        QGManager.login(game, demo.print("login"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, DemoGame.nextScreen(game)).setup().get();
        ((EditText) login.findViewById(id(login, "qg_account"))).setText("player1");
        ((EditText) login.findViewById(id(login, "qg_password"))).setText("secret");
        login.findViewById(id(login, "qg_login")).performClick();
        demo.await();
        System.out.println("  uid " + QGManager.getUID());
        // Done after login, because the wallet is keyed by the uid the login returned.
        server.wallets.put(QGManager.getUID(), 10.0);
        System.out.println("  the server gives the wallet 10 coins");

        PayActivity pay = pay("6");
        pick(pay, 0);
        // resultStatus is a static field of com.alipay.sdk.app.PayTask. It is printed to show what
        // the Alipay call got.
        System.out.println("  Alipay stand-in answers resultStatus " + com.alipay.sdk.app.PayTask.resultStatus);
        demo.await();
        System.out.println("  pay screen closed: " + pay.isFinishing());

        pay = pay("6");
        pick(pay, 1);
        // Waits on the pay screen, not the game, because the pay screen is the one that starts the
        // success screen.
        Intent success = DemoGame.nextScreen(pay);
        System.out.println("  success screen opens, result extra \"" + success.getStringExtra("result") + "\"");
        QGPaySuccessActivity screen = Robolectric.buildActivity(QGPaySuccessActivity.class, success).setup().get();
        // The success screen finishes itself, and the polling runs main-looper tasks until it has.
        DemoGame.waitFor(screen::isFinishing);
        System.out.println("  success screen counts down and answers " + shadowOf(screen).getResultCode());
        // Hands the success screen's intent and result code to the pay screen, as Android would on
        // return.
        shadowOf(pay).receiveResult(success, shadowOf(screen).getResultCode(), null);
        System.out.println("  wallet now " + server.wallets.get(QGManager.getUID()));
        server.stop();
    }
}
