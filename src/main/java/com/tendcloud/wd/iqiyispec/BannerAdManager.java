/*
 * Shows one express banner ad from the bytedance openadsdk inside a FrameLayout that the
 * constructor attaches to the activity window, placed by mGravity. The constructor reads the
 * banner_size and banner_slide_interval meta-data. initAD then builds the AdNative and an AdSlot
 * sized from those values, and loadAd requests an ad whose rendered view replaces the container's
 * content. showAd applies a count and limit kept in the wd_share SharedPreferences before it
 * clears the banner and loads again. Ready, show, click and failure events reach mListener.
 */
package com.tendcloud.wd.iqiyispec;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pailedi.utils.DensityUtils;
import com.pailedi.utils.LogUtils;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.util.WdUtils;

import java.util.List;

public class BannerAdManager extends BannerWrapper {
    public static final String TAG = "BannerManager";

    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private AdSlot adSlot;

    /**
     * Holds at most one rendered banner view, because every path that adds a view or hides the
     * banner clears it first.
     */
    private FrameLayout container;
    /**
     * These defaults apply when banner_size is absent or has no '*'. loadBannerSize passes them
     * through px2dp just like a configured value, so both fields hold the px2dp results by the
     * time initAD reads them.
     */
    private int bannerWidth = 600;
    private int bannerHeight = 300;
    /**
     * Set just before render() so that both render callbacks can log the elapsed milliseconds.
     */
    private long renderStartTime = 0;
    private int slideIntervalTime;


    /**
     * init runs first because the later steps read mActivity and mGravity. offsetX and offsetY
     * reach only init; the layout params here use the gravity alone.
     */
    public BannerAdManager(Activity activity, String adId, String param, int gravity, int offsetX, int offsetY) {
        init(activity, adId, param, gravity, offsetX, offsetY);
        loadBannerSize();
        loadSlideInterval();
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = mGravity;
        container.setLayoutParams(lp);
        // The container is added to the window's decor view, so it sits above the activity's
        // content views. It stays attached after closeBanner or destroyAd, which only remove its
        // children.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        viewGroup.addView(container);
    }

    // 从 AndroidManifest 读取 banner 尺寸（px），并转换为 dp
    private void loadBannerSize() {
        // The expected form is width*height. For example, "640*100" splits on the escaped '*' into
        // 640 and 100 before conversion. parseInt throws NumberFormatException if either part is
        // not an integer.
        String bannerSize = WdUtils.getMETA_Data(mActivity.get(), "banner_size");
        if (TextUtils.isEmpty(bannerSize)) {
            LogUtils.e(TAG, "---bannerSize is empty");
        } else {
            if (bannerSize.contains("*")) {
                String sizeStr[] = bannerSize.split("\\*");
                bannerWidth = Integer.parseInt(sizeStr[0]);
                bannerHeight = Integer.parseInt(sizeStr[1]);
            } else {
                LogUtils.e(TAG, "---\"banner_size\" in AndroidManifest.xml file is incorrectly configured: do not contain '*'.");
            }
        }
        // The conversion also runs on the 600 and 300 defaults when no valid size was configured.
        bannerWidth = DensityUtils.px2dp(mActivity.get().getApplicationContext(), bannerWidth);
        bannerHeight = DensityUtils.px2dp(mActivity.get().getApplicationContext(), bannerHeight);
        LogUtils.e(TAG, "Banner 尺寸(dp) width:" + bannerWidth + "---height:" + bannerHeight);
    }

    /**
     * The manifest value is used as given, in seconds. The default is 30, and loadAd decides
     * whether it is applied.
     */
    private void loadSlideInterval() {
        // A missing or empty value gives 30. A non-numeric value makes parseInt throw, and that
        // exception leaves the constructor.
        String slideIntervalStr = WdUtils.getMETA_Data(mActivity.get(), "banner_slide_interval");
        if (TextUtils.isEmpty(slideIntervalStr)) {
            slideIntervalTime = 30;
        } else {
            slideIntervalTime = Integer.parseInt(slideIntervalStr);
        }
    }

    @Override
    public void closeBanner() {
        // Only empties the container. expressAd and adNative are kept, so loadAd can run again
        // without calling initAD.
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void showMsg(boolean isShow, String code) {

    }

    @Override
    public void destroyAd(Activity activity) {
        // adNative is cleared here, so initAD must run again before any later loadAd call.
        if (container != null) {
            container.removeAllViews();
        }
        adNative = null;
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void initAD() {
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，Banner 广告初始化失败");
            return;
        }
        // adSlot is built after the constructor has converted bannerWidth and bannerHeight, so the
        // accepted express size uses the px2dp results.
        adNative = AdManagerHolder.get().createAdNative(mActivity.get());
        AdManagerHolder.get().requestPermissionIfNecessary(mActivity.get());
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerWidth, bannerHeight)
                .build();
    }

    /**
     * Each call requests one new banner and replaces expressAd. The earlier ad is destroyed when
     * the new one arrives.
     */
    @Override
    public void loadAd() {

        // Requires initAD first, since adNative and adSlot are set there. Results arrive only
        // through this listener.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(TAG, "---onError, code:" + code + ", Msg: " + message);
                if (mListener != null) {
                    mListener.onAdFailed("---onError, code:" + code + ", Msg: " + message);
                }
                // A failed request also clears any banner still shown from an earlier load.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // On a null or empty list the current expressAd is left untouched and stays in
                // place.
                if (ads == null || ads.size() == 0) {
                    LogUtils.e(TAG, "---onNativeExpressAdLoad---ad is null");
                    if (mListener != null) {
                        mListener.onAdFailed("---onNativeExpressAdLoad, ad is null");
                    }
                    return;
                }
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);

                // If the first entry is null, the previous ad was already destroyed above and
                // expressAd is now null.
                if (expressAd == null) {
                    LogUtils.e(TAG, "---onNativeExpressAdLoad---NativeExpressAd is null");
                    if (mListener != null) {
                        mListener.onAdFailed("---onNativeExpressAdLoad, NativeExpressAd is null");
                    }
                    return;
                }
                // Only values from 30 to 120 seconds inclusive are passed on, converted to
                // milliseconds. For example, 45 becomes 45000, while 20 or 150 leave
                // setSlideIntervalTime uncalled.
                if (slideIntervalTime >= 30 && slideIntervalTime <= 120) {
                    expressAd.setSlideIntervalTime(slideIntervalTime * 1000);
                }
                LogUtils.e(TAG, "---onNativeExpressAdLoad---mSlideIntervalTime:" + slideIntervalTime);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onAdClicked");
                        if (mListener != null) {
                            mListener.onAdClick(true);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onAdShow");
                        if (mListener != null) {
                            mListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onRenderFail, Time spend:" + (System.currentTimeMillis() - renderStartTime));
                        if (mListener != null) {
                            mListener.onAdFailed("---onRenderFail, code:" + code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onRenderSuccess, Time spend:" + (System.currentTimeMillis() - renderStartTime));
                        if (mListener != null) {
                            mListener.onAdReady();
                        }
                        // The rendered view replaces whatever the container held, so only the
                        // newest banner is visible.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                expressAd.setDislikeCallback(mActivity.get(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onCancel");
                    }

                    @Override
                    public void onSelected(int position, String message) {
                        // Choosing a dislike reason hides the banner, while cancelling in onCancel
                        // leaves it shown.
                        container.removeAllViews();
                        LogUtils.e(TAG, "---onNativeExpressAdLoad---onSelected");
                    }
                });
                // The timestamp is taken immediately before render(), so onRenderSuccess and
                // onRenderFail measure from the same start.
                renderStartTime = System.currentTimeMillis();
                expressAd.render();
            }
        });
    }

    @Override
    public boolean showAd() {
        // The key joins the getCurrentDay value with mParam, so a separate count is stored under
        // each distinct key. The free path uses the same key with a public_coins_ prefix.
        String countKey = WdUtils.getCurrentDay() + "_banner_" + mParam;
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，插屏广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("activity对象为空，插屏广告展示失败");
            }
            return false;
        }
        SharedPreferences sp = mActivity.get().getSharedPreferences("wd_share", Activity.MODE_PRIVATE);
        int count = sp.getInt(countKey, 0);
        int limit = mAdBean.getLimit();
        LogUtils.e(TAG, "iqiyispec--showAd--openid:" + mOpenId + "--limit:" + limit);
        // The free path counts up to limit, or up to 3 when limit is -2, and reports each allowed
        // call as a click instead of loading an ad. For example, with limit -2 the counts 0, 1 and
        // 2 pass, giving three calls. The fourth call reaches showMsg, which does nothing here,
        // and true is returned either way.
        if (mAdBean.isFree()) {
            int publicAdCount = sp.getInt("public_coins_" + countKey, 0);
            LogUtils.e(TAG, "iqiyispec--showAd--广告开关未打开或使用了错误的广告开关--publicAdCount:" + publicAdCount);
            if (publicAdCount < (limit == -2 ? 3 : limit)) {
                sp.edit().putInt("public_coins_" + countKey, publicAdCount + 1).apply();
                if (mListener != null) {
                    mListener.onAdClick(true);
                }
            } else {
                showMsg(false, "3");
            }
            return true;
        }
        // A limit of -1 means no cap. With limit 5, stored counts 0 to 4 pass, and the call that
        // stores 5 is the last one to load.
        if (count < limit || limit == -1) {
            if (mActivity.get() == null) {
                LogUtils.e(TAG, "activity对象为空，插屏广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("activity对象为空，插屏广告展示失败");
                }
                return false;
            }
            if (!canShow) {
                LogUtils.e(TAG, "数据还未请求到，插屏广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("数据还未请求到，插屏广告展示失败");
                }
                return false;
            }
            // The count is saved before loading, so it rises even if the later request or render
            // fails.
            sp.edit().putInt(countKey, count + 1).apply();
            LogUtils.e(TAG, "Banner.showAd方法调用成功");
            // closeBanner removes the old view first, and the new one appears only in
            // onRenderSuccess.
            closeBanner();
            loadAd();
            return true;
        }

        return true;
    }

    /**
     * Collects the arguments for the six-argument constructor. Any setter left uncalled passes
     * null or 0 for that argument.
     */
    public static class BannerBuilder {

        private Activity activity;
        private String adId;
        private String param;
        private int gravity;
        private int offsetX;
        private int offsetY;

        public BannerBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public BannerBuilder setParam(String param) {
            this.param = param;
            return this;
        }

        public BannerBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public BannerBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public BannerBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public BannerBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public BannerAdManager build() {
            return new BannerAdManager(this);
        }
    }

    public BannerAdManager(BannerBuilder builder) {
        this(builder.activity,
                builder.adId,
                builder.param,
                builder.gravity,
                builder.offsetX,
                builder.offsetY
        );
    }
}
