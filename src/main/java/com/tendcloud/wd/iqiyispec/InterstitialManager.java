/*
 * Loads, renders and shows one template interstitial ad through the ad SDK, and keeps a per-day
 * show counter in SharedPreferences. initAD builds the request once and calls loadAd. loadAd
 * stores the returned ad, attaches its callbacks and renders it. showAd checks the limits, the
 * stored ad and the ready flag before displaying it. Closing the ad clears the ready flag and
 * starts the next load, so load, show and reload repeat in a cycle. The fields interstitialAD,
 * adNative, adSlot and isAdReady are shared by all of these steps.
 */
package com.tendcloud.wd.iqiyispec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pailedi.utils.DensityUtils;
import com.pailedi.utils.LogUtils;
import com.pailedi.utils.ScreenUtils;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.util.WdUtils;

import java.util.List;

public class InterstitialManager extends InterstitialWrapper {

    public static final String TAG = "InterstitialManager";
    /**
     * Latest ad from a successful load. A newer load destroys it before replacing it, destroyAd
     * destroys it and sets it to null, and showAd displays whatever it holds.
     */
    public TTNativeExpressAd interstitialAD;
    public AdSlot adSlot;
    public TTAdNative adNative;
    /**
     * Set just before render() so that both render callbacks can log how many milliseconds
     * rendering took.
     */
    public long renderStartTime = 0;

    /**
     * Passes everything to init; the builder constructor below delegates here.
     */
    public InterstitialManager(Activity activity, String adId, String openId, int param, int limit) {
        init(activity, adId, openId, param, limit);
    }


    /**
     * Fields left unset keep the Java defaults (null, 0) and are passed on to init as they are.
     */
    public static class InterstitialBuilder {
        public Activity activity;
        public String adId;
        public String openId;
        public int param;
        public int limit;

        public InterstitialBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public InterstitialBuilder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public InterstitialBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public InterstitialBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public InterstitialBuilder setParam(int param) {
            this.param = param;
            return this;
        }

        /**
         * Same as calling the five-argument constructor with the builder's current field values.
         */
        public InterstitialManager build4(){
            return new InterstitialManager(this);
        }
    }

    public InterstitialManager(InterstitialBuilder builder) {
        this(builder.activity,builder.adId,builder.openId,builder.param,builder.limit);
    }

    @Override
    public void initAD() {
        // mActivity.get() can return null. In that case nothing is built, so adNative and adSlot
        // stay unset.
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，Banner 广告初始化失败");
            return;
        }

        // The shorter screen side is used, so the size does not depend on orientation. If px2dp
        // turns it into 360 dp, the ad is requested at 340 by 340 dp.
        int[] screenSize = ScreenUtils.getScreenSize(mActivity.get().getApplicationContext());
        int screenWidth = Math.min(screenSize[0], screenSize[1]);
        int useWidth = DensityUtils.px2dp(mActivity.get().getApplicationContext(), screenWidth) - 20;

        // adSlot is stored in a field, so every reload (after a close or a failed show) sends this
        // same request.
        TTAdManager ttAdManager = AdManagerHolder.get();
        adNative = ttAdManager.createAdNative(mActivity.get());
        ttAdManager.requestPermissionIfNecessary(mActivity.get());

        //创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(useWidth, useWidth) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();

        // The first load starts right away; later loads come from onAdDismiss and showAd.
        loadAd();
    }

    @Override
    public void loadAd() {
        // Uses adNative and adSlot as initAD left them, so initAD must have run first.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e(TAG, "---onError, code:" + code + ", msg:" + msg + ", mAdId:" + mAdId);
                // With ready cleared, the next showAd goes to the branch that reloads.
                isAdReady = false;
                if (mListener != null) {
                    mListener.onAdFailed("---onError, code:" + code + ", Msg: " + msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the earlier interstitialAD in place.
                if (ads == null || ads.size() == 0) {
                    LogUtils.e(TAG, "---onNativeExpressAdLoad---ad is null");
                    if (mListener != null) {
                        mListener.onAdFailed("---onError, ad is null");
                    }
                    return;
                }
                // The ad it replaces was dismissed or never shown, so it is released.
                if (interstitialAD != null) {
                    interstitialAD.destroy();
                }
                interstitialAD = ads.get(0);
                // If the list holds a null element, interstitialAD is null once the old ad has
                // been destroyed, so showAd fails on its null check until a later load succeeds.
                if (interstitialAD == null) {
                    LogUtils.e(TAG, "---onNativeExpressAdLoad---NativeExpressAd is null");
                    if (mListener != null) {
                        mListener.onAdFailed("---onError, NativeExpressAd is null");
                    }
                    return;
                }
                // Ready is set once an ad is there, before rendering finishes. onRenderSuccess is
                // what reports onAdReady.
                isAdReady = true;
                // The listener is attached before render() so that the render callbacks can reach
                // it.
                interstitialAD.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onAdShow");
                        if (mListener != null) {
                            mListener.onAdShow(mParam);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onAdClicked");
                        if (mListener != null) {
                            mListener.onAdClick(true, mParam);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onAdDismiss");
                        if (mListener != null) {
                            mListener.onAdClose();
                        }
                        // Reload after close so the next showAd has a fresh ad. interstitialAD is
                        // replaced when the new load arrives; until then it is not shown again.
                        isAdReady = false;
                        loadAd();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Only this callback tells the listener the ad is ready; isAdReady was
                        // already set when the load finished.
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onRenderSuccess, Time spend:" + (System.currentTimeMillis() - renderStartTime));
                        if (mListener != null) {
                            mListener.onAdReady();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onRenderFail, Time spend:" + (System.currentTimeMillis() - renderStartTime));
                        // A render failure blocks showing until a later load sets the flag again.
                        isAdReady = false;
                        if (mListener != null) {
                            mListener.onAdFailed("---onRenderFail, code:" + code);
                        }
                    }
                });
                renderStartTime = System.currentTimeMillis();
                interstitialAD.render();
            }
        });
    }

    @Override
    public boolean showAd() {
        boolean isShow = false;
        boolean showResult = false;
        // The counter key joins the current day with mParam, so each placement gets its own count,
        // and it starts at 0 whenever getCurrentDay returns a new value.
        String countKey = WdUtils.getCurrentDay() + "_" + mParam;
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，插屏广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("activity对象为空，插屏广告展示失败");
            }
            return showResult;
        }
        // The same "wd_share" file holds both the shown-ad counts and the public_coins_ counts.
        SharedPreferences preferences = mActivity.get().getSharedPreferences("wd_share", Context.MODE_PRIVATE);
        int times = preferences.getInt(countKey, 0);
        int limit = mAdBean.getLimit();
        LogUtils.e(TAG, "iqiyispec--showAd--openid:" + mOpenId + "--limit:" + limit);
        // In free mode no ad is shown. The call is counted under a separate key and reported to
        // the listener through onAdClick(true, mParam).
        if (mAdBean.isFree()) {
            int publicAdCount = preferences.getInt("public_coins_" + countKey, 0);
            LogUtils.e(TAG, "iqiyispec--showAd--广告开关未打开或使用了错误的广告开关" + "--publicAdCount:" + publicAdCount);
            // limit 为 -2 时默认最多 3 次
            if (publicAdCount < (limit == -2 ? 3 : limit)) {
                // For example, with limit -2 the cap is 3: counts 0, 1 and 2 pass and are stored
                // as 1, 2 and 3, and the fourth call goes to showMsg "3". With no listener the
                // count still goes up but false is returned.
                preferences.edit().putInt("public_coins_" + countKey, ++publicAdCount).apply();
                if (mListener != null) {
                    showResult = true;
                    mListener.onAdClick(true, mParam);
                }
            } else {
                showMsg(isShow, "3");
            }
        } else if (times >= limit && limit != -1) {
            // When limit is -1 this branch is skipped, so the daily count never blocks showing.
            // For example, with limit 2, a stored count of 2 stops here.
            LogUtils.e(TAG, "展示次数已达上限，插屏广告展示失败" + "-次数:" + times);
            showMsg(isShow, "3");
        } else {
            if (mActivity.get() == null) {
                LogUtils.e(TAG, "activity对象为空，插屏广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("activity对象为空，插屏广告展示失败");
                }
                return showResult;
            }
            if (interstitialAD == null) {
                LogUtils.e(TAG, "InterstitialAd对象为空，插屏广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("InterstitialAd对象为空，插屏广告展示失败");
                }
                return showResult;
            }
            if (!canShow) {
                LogUtils.e(TAG, "数据还未请求到，插屏广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("数据还未请求到，插屏广告展示失败");
                }
                return showResult;
            }
            // isAdReady becomes true at load time, so an ad can be shown before onRenderSuccess
            // has fired.
            if (isAdReady) {
                float showRate = mAdBean.getShowRate();
                // When rate says no, nothing is shown, nothing is counted, no listener is called
                // and false is returned.
                if (WdUtils.rate(showRate)) {
                    isShow = true;
                    showResult = true;
                    // The count is saved before the show call, so every show attempt uses up one
                    // of the day's allowed shows.
                    preferences.edit().putInt(countKey, ++times).apply();
                    LogUtils.e(TAG, "InterstitialAd.showAd方法调用成功");
                    showMsg(isShow, "1");
                    interstitialAD.showInteractionExpressAd(mActivity.get());
                } else {
                    LogUtils.e(TAG, "InterstitialManager---本次不展示广告,展示概率:" + showRate);
                }
            } else {
                // A reload is started here, but this call still returns false; the caller has to
                // call showAd again after onAdReady.
                loadAd();
                LogUtils.e(TAG, "广告未准备好" + "-次数:" + times);
                showMsg(isShow, "2");
            }
        }
        return showResult;
    }



    @Override
    public void destroyAd(Activity activity) {
        // After this, loadAd cannot run until initAD has created adNative again.
        adNative = null;
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }


}
