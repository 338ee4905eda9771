/*
 * Robolectric test that launches the game's launcher activity and then calls WdManager's shared
 * WdWrapper as the game's scripts do. The steps are login, init, SDK init, a banner, an
 * interstitial, a reward video, a splash and finally quit. Printer logs every WDListener callback,
 * so the output interleaves the steps with what the ad code reported. Some steps play the other
 * side by hand, such as calling the last ad's reward listener or building the splash activity from
 * the intent the wrapper started.
 */
package com.tendcloud.wd.iqiyispec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.Gravity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quicksdk.Sdk;
import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.listener.WDListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Launches the game's activity as Android would, then plays the game scripts' part on WdManager.$(). */
@RunWith(RobolectricTestRunner.class)
public class WdExample {
    /**
     * Every WDListener method only prints, including both overloads of onAdClick and onAdShow.
     */
    static class Printer implements WDListener {
        public void onShowMsg(boolean ok, int code, String msg) { System.out.println("  listener: onShowMsg " + ok + " " + code); }
        public void onAdFailed(String msg) { System.out.println("  listener: onAdFailed " + msg); }
        public void onAdClick(boolean reward) { System.out.println("  listener: onAdClick " + reward); }
        public void onAdClick(boolean reward, int param) { System.out.println("  listener: onAdClick " + reward + " " + param); }
        public void onAdShow() { System.out.println("  listener: onAdShow"); }
        public void onAdShow(int param) { System.out.println("  listener: onAdShow " + param); }
        public void onAdReady() { System.out.println("  listener: onAdReady"); }
        public void onAdClose() { System.out.println("  listener: onAdClose"); }
    }

    @Test
    public void play() {
        Application app = RuntimeEnvironment.getApplication();
        WdWrapper wd = WdManager.$();
        // Grants the permissions the wrapper lists before the activity is built.
        shadowOf(app).grantPermissions(wd.getPermissionsArrays());
        // The launch intent comes from the manifest's launcher entry, so the activity built is the
        // one Android would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        UWD4IQiYi game = Robolectric.buildActivity(UWD4IQiYi.class, launch).setup().get();
        game.ULogin();
        // Printed after ULogin to show what the sign-in Sdk singleton holds.
        System.out.println("sign-in SDK received: " + Sdk.getInstance().received);

        Printer listener = new Printer();
        System.out.println("init");
        wd.init(app, true);
        System.out.println("initSDK");
        // The listener is set before initSDK so that the init results reach Printer.
        wd._Listener = listener;
        wd.initSDK();
        System.out.println("banner");
        // The banner gets Gravity.BOTTOM and 720; the interstitial gets 600 by 600, and the reward
        // video 0 and 0.
        BannerWrapper banner = wd.getBannerWrapper(game, "banner-slot", "banner", Gravity.BOTTOM, 720, listener);
        System.out.println("  showAd: " + banner.showAd());
        System.out.println("interstitial");
        InterstitialWrapper inter = wd.getInterstitialWrapper(game, "inter-slot", "inter", 600, 600, listener);
        System.out.println("  showAd: " + inter.showAd());
        System.out.println("reward video");
        RewardWrapper reward = wd.getRewardWrapper(game, "reward-slot", "reward", 0, 0, listener);
        System.out.println("  showAd: " + reward.showAd());
        System.out.println("  (the player watches to the end)");
        // Calls the reward listener of the last TTAdSdk ad, taking the ad SDK's part once the
        // video has been watched.
        TTAdSdk.Ad.last.reward.onRewardVerify(true, 3, "coins");
        System.out.println("splash");
        wd.showSplash();
        // showSplash starts an activity from the game, and its intent is taken off the started
        // queue.
        Intent splash = shadowOf(game).getNextStartedActivity();
        System.out.println("  started: " + splash.getComponent().getClassName());
        // Only create() is run, so the printed flag shows whether onCreate itself finished the
        // splash.
        System.out.println("  splash finishing: " + Robolectric.buildActivity(SplashAdActivity.class, splash).create().get().isFinishing());
        System.out.println("quit");
        wd.onQuitGame(game);
        // wasKilled tells whether Process.killProcess was called for this pid.
        System.out.println("  game finishing: " + game.isFinishing() + ", process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
