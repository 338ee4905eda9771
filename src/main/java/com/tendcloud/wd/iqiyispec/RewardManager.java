/*
 * Loads and shows a rewarded video through the ad SDK, with the same daily counters and free-mode
 * path as the interstitial manager. Both initAD and loadAd call loadRewardVideo, which creates a
 * new native loader and request on every call. The ad is stored when it loads, but it only counts
 * as ready once the SDK reports that the video is cached. A verified reward is reported as
 * onAdClick(true, mParam). Closing the video clears the ready flag and starts the next load.
 * showAd checks the limits and the ready state, and only then counts and plays the video.
 */
package com.tendcloud.wd.iqiyispec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pailedi.utils.LogUtils;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.util.WdUtils;

public class RewardManager extends RewardWrapper {
    public static final String TAG = "RewardManager";
    public TTAdNative adNative;
    /**
     * Set on every successful load and replaced by the next one; destroyAd only drops the
     * reference.
     */
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Passes the builder's current fields on; any that were never set arrive as null or 0.
     */
    public RewardManager(RewardBuilder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.param, builder.limit);
    }

    public RewardManager(Activity activity, String adId, String openId, int param, int limit) {
        init(activity, adId, openId, param, limit);
    }

    /**
     * Same chained setters as the interstitial builder; build() hands the builder to the
     * constructor above.
     */
    public static class RewardBuilder {
        public Activity activity;
        public String adId;
        public String openId;
        public int param;
        public int limit;

        public RewardBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RewardBuilder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public RewardBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public RewardBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public RewardBuilder setParam(int param) {
            this.param = param;
            return this;
        }

        public RewardManager build() {
            return new RewardManager(this);
        }
    }

    @Override
    public void loadAd() {
        // loadAd and initAD do the same thing, so a reload after a close or a failed show behaves
        // like the first load.
        loadRewardVideo();
    }

    // 每次加载都重新创建 TTAdNative 并请求激励视频
    private void loadRewardVideo() {
        // A null activity ends the load before any request is sent, so isAdReady and rewardVideoAd
        // keep their earlier values.
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，Banner 广告初始化失败");
            return;
        }
        AdManagerHolder.get().requestPermissionIfNecessary(mActivity.get());
        // A new loader is created for each load, and the AdSlot is a local variable, so no request
        // state carries over from one load to the next.
        adNative = AdManagerHolder.get().createAdNative(mActivity.get());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(2) //期望视频的播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(TAG, "---onError, code:" + code + ", Msg: " + message);
                // A failed load clears ready but keeps any earlier rewardVideoAd.
                isAdReady = false;
                if (mListener != null) {
                    mListener.onAdFailed("---onError, code:" + code + ", Msg: " + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.e(TAG, "---onRewardVideoAdLoad---onAdReady--1");
                // The ad is stored here, but isAdReady stays as it was until onRewardVideoCached,
                // so showAd will not play a video that is still downloading.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //视频广告展示回调
                    @Override
                    public void onAdShow() {
                        LogUtils.e(TAG, "---onAdShow");
                        if (mListener != null) {
                            mListener.onAdShow(mParam);
                        }
                    }

                    //广告下载栏点击回调
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.e(TAG, "---onAdVideoBarClick");
                    }

                    //视频广告被关闭回调
                    @Override
                    public void onAdClose() {
                        LogUtils.e(TAG, "---onAdClose");
                        if (mListener != null) {
                            mListener.onAdClose();
                        }
                        // Clearing the flag before reloading stops showAd from replaying the
                        // closed ad while the next one loads.
                        isAdReady = false;
                        loadAd();

                    }

                    //视频广告播放完毕回调
                    @Override
                    public void onVideoComplete() {
                        LogUtils.e(TAG, "---onVideoComplete");
                    }

                    //视频广告播放错误回调
                    @Override
                    public void onVideoError() {
                        // A playback error is reported, but the ready flag and the stored ad are
                        // left as they are.
                        LogUtils.e(TAG, "---onVideoError");
                        if (mListener != null) {
                            mListener.onAdFailed("播放失败");
                        }
                    }

                    //奖励验证回调，rewardVerify：是否验证成功；
                    //rewardAmount：奖励的数量,rewardName：奖励的名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.e(TAG, "---onRewardVerify, rewardVerify:" + rewardVerify);
                        // Only a verified reward reaches the listener, through the same
                        // onAdClick(true, mParam) call that the free path uses.
                        if (rewardVerify && mListener != null) {
                            mListener.onAdClick(true, mParam);
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e(TAG, "---onSkippedVideo");
                    }
                });

            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.e(TAG, "---onRewardVideoAdLoad---onAdReady--2");
                // This is the only place that sets isAdReady to true.
                isAdReady = true;
                if (mListener != null) {
                    mListener.onAdReady();
                }
            }
        });
    }

    @Override
    public void initAD() {
        loadRewardVideo();
    }

    @Override
    public boolean showAd() {
        boolean showResult = false;
        // The key is per day and per mParam, and it shares the "wd_share" file with the
        // interstitial counters. The two share a key when mParam is the same.
        String countKey = WdUtils.getCurrentDay() + "_" + mParam;
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，激励广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("activity对象为空，激励广告展示失败");
            }
            return false;
        }
        SharedPreferences preferences = mActivity.get().getSharedPreferences("wd_share", Context.MODE_PRIVATE);

        boolean isShow = false;
        boolean hasOpen = false;
        int times = preferences.getInt(countKey, 0);
        int limit = mAdBean.getLimit();
        LogUtils.e(TAG, "iqiyispec--showAd--openid:" + mOpenId + "--limit:" + limit);
        // Free mode counts under the public_coins_ key and grants the reward through onAdClick
        // without playing anything. With limit -2 the cap is 3; otherwise the cap is the limit
        // itself.
        if (mAdBean.isFree()) {
            int publicAdCount = preferences.getInt("public_coins_" + countKey, 0);
            LogUtils.e(TAG, "iqiyispec--showAd--广告开关未打开或使用了错误的广告开关" + "--publicAdCount:" + publicAdCount);
            // limit 为 -2 时默认最多 3 次
            if (publicAdCount < (limit == -2 ? 3 : limit)) {
                preferences.edit().putInt("public_coins_" + countKey, ++publicAdCount).apply();
                if (mListener != null) {
                    mListener.onAdClick(true, mParam);
                    // The early return happens only when a listener is set. Without one, the count
                    // still goes up and the method falls through to return false.
                    return true;
                }
            } else {
                showMsg(isShow, "3");
            }
        } else if (times >= limit && limit != -1) {
            // A limit of -1 skips this check. For example, with limit 3 and a stored count of 3,
            // showing is refused.
            LogUtils.e(TAG, "展示次数已达上限，激励广告展示失败-次数:" + times);
            showMsg(isShow, "3");
        } else {
            if (mActivity.get() == null) {
                LogUtils.e(TAG, "activity对象为空，激励广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("activity对象为空，激励广告展示失败");
                }
                return false;
            }
            if (rewardVideoAd == null) {
                LogUtils.e(TAG, "TTRewardVideoAd对象为空，激励广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("TTRewardVideoAd对象为空，激励广告展示失败");
                }
                return false;
            }
            if (!canShow) {
                LogUtils.e(TAG, "数据还未请求到，激励广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("数据还未请求到，激励广告展示失败");
                }
                return false;
            }
            if (isAdReady) {
                // The actual show is done after the branches, so the counting and showMsg "1"
                // happen in one place.
                hasOpen = true;
            } else {
                loadAd();
                LogUtils.e(TAG, "广告未准备好-次数:" + times);
                showMsg(isShow, "2");
            }
        }
        // Only true when every check passed and the video had been cached.
        if (hasOpen) {
            isShow = true;
            showResult = true;
            // The count is saved before playback starts, so a video that is closed early still
            // counts against the daily limit.
            preferences.edit().putInt(countKey, ++times).apply();
            LogUtils.e(TAG, "RewardVideoAd.showAd方法调用成功");
            showMsg(isShow, "1");
            rewardVideoAd.showRewardVideoAd(mActivity.get());
        }
        return showResult;


    }

    @Override
    public void destroyAd(Activity activity) {
        // Only the references are dropped; the activity argument is not used. The next
        // loadRewardVideo creates a new loader.
        adNative = null;
        rewardVideoAd = null;
    }
}
