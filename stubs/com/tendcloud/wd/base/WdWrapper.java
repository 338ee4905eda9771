// Stand-in for the host framework's plug-in base class: the fields and hooks the plug-in uses.
package com.tendcloud.wd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tendcloud.wd.ad.AdWrapper;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.listener.WDListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class WdWrapper {
    public WeakReference<Context> mContext;
    public WeakReference<Activity> mActivity;
    public WDListener _Listener;
    public PermissionsResultAction mPermission;
    public boolean hasInitAdSDK;

    public void init(Application application, boolean isLog) {
        mContext = new WeakReference<>(application);
    }

    public abstract void initSDK();

    public abstract String[] getPermissionsArrays();

    public abstract void getPermissions(Activity activity);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    // Releases the handed-out wrappers of one kind (full-screen video wrappers are reward wrappers too).
    private static void release(Activity activity, Class<? extends AdWrapper> kind) {
        for (Iterator<AdWrapper> it = AdWrapper.built.iterator(); it.hasNext(); ) {
            AdWrapper wrapper = it.next();
            if (kind.isInstance(wrapper)) {
                it.remove();
                wrapper.destroyAd(activity);
            }
        }
    }

    public void onBannerDestroy(Activity activity) {
        release(activity, BannerWrapper.class);
    }

    public void onInterstitialAdDestroy(Activity activity) {
        release(activity, InterstitialWrapper.class);
    }

    public void onRewardDestroy(Activity activity) {
        release(activity, RewardWrapper.class);
    }

    public void onFullScreenVideoDestroy(Activity activity) {
        release(activity, RewardWrapper.class);
    }

    public abstract void showSplash();

    public abstract void onQuitGame(Activity activity);

    public abstract BannerWrapper getBannerWrapper(Activity activity, String codeId, String openId, int gravity, int screenWidth, WDListener listener);

    public abstract InterstitialWrapper getInterstitialWrapper(Activity activity, String codeId, String openId, int width, int height, WDListener listener);

    public abstract RewardWrapper getRewardWrapper(Activity activity, String codeId, String openId, int width, int height, WDListener listener);

    public abstract RewardWrapper getFullScreenVideoWrapper(Activity activity, String codeId, String openId, int orientation, int screenMode, WDListener listener);
}
