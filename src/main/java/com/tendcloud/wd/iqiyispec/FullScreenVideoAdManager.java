/*
 * Loads and shows full-screen video ads from the bytedance openadsdk and reports through the
 * RewardWrapper listener. requestAd, reached from both initAD and loadAd, builds a fresh AdNative
 * and AdSlot, stores the loaded TTFullScreenVideoAd, and sets isAdReady once the video is cached.
 * Before playing, showAd checks the count kept in the wd_share SharedPreferences, free mode,
 * canShow, readiness and a show rate. Closing the ad clears isAdReady and starts the next request,
 * so every close that reaches onAdClose is followed by a new load.
 */
package com.tendcloud.wd.iqiyispec;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.pailedi.utils.LogUtils;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.util.WdUtils;

public class FullScreenVideoAdManager extends RewardWrapper {
    public static final String TAG = "FullScreenVideoManager";

    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd;


    public FullScreenVideoAdManager(Activity activity, String adId, String openId, int param, int limit) {
        init(activity, adId, openId, param, limit);
    }

    @Override
    public void initAD() {
        // initAD and loadAd do the same work, and each call starts a new request.
        requestAd();
    }

    @Override
    public void loadAd() {
        requestAd();
    }

    @Override
    public boolean showAd() {
        // The key is the getCurrentDay value plus "_" plus mParam. It lacks the banner's _banner_
        // part, so for equal param values the two classes keep separate counts.
        String countKey = WdUtils.getCurrentDay() + "_" + mParam;
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，激励广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("activity对象为空，激励广告展示失败");
            }
            return false;
        }
        SharedPreferences sp = mActivity.get().getSharedPreferences("wd_share", Activity.MODE_PRIVATE);
        int count = sp.getInt(countKey, 0);
        int limit = mAdBean.getLimit();
        LogUtils.e(TAG, "iqiyispec--showAd--openid:" + mOpenId + "--limit:" + limit);
        // Free mode plays nothing and calls onAdClick(true, mParam), the same call that
        // onVideoComplete makes, up to limit times, or 3 times when limit is -2. It returns true
        // only when a listener is set. Otherwise, and once the cap is reached, it returns false.
        if (mAdBean.isFree()) {
            int publicAdCount = sp.getInt("public_coins_" + countKey, 0);
            LogUtils.e(TAG, "iqiyispec--showAd--广告开关未打开或使用了错误的广告开关--publicAdCount:" + publicAdCount);
            if (publicAdCount < (limit == -2 ? 3 : limit)) {
                sp.edit().putInt("public_coins_" + countKey, publicAdCount + 1).apply();
                if (mListener != null) {
                    mListener.onAdClick(true, mParam);
                    return true;
                }
            } else {
                showMsg(false, "3");
            }
            return false;
        }

        // A limit of -1 disables the cap. For example, with limit 3, a stored count of 3 stops
        // here.
        if (count >= limit && limit != -1) {
            LogUtils.e(TAG, "展示次数已达上限，激励广告展示失败-次数:" + count);
            showMsg(false, "3");
            return false;
        }
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，激励广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("activity对象为空，激励广告展示失败");
            }
            return false;
        }
        // fullScreenAd is set on load, before caching finishes, so it can be non-null while
        // isAdReady is still false.
        if (fullScreenAd == null) {
            LogUtils.e(TAG, "TTFullScreenVideoAd对象为空，激励广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("TTFullScreenVideoAd对象为空，激励广告展示失败");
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
        // The count is stored only when WdUtils.rate accepts showRate and the ad plays. A rejected
        // rate returns false without counting or reloading.
        if (isAdReady) {
            float showRate = mAdBean.getShowRate();
            if (WdUtils.rate(showRate)) {
                sp.edit().putInt(countKey, count + 1).apply();
                LogUtils.e(TAG, "FullScreenVideoAd.showAd方法调用成功");
                showMsg(true, "1");
                fullScreenAd.showFullScreenVideoAd(mActivity.get());
                return true;
            } else {
                LogUtils.e(TAG, "FullVideoManager---本次不展示广告,展示概率:" + showRate);
                return false;
            }
        } else {
            // When the ad is not ready, a new request starts and this call fails. A later showAd
            // can succeed once onFullScreenVideoCached sets isAdReady.
            loadAd();
            LogUtils.e(TAG, "广告未准备好-次数:" + count);
            showMsg(false, "2");
            return false;
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        // Both references are dropped without any further calls, so showAd fails at the null check
        // until another request loads an ad.
        adNative = null;
        fullScreenAd = null;
    }

    // 穿山甲全屏视频广告
    private void requestAd() {
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，Banner 广告初始化失败");
            return;
        }


        // The permission request and the AdNative creation happen on every request, not only once.
        TTAdManager ttAdManager = AdManagerHolder.get();
        ttAdManager.requestPermissionIfNecessary(mActivity.get());
        adNative = ttAdManager.createAdNative(mActivity.get());

        // The orientation is read when the request is built, so each new request rereads it.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getScreenOrientation())
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(TAG, "---onError, code:" + code + ", Msg: " + message);
                // A failed request leaves isAdReady false, so each later showAd starts another
                // request.
                isAdReady = false;
                if (mListener != null) {
                    mListener.onAdFailed("---onError, code:" + code + ", Msg: " + message);
                }
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.e(TAG, "---onFullScreenVideoAdLoad---onAdReady--1");
                // isAdReady is not set here, so showAd keeps waiting for onFullScreenVideoCached.
                fullScreenAd = ttFullScreenVideoAd;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.e(TAG, "---onAdShow");
                        if (mListener != null) {
                            mListener.onAdShow(mParam);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.e(TAG, "---onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.e(TAG, "---onAdClose");
                        if (mListener != null) {
                            mListener.onAdClose();
                        }
                        // The flag is reset before reloading, so a showAd made between the close
                        // and the next cache event takes the not-ready path.
                        isAdReady = false;
                        loadAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.e(TAG, "---onVideoComplete");
                        if (mListener != null) {
                            // Completion is passed on as onAdClick(true, mParam). Skipping the
                            // video sends nothing to the listener.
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
            public void onFullScreenVideoCached() {
                // Only this callback marks the ad as ready.
                isAdReady = true;
                if (mListener != null) {
                    mListener.onAdReady();
                }
                LogUtils.e(TAG, "---onFullScreenVideoCached---onAdReady--2");

            }
        });
    }


    /**
     * 获取activity方向
     *
     * @return 竖屏返回 1，其他返回 2
     */
    private int getScreenOrientation() {
        // Reads the activity's current configuration each time it is called, which happens once
        // per request.
        int orientation = mActivity.get().getResources().getConfiguration().orientation;
        int result = 2;
        // Landscape, square and undefined all map to 2.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            result = 1;
        }
        LogUtils.e(TAG, "getScreenOrientation---" + result);
        return result;
    }


    /**
     * Collects the arguments for the five-argument constructor. Any field left unset passes null
     * or 0.
     */
    public static class FullScreenVideoBuilder {

        private Activity activity;
        private String adId;
        private String param;
        private int index;
        private int count;


        public FullScreenVideoBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public FullScreenVideoBuilder setParam(String param) {
            this.param = param;
            return this;
        }


        public FullScreenVideoBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public FullScreenVideoBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public FullScreenVideoBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public FullScreenVideoAdManager build() {
            return new FullScreenVideoAdManager(this);
        }
    }

    /**
     * The builder names differ from the constructor's: param fills openId, index fills param, and
     * count fills limit.
     */
    public FullScreenVideoAdManager(FullScreenVideoBuilder builder) {
        this(builder.activity,
                builder.adId,
                builder.param,
                builder.index,
                builder.count
        );
    }


}
