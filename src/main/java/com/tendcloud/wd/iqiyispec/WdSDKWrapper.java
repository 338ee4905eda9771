/*
 * Ties the ad layer to the base wrapper. init reads `toutiao_appId` and `toutiao_appName` from
 * meta-data and starts AdManagerHolder. initSDK marks the ad SDK as ready and notifies the
 * listener. Each ad factory method configures a builder, attaches the listener and calls initAD
 * before returning the wrapper. Most per-activity lifecycle hooks are empty; onDestroy releases
 * the banner, interstitial, reward and full-screen ads. onQuitGame leaves through QuickSDK's exit
 * flow when that SDK asks for an exit dialog, and otherwise ends the process directly.
 */
package com.tendcloud.wd.iqiyispec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.pailedi.utils.AppUtils;
import com.pailedi.utils.LogUtils;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdUtils;

public class WdSDKWrapper extends WdWrapper {

    public static final String TAG = "WdSDKWrapper";

    @Override
    public void init(Application application, boolean isLog) {
        super.init(application, isLog);
        // Sets LogUtils' global logging flag from the same argument given to the base class.
        LogUtils.isLog = isLog;

        String toutiaoId = WdUtils.getMETA_Data(mContext.get(), "toutiao_appId");
        String toutiaoName = WdUtils.getMETA_Data(mContext.get(), "toutiao_appName");

        // Only the id is checked; an empty name is still passed on. With no id, AdManagerHolder is
        // never initialized.
        if (TextUtils.isEmpty(toutiaoId)) {
            LogUtils.e(TAG, "请检查 AndroidManifest.xml 文件中的 toutiao_appId 标签元素");
            return;
        }

        AdManagerHolder.init(mContext.get(), toutiaoId, toutiaoName, isLog);
    }

    @Override
    public void initSDK() {
        // Sets the inherited readiness flag before notifying the listener, so the listener sees it
        // already set.
        hasInitAdSDK = true;
        if (_Listener != null) {
            _Listener.onShowMsg(true, -1, "");
        }
        LogUtils.e(TAG, "穿山甲 SDK初始化成功");
    }

    @Override
    public String[] getPermissionsArrays() {
        // Builds a new array of five permissions on each call.
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    @Override
    public void getPermissions(Activity activity) {
        try {
            LogUtils.e(TAG, "--getPermissions");
            // Uses the inherited `mPermission` callback. Exceptions are logged and not rethrown.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, getPermissionsArrays(), mPermission);
        } catch (Exception e) {
            LogUtils.e(TAG, "getPermissions--Exception:", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Does not call super; results go straight to PermissionsManager.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases all four ad kinds in a fixed order: banner, interstitial, reward, then
        // full-screen video.
        onBannerDestroy(activity);
        onInterstitialAdDestroy(activity);
        onRewardDestroy(activity);
        onFullScreenVideoDestroy(activity);
    }

    @Override
    public void showSplash() {
        // Builds the intent with the `mContext` reference but starts it from the `mActivity`
        // reference. The "invokeByUnity" extra is set to true.
        Intent intent = new Intent(mContext.get(), SplashAdActivity.class);
        intent.putExtra("invokeByUnity", true);
        mActivity.get().startActivity(intent);
    }

    @Override
    public void onQuitGame(Activity activity) {
        // If QuickSDK reports that an exit dialog should be shown, `Sdk.exit` handles leaving;
        // otherwise the process is ended directly.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            AppUtils.exitGameProcess(activity);
        }
    }

    @Override
    public BannerWrapper getBannerWrapper(Activity activity, String codeId, String openId, int gravity, int screenWidth, WDListener listener) {
        // The int gravity is converted with `WdUtils.getGravity`. An empty openId only logs; the
        // banner is still built and initialized.
        BannerAdManager.BannerBuilder builder = new BannerAdManager.BannerBuilder().setActivity(activity).setAdId(codeId).setGravity(WdUtils.getGravity(gravity));
        if (!TextUtils.isEmpty(openId)) {
            builder.setParam(openId);
        } else {
            LogUtils.e(TAG, "请设置openId");
        }
        BannerWrapper bannerWrapper = builder.build();
        bannerWrapper.setAdListener(listener);
        bannerWrapper.initAD();
        return bannerWrapper;
    }

    @Override
    public InterstitialWrapper getInterstitialWrapper(Activity activity, String codeId, String openId, int expressViewAcceptedWidth, int expressViewAcceptedHeight, WDListener listener) {
        InterstitialManager.InterstitialBuilder builder = new InterstitialManager.InterstitialBuilder().setActivity(activity).setAdId(codeId);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            LogUtils.e(TAG, "请设置openId");
        }
        // Uses `build4`, not `build`, to create the interstitial wrapper.
        InterstitialWrapper interstitialWrapper = builder.build4();
        interstitialWrapper.setAdListener(listener);
        interstitialWrapper.initAD();
        return interstitialWrapper;
    }

    @Override
    public RewardWrapper getRewardWrapper(Activity activity, String codeId, String openId, int expressViewAcceptedWidth, int expressViewAcceptedHeight, WDListener listener) {
        RewardManager.RewardBuilder builder = new RewardManager.RewardBuilder().setActivity(activity).setAdId(codeId);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            LogUtils.e(TAG, "请设置openId");
        }
        RewardWrapper rewardWrapper = builder.build();
        rewardWrapper.setAdListener(listener);
        rewardWrapper.initAD();
        return rewardWrapper;
    }

    @Override
    public RewardWrapper getFullScreenVideoWrapper(Activity activity, String codeId, String openId, int orientation, int screenMode, WDListener listener) {
        // The full-screen builder takes the openId through setParam and returns a RewardWrapper,
        // the same type as the reward path.
        FullScreenVideoAdManager.FullScreenVideoBuilder builder = new FullScreenVideoAdManager.FullScreenVideoBuilder().setActivity(activity).setAdId(codeId);
        if (!TextUtils.isEmpty(openId)) {
            builder.setParam(openId);
        } else {
            LogUtils.e(TAG, "请设置 全屏视频 的openId");
        }
        RewardWrapper rewardWrapper = builder.build();
        rewardWrapper.setAdListener(listener);
        rewardWrapper.initAD();
        return rewardWrapper;
    }
}
