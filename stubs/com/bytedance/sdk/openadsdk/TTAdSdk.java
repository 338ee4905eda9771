// Stand-in for the ad SDK's entry (com.bytedance.sdk.openadsdk): a load answers one ad, render
// answers success with a view, show answers onAdShow. Rewards, completion and closing come only
// when a test fires them through the listeners an Ad holds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Collections;

public class TTAdSdk {
    public static TTAdConfig config;
    public static int initCount;
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new Native(context);
        }

        // Does nothing here, while the SDK may ask the user for permissions.
        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    /**
     * Only keeps the config and counts the calls, while the SDK's init sets the SDK up.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initCount++;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            // The four loaders answer at once on the caller's thread with one ad and never call
            // onError. The SDK loads over the network, calls back later and can fail.
            listener.onNativeExpressAdLoad(Collections.singletonList(new Ad(context, slot)));
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onNativeExpressAdLoad(Collections.singletonList(new Ad(context, slot)));
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            listener.onRewardVideoAdLoad(new Ad(context, slot));
            listener.onRewardVideoCached();
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            listener.onFullScreenVideoAdLoad(new Ad(context, slot));
            listener.onFullScreenVideoCached();
        }
    }

    public static class Ad implements TTNativeExpressAd, TTRewardVideoAd, TTFullScreenVideoAd {
        // The ad answered last, for a test to fire the user's part.
        public static Ad last;
        public final AdSlot slot;
        public ExpressAdInteractionListener express;
        public RewardAdInteractionListener reward;
        public FullScreenVideoAdInteractionListener fullScreen;
        public boolean destroyed;
        private final View view;

        Ad(Context context, AdSlot slot) {
            this.slot = slot;
            view = new View(context);
            last = this;
        }

        @Override
        public void render() {
            // Reports success at once with the slot's express size and never calls onRenderFail,
            // where the SDK renders asynchronously.
            express.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public void setSlideIntervalTime(int intervalMs) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            express = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            express.onAdShow(view, 0);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            reward = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            reward.onAdShow();
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            fullScreen = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            fullScreen.onAdShow();
        }
    }
}
