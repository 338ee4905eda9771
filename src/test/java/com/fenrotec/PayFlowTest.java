/*
 * Drives the payment flow that starts at QGManager.showPayView against a local GameServer. setUp
 * points ApiConfig.baseUrl at the server, stores a logged-in user with uid 7 and gives that uid a
 * wallet of 10.0. payTypes writes the same pay-type list into the server's init data and the
 * client's RequestManager. payScreen waits for PayActivity to launch and builds it, and click
 * presses one entry in its type list. Every QGCallBack result is added to results, and tests
 * compare that whole list; tearDown stops the server before Fixture.reset clears the static SDK
 * state.
 */
package com.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.activity.PayActivity;
import com.fenrotec.activity.QGPaySuccessActivity;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.server.GameServer;
import com.fenrotec.view.AlertDialog;
import com.fenrotec.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private GameServer server;
    private Activity game;
    /**
     * Holds callback outcomes in the order they arrive: "success" for onSuccess, otherwise the
     * failure message.
     */
    private final List<String> results = new ArrayList<>();
    private final QGCallBack callback = new QGCallBack() {
        public void onSuccess() {
            results.add("success");
        }

        public void onFailed(String message) {
            results.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        ApiConfig.baseUrl = server.url();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        RequestManager.getInstance().activity = game;
        RequestManager.getInstance().data.clear();
        // Only userdata.uid is set; the tests expect this uid in the createOrder request and use
        // it as the wallet key below.
        RequestManager.getInstance().put("userInfo", new Gson().fromJson("{\"userdata\":{\"uid\":\"7\"}}", QGUserInfo.class));
        // With 10.0 in the wallet, a first coin payment of 6 leaves 4.0, and a second one fails
        // because 4.0 is below 6.
        server.wallets.put("7", 10.0);
    }

    @After
    public void tearDown() {
        server.stop();
        Fixture.reset();
    }

    private void payTypes(String ids) {
        // The regex wraps each number in an object, so "1,214" becomes
        // [{"paytypeid":1},{"paytypeid":214}] and "" becomes an empty array.
        server.initData.add("paytypes", JsonParser.parseString("[" + ids.replaceAll("(\\d+)", "{\"paytypeid\":$1}") + "]"));
        // Deserializing the same JSON keeps the client's InitData matching what the server returns
        // from init.
        RequestManager.getInstance().put("initData", new Gson().fromJson(server.initData, InitData.class));
    }

    private void showPayView(String amount) {
        QGOrderInfo order = new QGOrderInfo();
        order.setAmount(amount);
        QGManager.showPayView(game, new QGRoleInfo(), order, callback);
    }

    private PayActivity payScreen(String amount) throws Exception {
        showPayView(amount);
        // A one-slot array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] next = {null};
        // The pay screen opens only after the wallet request returns, so the looper is idled until
        // a started intent appears, and that first intent is kept.
        Fixture.until(() -> (next[0] = shadowOf(game).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(PayActivity.class, next[0]).setup().get();
    }

    /**
     * The child index follows the order of the pay-type list: after payTypes("1,214"), index 0 is
     * type 1 and index 1 is type 214.
     */
    private static void click(PayActivity pay, int index) {
        ((ViewGroup) pay.findViewById(pay.getResources().getIdentifier("qg_pay_types", "id", pay.getPackageName()))).getChildAt(index).performClick();
    }

    private static String texts(View view) {
        // Joins the text of every TextView depth first, each followed by |; two children with the
        // texts 1 and 214 give 1|214|.
        String text = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    @Test
    public void payOrderChecksWalletListsTypesAndMapsAlipayStatus() throws Exception {
        payTypes("1,214");
        PayActivity pay = payScreen("6");
        // The wallet request carries the order amount, and its reply sets the user's coin count to
        // the wallet's 10.0.
        assertEquals("6", server.received.get("/v1/auth/walletInfo").get("amount").getAsString());
        assertEquals(10.0, ((QGUserInfo) RequestManager.getInstance().get("userInfo")).getSdkCoinNum(), 0);
        assertEquals("1|214|", texts(pay.findViewById(pay.getResources().getIdentifier("qg_pay_types", "id", pay.getPackageName()))));
        click(pay, 0);
        // With the status Fixture.reset restores (6001), the first attempt must end in the cancel
        // message and close the screen.
        Fixture.until(() -> results.size() == 1);
        assertEquals("支付取消", results.get(0));
        assertTrue(pay.isFinishing());
        JsonObject order = server.received.get("/v1/auth/createOrder");
        assertEquals("1", order.get("payType").getAsString());
        assertEquals("7", order.get("uid").getAsString());
        // Each status is paired by index with the text the callback must receive; in this list
        // only 9000 leads to onSuccess.
        String[] statuses = {"9000", "6002", "6004", "8000", "4000", "5000", "7000"};
        String[] texts = {"success", "网络连接出错", "支付结果未知", "支付处理中", "请先安装支付宝", "重复请求", "支付失败"};
        for (int i = 0; i < statuses.length; i++) {
            results.clear();
            PayTask.resultStatus = statuses[i];
            // The screen is already finishing, yet each click still creates an order and reports
            // exactly one result.
            click(pay, 0);
            Fixture.until(() -> results.size() == 1);
            assertEquals(texts[i], results.get(0));
        }
    }

    @Test
    public void showPayViewFailsWithoutOrderInitOrPayTypes() {
        // setUp cleared RequestManager, so there is no initData and the attempt fails with the
        // Exception message.
        showPayView("6");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还未配置支付方式 Exception", ShadowToast.getTextOfLatestToast());
        payTypes("");
        // An empty pay-type array is reported differently from a missing list, through the
        // payTypes==null message.
        showPayView("6");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还未配置支付方式 payTypes==null", ShadowToast.getTextOfLatestToast());
        payTypes("1");
        // A null order shows its own toast, while the callback still gets the Exception text,
        // which is the third expected entry.
        QGManager.showPayView(game, new QGRoleInfo(), null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("orderInfo is null"));
        assertEquals(List.of("还未配置支付方式 Exception", "还未配置支付方式 payTypes==null", "还未配置支付方式 Exception"), results);
        // None of the three failed attempts may reach the wallet endpoint.
        assertNull(server.received.get("/v1/auth/walletInfo"));
    }

    @Test
    public void singlePayType202StartsWithoutPayScreen() throws Exception {
        // When 202 is the only pay type, the order is created at once and PayActivity is never
        // started.
        payTypes("202");
        showPayView("6");
        Fixture.until(() -> results.size() == 1);
        assertEquals("支付取消", results.get(0));
        assertEquals("202", server.received.get("/v1/auth/createOrder").get("payType").getAsString());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void coinPaymentShowsSuccessScreenOrDeductionFailure() throws Exception {
        payTypes("1,214");
        PayActivity pay = payScreen("6");
        // Index 1 is type 214, which shows a loading dialog before the success screen opens.
        click(pay, 1);
        Fixture.until(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent[] next = {null};
        Fixture.until(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(QGPaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // 10.0 minus the amount of 6 leaves 4.0 on the server.
        assertEquals(4.0, server.wallets.get("7"), 0);
        QGPaySuccessActivity success = Robolectric.buildActivity(QGPaySuccessActivity.class, next[0]).setup().get();
        success.onBackPressed();
        assertTrue(success.isFinishing());
        // receiveResult hands the success screen's result code to the pay screen, which then
        // reports success and finishes.
        shadowOf(pay).receiveResult(next[0], shadowOf(success).getResultCode(), null);
        assertEquals(List.of("success"), results);
        assertTrue(pay.isFinishing());
        // Clearing the result code lets the wait show that the success screen's timers set 7001 on
        // their own later.
        success.setResult(0);
        Fixture.until(() -> shadowOf(success).getResultCode() == 7001); // the countdown's timers ran out

        results.clear();
        PayActivity second = payScreen("6");
        // The wallet now holds 4.0, which is below the amount of 6, so an alert appears instead of
        // the success screen.
        click(second, 1);
        Fixture.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("支付中心|平台币扣款失败|"));
        // The test expects the right button to close the pay screen and report success, and the
        // balance stays at 4.0 because nothing was deducted.
        dialog.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), results);
        assertTrue(second.isFinishing());
        assertEquals(4.0, server.wallets.get("7"), 0);
    }

    @Test
    public void antiAddictionCodesShowDialogOthersToast() throws Exception {
        payTypes("1");
        PayActivity pay = payScreen("6");
        // failNext makes only the next createOrder reply an error with this id and message; 50012
        // must bring up the anti-addiction dialog.
        server.failNext.put("/v1/auth/createOrder", JsonParser.parseString("{\"id\":50012,\"message\":\"m\"}").getAsJsonObject());
        click(pay, 0);
        Fixture.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("防沉迷管控提示|根据相关规定"));
        // The left button opens GameSliderBarActivityV2 with the slide_bar_in_bottom enter
        // animation, reports the cancel message and then the anti-addiction message, and finishes
        // the pay screen.
        dialog.leftButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameSliderBarActivityV2.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(pay.getResources().getIdentifier("slide_bar_in_bottom", "anim", pay.getPackageName()), shadowOf(pay).getPendingTransitionEnterAnimationResourceId());
        assertEquals(List.of("支付取消", "防沉迷支付管控"), results);
        assertTrue(pay.isFinishing());

        results.clear();
        // 50006 also shows the dialog, but its right button reports only the anti-addiction
        // message.
        server.failNext.put("/v1/auth/createOrder", JsonParser.parseString("{\"id\":50006,\"message\":\"m6\"}").getAsJsonObject());
        click(pay, 0);
        // The latest dialog stays the first one until the new alert shows, so the wait compares
        // against it.
        Fixture.until(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("防沉迷支付管控"), results);

        results.clear();
        Dialog last = ShadowDialog.getLatestDialog();
        // For 40010 the server message is only shown as a toast: no new dialog opens and no
        // callback runs.
        server.failNext.put("/v1/auth/createOrder", JsonParser.parseString("{\"id\":40010,\"message\":\"余额不足\"}").getAsJsonObject());
        click(pay, 0);
        Fixture.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertTrue(results.isEmpty());
    }

    @Test
    public void alternatePayOnlyToasts() throws Exception {
        // Type 176 at index 1 only shows the cancel text as a toast, so the callback stays silent
        // and the screen stays open.
        payTypes("1,176");
        PayActivity pay = payScreen("6");
        click(pay, 1);
        Fixture.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        assertTrue(!pay.isFinishing());
    }
}
