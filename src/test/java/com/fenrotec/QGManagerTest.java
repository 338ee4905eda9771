/*
 * Runs each QGManager entry point against a local GameServer: init, account and visitor login,
 * logout, third-party login, play-time writing, role upload and fragment back handling. start puts
 * the server URL into the app's manifest meta-data under fenrotec_base_url rather than into
 * ApiConfig.baseUrl, so the SDK has to pick up the address itself. The helpers build on each
 * other: init must run before openLogin, and accountLogin needs a screen from openLogin. Results
 * from cb collect in got, most waits go through Fixture.until, and stop shuts the server and
 * resets the static SDK state.
 */
package com.fenrotec;

import static com.fenrotec.Fixture.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenrotec.activity.CpLoginActivity;
import com.fenrotec.activity.LoginActivity;
import com.fenrotec.activity.QGWXEntryActivity;
import com.fenrotec.activity.TempActivty;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.fragment.login.LoginFragment;
import com.fenrotec.manager.FragmentNavigator;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.ThirdLoginManager;
import com.fenrotec.server.GameServer;
import com.fenrotec.utils.PrefUtils;
import com.fenrotec.view.AlertDialog;
import com.fenrotec.view.HintToast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the SDK from QGManager or its screen's start, against the game's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QGManagerTest {
    GameServer server;
    Activity game;
    /**
     * Receives "ok" for onSuccess or the failure message, in the order they arrive.
     */
    final List<String> got = new ArrayList<>();
    final QGCallBack cb = new QGCallBack() {
        public void onSuccess() { got.add("ok"); }
        public void onFailed(String message) { got.add(message); }
    };

    /**
     * Intent the login screen sent toward the WeChat entry activity, kept so weChatLogin can
     * deliver it a second time once the web login page is open.
     */
    Intent fromWeChat;

    @Before
    public void start() throws Exception {
        server = new GameServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK reads its base URL from this meta-data key, so every request reaches the local
        // server.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("fenrotec_base_url", server.url());
    }

    @After
    public void stop() {
        server.stop();
        Fixture.reset();
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Waits for any callback without checking it, then clears got so later assertions see only
     * their own results.
     */
    void init() throws Exception {
        got.clear();
        QGManager.init(game, "appKey", cb);
        until(() -> !got.isEmpty());
        got.clear();
    }

    void registerVisitor() throws Exception {
        // got is not cleared here; callers clear it before a second registration.
        QGManager.registerVisitor(game, cb);
        until(() -> !got.isEmpty());
    }

    LoginActivity openLogin() throws Exception {
        QGManager.login(game, cb);
        // login launches LoginActivity through the main looper, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras to the new screen.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Ids are looked up by name through PrefUtils.getResourceId with an R.id. prefix, for example
     * qg_login.
     */
    static void click(Activity screen, String id) {
        screen.findViewById(PrefUtils.getResourceId(screen, "R.id." + id)).performClick();
    }

    void accountLogin(LoginActivity screen, String password) throws Exception {
        // Registering alice again on each call is harmless, because put replaces the same entry.
        server.passwords.put("alice", "secret");
        ((TextView) screen.findViewById(screen.getResourceId("R.id.qg_account"))).setText("alice");
        ((TextView) screen.findViewById(screen.getResourceId("R.id.qg_password"))).setText(password);
        // Clearing toasts stops an older toast from ending the wait early; a wrong password only
        // shows a toast and gives no callback.
        ShadowToast.reset();
        click(screen, "qg_login");
        until(() -> !got.isEmpty() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void initSendsDeviceDetailsOrFails() throws Exception {
        // Only the first init request fails with the server's message, and no InitData is stored.
        server.failNext.put("/v1/system/init", json("{\"id\":500,\"message\":\"server down\"}"));
        QGManager.init(game, "appKey", cb);
        until(() -> !got.isEmpty());
        assertEquals("[server down]", got.toString());
        assertNull(RequestManager.getInstance().get("initData"));
        got.clear();
        QGManager.init(game, "appKey", cb);
        until(() -> !got.isEmpty());
        assertEquals("[ok]", got.toString());
        assertTrue(RequestManager.getInstance().get("initData") instanceof InitData);
        // The second, successful request is the one recorded, and it must carry device details.
        JsonObject sent = server.received.get("/v1/system/init");
        assertEquals("android", sent.get("osName").getAsString());
        assertEquals("0", sent.get("ismobiledevice").getAsString());
        assertTrue(sent.has("screenWidth") && sent.has("deviceId"));
    }

    @Test
    public void accountLogin() throws Exception {
        // Before init, login shows a toast and fails with the same message, and opens no screen.
        QGManager.login(game, cb);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
        assertEquals("[请先初始化]", got.toString());
        assertNull(shadowOf(game).getNextStartedActivity());
        init();
        LoginActivity screen = openLogin();
        accountLogin(screen, "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(got.isEmpty());
        assertFalse(screen.isFinishing());
        accountLogin(screen, "secret");
        assertEquals("[ok]", got.toString());
        assertTrue(screen.isFinishing());
        String uid = QGManager.getUID();
        // The welcome hint is the latest toast, and it names the uid that just logged in.
        assertSame(HintToast.current, ShadowToast.getLatestToast());
        assertEquals("欢迎," + uid, ((TextView) HintToast.current.getView()).getText());
        // After login the SDK asks getUserInfo for that uid, and userExtraInfo appears only after
        // that reply.
        until(() -> RequestManager.getInstance().get("userExtraInfo") != null);
        assertEquals(uid, server.received.get("/v1/auth/getUserInfo").get("uid").getAsString());
        // The account name is saved in ACCOUNT_INFO.
        assertTrue(PrefUtils.getString(game, "ACCOUNT_INFO").contains("\"account\":\"alice\""));
    }

    @Test
    public void visitorLogin() throws Exception {
        init();
        registerVisitor();
        assertEquals("[ok]", got.toString());
        // server.uids maps the guest account name to the uid the server issued.
        assertEquals(server.uids.get("guest10001"), QGManager.getUID());
        got.clear();
        // userDefaults apply to every later user reply; id 40040 with checkrealname 1 makes
        // registration fail with the server message and an anti-addiction alert.
        server.userDefaults.addProperty("id", 40040);
        server.userDefaults.addProperty("checkrealname", 1);
        server.userDefaults.addProperty("message", "未成年人当前时段不能游戏");
        registerVisitor();
        assertEquals("[未成年人当前时段不能游戏]", got.toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("防沉迷管控提示", dialog.titleView.getText().toString());
        assertEquals("未成年人当前时段不能游戏", dialog.contentView.getText().toString());
        // The left button closes the alert and opens the real-name page.
        dialog.leftButton.performClick();
        assertFalse(dialog.isShowing());
        assertCertPage();
        got.clear();
        // The next init delivers realNameNode 2, and checkrealname 1 is still set from above, so
        // even a successful registration opens the real-name page.
        server.initData.addProperty("realNameNode", 2);
        init();
        server.userDefaults.addProperty("id", 0);
        registerVisitor();
        assertEquals("[ok]", got.toString());
        assertCertPage();
    }

    void assertCertPage() {
        Intent cert = shadowOf(game).getNextStartedActivity();
        assertEquals(TempActivty.class.getName(), cert.getComponent().getClassName());
        assertEquals("slienceLogin_cert", cert.getStringExtra("from"));
    }

    @Test
    public void logoutClearsTheAccount() throws Exception {
        server.initData.getAsJsonObject("productconfig").addProperty("isShowFloat", "0");
        init();
        registerVisitor();
        List<String> switched = new ArrayList<>();
        // Logout must call this listener exactly once.
        LoginManager.getInstance().switchAccountListener = new QGCallBack() {
            public void onSuccess() { switched.add("switched"); }
            public void onFailed(String message) { }
        };
        // These keys hold the slider page's screen type, bar colour and window rate, and logout
        // must clear all three.
        PrefUtils.putString(game, "screenType", "1");
        PrefUtils.putString(game, "barColor", "#000000");
        PrefUtils.putString(game, "windowRate", "0.5");
        QGManager.logout(game);
        shadowOf(Looper.getMainLooper()).idle();
        // Only initData is left in RequestManager, so the user data is gone while the SDK stays
        // initialized.
        assertEquals("[initData]", RequestManager.getInstance().data.keySet().toString());
        assertNull(QGManager.getUID());
        assertFalse(LoginManager.getInstance().isLogin);
        assertEquals("", PrefUtils.getString(game, "screenType") + PrefUtils.getString(game, "barColor")
                + PrefUtils.getString(game, "windowRate"));
        assertEquals("[switched]", switched.toString());
        // Logout also sends a service of the app the ACTION_STOP action.
        assertEquals("ACTION_STOP", shadowOf(game.getApplication()).getNextStartedService().getAction());
    }

    /** Logs in with a third-party button after a logout, then gives the same answer to the web login page. */
    CpLoginActivity thirdPartyLogin(String button, String openId, Runnable answerAgain) throws Exception {
        // A login screen is opened and closed and a logout is run first, so the third-party login
        // starts from a logged-out state.
        init();
        openLogin().finish();
        QGManager.logout(game);
        LoginActivity screen = openLogin();
        click(screen, button);
        // The tests start no app other than the SDK's own; when a button starts an activity, it
        // must resolve to an alias that targets QGWXEntryActivity, and building that activity
        // delivers the answer.
        fromWeChat = shadowOf(screen).getNextStartedActivity();
        if (fromWeChat != null) {
            assertEquals(QGWXEntryActivity.class.getName(),
                    game.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
            Robolectric.buildActivity(QGWXEntryActivity.class, fromWeChat).setup();
        }
        until(() -> !got.isEmpty());
        assertEquals("[ok]", got.toString());
        assertTrue(screen.isFinishing());
        // The open id the server received decides which server uid the SDK must report.
        assertEquals(openId, server.received.get("/v1/user/userLoginByOtherSdk").get("userOpenId").getAsString());
        assertEquals(server.uids.get(openId), QGManager.getUID());
        until(() -> RequestManager.getInstance().get("userExtraInfo") != null);
        // The web login page opens only after the login has settled, and answerAgain replays the
        // third-party answer for it.
        CpLoginActivity page = Robolectric.buildActivity(CpLoginActivity.class).setup().get();
        answerAgain.run();
        // The page receives its result as a javascript: URL loaded into its WebView.
        until(() -> shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:"));
        return page;
    }

    @Test
    public void weChatLogin() throws Exception {
        QGConfig.wxAppId = "wxapp";
        // Pointing the token URL at the local server keeps the code exchange inside the test.
        ThirdLoginManager.getInstance().wxAccessTokenUrl = server.url() + "/sns/oauth2/access_token?appid=%s&secret=%s&code=%s";
        CpLoginActivity page = thirdPartyLogin("qg_wx_login", "wx-code-wxapp-login",
                () -> Robolectric.buildActivity(QGWXEntryActivity.class, fromWeChat).setup());
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("openWX") && url.contains("wxtoken-code-wxapp-login"));
    }

    @Test
    public void qqLogin() throws Exception {
        QGConfig.qqAppId = "1101";
        // For QQ the repeated answer goes straight to qqListener, with no entry activity involved.
        CpLoginActivity page = thirdPartyLogin("qg_qq_login", "qq-1101",
                () -> LoginManager.tencent.login(null, "all", ThirdLoginManager.getInstance().qqListener));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("openQQ") && url.contains("qqtoken-1101"));
    }

    @Test
    public void weChatRefusalIsShownOnTheLoginScreen() throws Exception {
        // Unlike in weChatLogin, the URL ends at code= with no placeholder, and the refusal must
        // show up as a toast while the login screen stays open.
        ThirdLoginManager.getInstance().wxAccessTokenUrl = server.url() + "/sns/oauth2/access_token?appid=%s&secret=%s&code=";
        init();
        LoginActivity screen = openLogin();
        click(screen, "qg_wx_login");
        Robolectric.buildActivity(QGWXEntryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        // String.valueOf turns a missing toast into "null", so contains is never called on null.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("41008"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void playTimeIsWrittenForAMinorOrUnverifiedUser() throws Exception {
        // checkrealname 1 and ckPlayTime 1 on the user's reply make the SDK write play time for
        // this account.
        server.userDefaults.addProperty("checkrealname", 1);
        server.userDefaults.addProperty("ckPlayTime", 1);
        init();
        accountLogin(openLogin(), "secret");
        // The expected file is QGDir/<yyyyMMdd>/<productId>/<channelId>/<uid>/playtime under
        // external storage, with today's date in the default locale.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File file = new File(Environment.getExternalStorageDirectory(), "QGDir/" + day + "/" + ApiConfig.productId + "/"
                + ApiConfig.channelId + "/" + QGManager.getUID() + "/playtime");
        until(file::exists);
        // Non-empty productId and channelId make sure the path's middle segments are real ids.
        assertTrue(file.getPath(), file.exists() && !ApiConfig.productId.isEmpty() && !ApiConfig.channelId.isEmpty());
    }

    @Test
    public void roleInfoIsSentForTheUser() throws Exception {
        init();
        registerVisitor();
        QGRoleInfo role = new QGRoleInfo();
        role.roleName = "hero";
        QGManager.setGameRoleInfo(game, role);
        // Success is seen only in the quickgame log tag; after that, the role the server stored
        // for the uid is checked.
        until(() -> ShadowLog.getLogsForTag("quickgame").toString().contains("setGameRoleInfo Success"));
        assertTrue(server.roles.get(QGManager.getUID()).getAsString().contains("\"roleName\":\"hero\""));
    }

    @Test
    public void backKeyPopsFragmentsThenCloses() throws Exception {
        init();
        LoginActivity screen = openLogin();
        // fragmentsByActivity lists the screen's fragments in the order they were pushed, so index
        // 0 is the first login page.
        LoginFragment first = (LoginFragment) FragmentNavigator.fragmentsByActivity.get(screen).get(0);
        LoginFragment second = new LoginFragment();
        // Pushing a second fragment must hide the first.
        FragmentNavigator.attach(screen).addFragment(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isHidden());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press pops the second fragment and shows the first without finishing; the
        // second back press finishes the screen.
        screen.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isAdded() || first.isHidden() || screen.isFinishing());
        screen.dispatchKeyEvent(back);
        assertTrue(screen.isFinishing());
        // The test ends by calling popFragment on the finished screen and passes as long as that
        // call does not throw.
        FragmentNavigator.attach(screen).popFragment(TempActivty.class);
    }
}
