/*
 * Tests the ad wrapper from WdManager.$() and records listener events in Rec. Ads come from the
 * wrapper's get...Wrapper methods and are shown. The tests then drive them by calling the ad
 * objects' stored listeners directly, and onDestroy(act) tears them down. Counters live in the
 * "wd_share" preferences under keys that start with the current day: "_banner_" plus the open id
 * for banners, "_0" for the other ads, and a "public_coins_" key for free rewards.
 */
package com.tendcloud.wd.iqiyispec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.ad.AdWrapper;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WdSDKWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WdWrapper wd = WdManager.$();
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences sp = act.getSharedPreferences("wd_share", Context.MODE_PRIVATE);
    /**
     * The expected counter keys are built from this day string.
     */
    private final String day = WdUtils.getCurrentDay();
    private final Rec rec = new Rec();

    {
        // The initializer runs after the field initializers above, so AdWrapper.built is emptied
        // each time a test instance is made.
        AdWrapper.built.clear();
    }

    /**
     * Each callback is recorded as a short string so that tests can compare whole event sequences.
     * The overloads that take an int append it after the flag.
     */
    static class Rec implements WDListener {
        final List<String> got = new ArrayList<>();
        public void onShowMsg(boolean ok, int code, String msg) { got.add("msg " + ok + " " + code); }
        public void onAdFailed(String msg) { got.add("failed " + msg); }
        public void onAdClick(boolean reward) { got.add("click " + reward); }
        public void onAdClick(boolean reward, int param) { got.add("click " + reward + " " + param); }
        public void onAdShow() { got.add("show"); }
        public void onAdShow(int param) { got.add("show " + param); }
        public void onAdReady() { got.add("ready"); }
        public void onAdClose() { got.add("close"); }
    }

    @Test
    public void initStartsAdSdkOnceFromManifestAndInitSdkTellsListener() {
        // Calling init twice starts the ad SDK only once, with the app id and name read from the
        // manifest. Once toutiao_appId is removed, init logs a message naming it.
        wd.init(app, true);
        wd.init(app, true);
        assertEquals(1, TTAdSdk.initCount);
        assertEquals("5000000", TTAdSdk.config.appId);
        assertEquals("Game", TTAdSdk.config.appName);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("toutiao_appId");
        wd.init(app, true);
        assertTrue(ShadowLog.getLogsForTag(WdSDKWrapper.TAG).stream().anyMatch(l -> l.msg.contains("toutiao_appId")));
        wd._Listener = rec;
        // initSDK reports through _Listener with one onShowMsg carrying true and -1, and it sets
        // hasInitAdSDK.
        wd.initSDK();
        wd._Listener = null;
        assertTrue(wd.hasInitAdSDK);
        assertEquals(Arrays.asList("msg true -1"), rec.got);
    }

    @Test
    public void bannerLoadsRendersIntoItsContainerAndCounts() {
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        BannerWrapper banner = wd.getBannerWrapper(act, "b1", "open1", Gravity.BOTTOM, 720, rec);
        // The banner's container is taken as the decor view's last child, which is present once
        // the banner wrapper has been created.
        ViewGroup container = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // One successful show adds one view to the container, raises the day's banner counter to 1
        // and reports ready.
        assertTrue(banner.showAd());
        assertEquals(1, sp.getInt(day + "_banner_open1", 0));
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("ready"), rec.got);
        // onDestroy removes the rendered view. With the limit then lowered to 1, which is already
        // reached, showAd still returns true but renders nothing and leaves the counter at 1.
        wd.onDestroy(act);
        assertEquals(0, container.getChildCount());
        banner.mAdBean.limit = 1;
        assertTrue(banner.showAd());
        assertEquals(0, container.getChildCount());
        assertEquals(1, sp.getInt(day + "_banner_open1", 0));
    }

    @Test
    public void interstitialShowsCountsAndStopsAtDailyCap() {
        InterstitialWrapper inter = wd.getInterstitialWrapper(act, "i1", "open2", 600, 400, rec);
        // With a daily cap of 1, the second showAd returns false and the "_0" counter stays at 1.
        inter.mAdBean.limit = 1;
        assertTrue(inter.showAd());
        assertFalse(inter.showAd());
        assertEquals(1, sp.getInt(day + "_0", 0));
        assertEquals(Arrays.asList("ready", "show 0"), rec.got);
        TTAdSdk.Ad ad = (TTAdSdk.Ad) ((InterstitialManager) inter).interstitialAD;
        inter.mAdBean.limit = 2;
        ((InterstitialManager) inter).adNative = new TTAdNative() {
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { }
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                listener.onNativeExpressAdLoad(Collections.emptyList());
            }
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) { }
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) { }
        };
        ((TTNativeExpressAd.AdInteractionListener) ad.express).onAdDismiss();
        assertFalse(inter.showAd());
        assertEquals(1, sp.getInt(day + "_0", 0));
        // By the end the first ad is destroyed and the wrapper's field is null.
        wd.onDestroy(act);
        assertTrue(ad.destroyed);
        assertNull(((InterstitialManager) inter).interstitialAD);
    }

    @Test
    public void rewardVideoOpensAndRewardsOnlyWhenVerified() {
        RewardWrapper reward = wd.getRewardWrapper(act, "r1", "open3", 0, 0, rec);
        assertTrue(reward.showAd());
        assertEquals(1, sp.getInt(day + "_0", 0));
        TTAdSdk.Ad ad = (TTAdSdk.Ad) ((RewardManager) reward).rewardVideoAd;
        // An unverified reward reports nothing. A verified one reports "click true 0" whatever its
        // amount and name. Closing then reports close followed by a second ready.
        ad.reward.onRewardVerify(false, 0, "");
        ad.reward.onRewardVerify(true, 3, "金币");
        ad.reward.onAdClose();
        assertEquals(Arrays.asList("ready", "show 0", "click true 0", "close", "ready"), rec.got);
        // After onDestroy, showAd fails and onAdFailed gets a message that starts with the ad
        // class name.
        wd.onDestroy(act);
        assertFalse(reward.showAd());
        assertTrue(rec.got.get(5).startsWith("failed TTRewardVideoAd"));
    }

    @Test
    public void freeModeRewardsWithoutVideoUpToThreeTimes() {
        RewardWrapper reward = wd.getRewardWrapper(act, "r1", "open3", 0, 0, rec);
        // In free mode with limit -2, each showAd rewards straight away, with no video, until
        // three rewards have been given, so the fourth call adds nothing. The coins counter
        // reaches 3 and the show counter stays 0.
        reward.mAdBean.free = true;
        reward.mAdBean.limit = -2;
        for (int i = 0; i < 4; i++) {
            reward.showAd();
        }
        assertEquals(Arrays.asList("ready", "click true 0", "click true 0", "click true 0"), rec.got);
        assertEquals(3, sp.getInt("public_coins_" + day + "_0", 0));
        assertEquals(0, sp.getInt(day + "_0", 0));
    }

    @Test
    public void fullScreenVideoShowsAndRewardsOnComplete() {
        // The full-screen wrapper uses the same "_0" counter and rewards only when its video
        // completes.
        RewardWrapper full = wd.getFullScreenVideoWrapper(act, "f1", "open4", 1, 0, rec);
        assertTrue(full.showAd());
        assertEquals(1, sp.getInt(day + "_0", 0));
        TTAdSdk.Ad.last.fullScreen.onVideoComplete();
        assertEquals(Arrays.asList("ready", "show 0", "click true 0"), rec.got);
    }

    @Test
    public void adWithoutActivityLoadsNothingAndFailsToShow() {
        // With a null activity, the reward wrapper loads no ad and reports nothing.
        RewardWrapper reward = wd.getRewardWrapper(null, "r1", "open3", 0, 0, rec);
        assertNull(((RewardManager) reward).rewardVideoAd);
        assertTrue(rec.got.isEmpty());
        List<AdWrapper> ads = Arrays.asList(reward, wd.getInterstitialWrapper(act, "i1", "open2", 0, 0, rec),
                wd.getFullScreenVideoWrapper(act, "f1", "open4", 1, 0, rec), wd.getBannerWrapper(act, "b1", "open1", Gravity.BOTTOM, 720, rec));
        rec.got.clear();
        for (AdWrapper ad : ads) {
            // Clearing each wrapper's activity reference makes showAd fail. The messages show that
            // full-screen video uses the reward message and the banner uses the interstitial one.
            ad.mActivity.clear();
            assertFalse(ad.showAd());
        }
        assertEquals(Arrays.asList("failed activity对象为空，激励广告展示失败", "failed activity对象为空，插屏广告展示失败",
                "failed activity对象为空，激励广告展示失败", "failed activity对象为空，插屏广告展示失败"), rec.got);
    }

    @Test
    public void splashOpensOverTheGameAndGoesBack() {
        // Permissions are granted so the game activity sets up fully, and showSplash then starts
        // SplashAdActivity from it.
        shadowOf(app).grantPermissions(wd.getPermissionsArrays());
        UWD4IQiYi game = Robolectric.buildActivity(UWD4IQiYi.class).setup().get();
        wd.init(app, true);
        wd.showSplash();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        // Opened with the game's Intent, the splash only finishes. Opened with a bare Intent, it
        // starts the game activity instead.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash = Robolectric.buildActivity(SplashAdActivity.class).create().get();
        assertEquals(UWD4IQiYi.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitEndsProcessOrLetsSdkShowItsDialog() {
        Sdk.getInstance().received.clear();
        // With no exit dialog, quitting finishes the activity and kills this process. The kill
        // record is cleared so the check below starts from nothing.
        wd.onQuitGame(act);
        assertTrue(act.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // With showExitDialog set, the SDK receives "exit" and the activity is neither finished
        // nor killed. The flag is reset in finally for later tests.
        QuickSDK.getInstance().showExitDialog = true;
        try {
            wd.onQuitGame(other);
        } finally {
            QuickSDK.getInstance().showExitDialog = false;
        }
        assertFalse(other.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(Sdk.getInstance().received.contains("exit"));
    }
}
