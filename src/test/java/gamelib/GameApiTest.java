/*
 * Robolectric tests that drive the static GameApi entry points, either with a FakeChannel that
 * records every ad, pay, exit and splash call or with null, so that GameApi's built-in behaviour
 * is tested. Each test starts the library through start(). It then moves the main looper's virtual
 * clock forward with idle(), so that posted and delayed work runs. Finally it checks the recorded
 * call order, toasts, dialogs, stored preferences and log lines. setUp clears GameApi's static
 * state first, so nothing left by one test reaches the next.
 */
package gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gamelib.api.AdsType;
import gamelib.api.IAdApi;
import gamelib.api.ISdkApi;
import gamelib.api.ISplashHook;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {
    /**
     * One object serves as the ad, SDK and splash channel at once. Each callback appends a short
     * string to calls, so a test can compare the exact order of calls. ready is the answer to
     * adApiCanShowAds for every ad type, and handlesExit is what sdkApiOnGameExit returns.
     */
    static class FakeChannel implements IAdApi, ISdkApi, ISplashHook {
        final List<String> calls = new ArrayList<>();
        boolean ready, handlesExit;
        public void adApiInitAdApp(android.app.Application a) { calls.add("initApp"); }
        public void adApiInitAd(Activity a, int ctr, boolean video) { calls.add("initAd " + ctr + " " + video); }
        public void adApiLoadAds(AdsType t) { calls.add("load " + t); }
        public void adApiShowAds(AdsType t) { calls.add("show " + t); }
        public boolean adApiCanShowAds(AdsType t) { return ready; }
        public void adApiOnResume(Activity a) { calls.add("resume"); }
        public void adApiOnPause(Activity a) { calls.add("pause"); }
        public void adApiDestroyAd() { calls.add("destroy"); }
        public void sdkApiDoPay(String title, String item) { calls.add("pay " + title + " " + item); }
        public boolean sdkApiOnGameExit() { calls.add("exit"); return handlesExit; }
        public void sdkApiHandleOrderDrop() { calls.add("drop"); }
        public void splashHookOnCreate(Activity a) { calls.add("splash"); }
        public void splashHookOnNewIntent(Intent i) { calls.add("splashIntent"); }
    }

    private Activity activity;
    /**
     * JUnit 4 builds a new test instance for each test, so every test starts with an empty call
     * list and both flags false.
     */
    private final FakeChannel channel = new FakeChannel();

    @Before
    public void setUp() {
        // These fields are static and would otherwise keep the SDK channel and the daily counter
        // from an earlier test.
        GameApi.iSdkApi = null;
        GameApi.dailyCounter = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * initLib must run before onActivityCreate. Its last argument is what
     * GameConfig.mainActivityClass is later checked against.
     */
    private void start(FakeChannel c) {
        GameApi.initLib(RuntimeEnvironment.getApplication(), c, null, Activity.class);
        GameApi.onActivityCreate(activity);
    }

    private Object bought(String item) {
        // Reads the key item + "_is_bought", for example "chara-1_is_bought". It gives null while
        // nothing was stored, so tests can tell "never bought" apart from false.
        return PreferenceManager.getDefaultSharedPreferences(activity).getAll().get(item + "_is_bought");
    }

    private static void idle(Duration d) {
        // The main looper is paused under Robolectric, so only tasks that fall due within d run,
        // in time order.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void startLoadsAllAdsThenShowsBannerAndPassesLifecycle() {
        channel.ready = true;
        start(channel);
        GameApi.onSplashCreate(activity);
        idle(Duration.ofMillis(400));
        // After 400 ms only the two start calls have happened, so no ad load has run yet.
        assertEquals(List.of("initApp", "splash"), channel.calls);
        idle(Duration.ofMillis(9500));
        // At 9.9 s in total there is still no banner, and at 10.1 s there is. This pins the banner
        // delay between those two times.
        assertFalse(channel.calls.contains("show Banner"));
        idle(Duration.ofMillis(200));
        GameApi.onResume(activity);
        GameApi.onPause(activity);
        GameApi.onDestroy(activity);
        assertEquals(List.of("initApp", "splash", "load Banner", "load Inter", "load RewardVideo", "load FullScreenVideo",
                "show Banner", "resume", "pause", "destroy"), channel.calls);
        // The Activity.class passed to initLib in start() ends up as the main activity.
        assertEquals(Activity.class, GameConfig.mainActivityClass);
    }

    @Test
    public void defaultAdApiShowsLoadedAdOnceThenReloadsWithToast() {
        start(null);
        // Eleven seconds passes the start delay seen in the first test, so the built-in ads have
        // been loaded.
        idle(Duration.ofSeconds(11));
        // Clears earlier toasts, so the latest toast can only come from the calls below.
        ShadowToast.reset();
        GameApi.postShowRewardVideo();
        idle(Duration.ofSeconds(1));
        // The first reward video is shown without a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        GameApi.postShowRateAds(2);
        idle(Duration.ofSeconds(1));
        // The following rate ad gets the "no ad" toast instead, and afterwards a reward video is
        // available again.
        assertEquals("暂无广告,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertTrue(GameApi.canShowAds(AdsType.RewardVideo));
    }

    @Test
    public void rateAdsAndCentreAdFollowTheAdState() {
        start(channel);
        idle(Duration.ofSeconds(11));
        // ready is still false, so neither rate call shows an ad, and the last call recorded is a
        // request to load Inter.
        GameApi.postShowRateAds(1);
        GameApi.postShowRateAds(4);
        idle(Duration.ofSeconds(1));
        assertEquals("load Inter", channel.calls.get(channel.calls.size() - 1));
        channel.ready = true;
        channel.calls.clear();
        // With ready now true, initAd passes its counter and video flag straight to the channel,
        // and getAdsCtr returns the same counter.
        GameApi.initAd(activity, 5, true);
        assertEquals(5, GameApi.getAdsCtr());
        idle(Duration.ofDays(7).plusSeconds(1));
        // Across a week and one second of virtual time, exactly one Inter ad is shown after
        // initAd.
        assertEquals(List.of("initAd 5 true", "show Inter"), channel.calls);
    }

    @Test
    public void buyWithoutSdkConfirmsInDialogAndStoresItem() {
        start(null);
        GameApi.postBuy("chara-1");
        idle(Duration.ofSeconds(1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("购买宝石", shadowOf(dialog).getTitle().toString());
        // Before the dialog is confirmed nothing is stored for the item.
        assertNull(bought("chara-1"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(1));
        // The positive button stores the item as Boolean true, not as a string.
        assertEquals(true, bought("chara-1"));
    }

    @Test
    public void buyWithSdkHandsItemOnAndPricesFollowPrefix() {
        start(channel);
        GameApi.postBuy("hair-1");
        idle(Duration.ofSeconds(1));
        // With an SDK the item goes to sdkApiDoPay under the title 购买宝石, and no confirmation
        // dialog appears.
        assertTrue(channel.calls.contains("pay 购买宝石 hair-1"));
        assertNull(ShadowAlertDialog.getLatestDialog());
        // The purchase is stored only once onPaySuccess reports it.
        assertNull(bought("hair-1"));
        GameApi.onPaySuccess("hair-1");
        assertEquals(true, bought("hair-1"));
        // Name and price follow the item prefix: chara 58, clothing 28, glasses 10, acce 10. An
        // empty id gives an empty name, and an empty or null id gives a price of 1. A delta of 0
        // demands exact values.
        assertEquals("58元购买角色", GameApi.productNameByItemId("chara-2"));
        assertEquals("28元购买永久服装", GameApi.productNameByItemId("clothing-1"));
        assertEquals("10元购买永久眼镜", GameApi.productNameByItemId("glasses-1"));
        assertEquals("10元购买永久配件", GameApi.productNameByItemId("acce-1"));
        assertEquals("", GameApi.productNameByItemId(""));
        assertEquals(58, GameApi.productAmountByItemId("chara-2"), 0);
        assertEquals(28, GameApi.productAmountByItemId("clothing-1"), 0);
        assertEquals(10, GameApi.productAmountByItemId("acce-1"), 0);
        assertEquals(1, GameApi.productAmountByItemId(""), 0);
        assertEquals(1, GameApi.productAmountByItemId(null), 0);
    }

    @Test
    public void backKeyOpensExitDialogWhoseButtonFinishes() {
        start(null);
        // Only the back key is consumed; other keys are passed on with false.
        assertFalse(GameApi.onKeyDown(activity, KeyEvent.KEYCODE_MENU, null));
        assertTrue(GameApi.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        idle(Duration.ofMillis(10));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // The negative button of the exit dialog is the one that finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(Duration.ofMillis(10));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkThatHandlesExitReplacesDialogAndDropOrdersGoToGame() {
        channel.handlesExit = true;
        start(channel);
        GameApi.onGameExit();
        idle(Duration.ofMillis(10));
        // When the SDK reports that it handles exit, GameApi shows no dialog of its own.
        assertNull(ShadowAlertDialog.getLatestDialog());
        GameApi.handleDropOrder();
        GameApi.onDropOrderSuccess("{order}");
        assertTrue(channel.calls.containsAll(List.of("exit", "drop")));
        // The order text reaches the game unchanged, as the first UnityPlayer log line shows.
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").get(0).msg.equals("AMenu.onDropOrderSuccess({order})"));
    }

    @Test
    public void centreAdCounterStartsAgainNextDay() {
        start(null);
        assertEquals(0, GameApi.centerAdCountLimit());
        GameApi.addCenterAdCount();
        GameApi.addCenterAdCount();
        assertEquals(2, GameApi.centerAdCountLimit());
        idle(Duration.ofDays(1));
        // Two adds give 2, and one virtual day later the count reads 0 again.
        assertEquals(0, GameApi.centerAdCountLimit());
    }

    @Test
    public void appInfoAndEventsComeFromManifestAndReachAnalytics() {
        start(null);
        assertEquals("版本号1.0", GameApi.getVersionName());
        // The version name comes back with the prefix 版本号, and the app name is the label "Game".
        assertEquals("Game", GameApi.getAppName(activity));
        GameApi.onEvent2(activity, "level", "id", 3);
        // The event is the second UmengUtils line, because another line is logged under that tag
        // before it.
        assertEquals("onEvent2 level id=3", ShadowLog.getLogsForTag("UmengUtils").get(1).msg);
    }
}
