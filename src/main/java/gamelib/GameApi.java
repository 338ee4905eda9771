/*
 * Connects a Unity game to pluggable SDK, ad, splash-hook and analytics back ends through static
 * state. initLib runs once with the Application and casts one object to each interface it
 * implements, falling back to SkyAdImp for ads; onActivityCreate then stores the Activity and
 * builds mHandler. Every delayed ad load or show, purchase and recurring interstitial passes
 * through that handler, so those calls need onActivityCreate to have run first. Purchase results
 * go to preferences and order-drop results go back to Unity by message.
 */
package gamelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import gamelib.api.AdsType;
import gamelib.api.Channel;
import gamelib.api.IAdApi;
import gamelib.api.IBaseApi;
import gamelib.api.IHookApi;
import gamelib.api.ISdkApi;
import gamelib.api.ISplashHook;
import gamelib.util.IvbUtil;
import gamelib.util.OtherADS;
import gamelib.util.PrefUtil;
import gamelib.util.UmengUtils;

import sky.income.SkyAdImp;

public class GameApi {
    /**
     * Log tag used for the full-video and rate-ad trace lines.
     */
    final static String fvt = "full_video_tag";
    private final static String Tag = "GameApi";
    public static ISdkApi iSdkApi;
    public static Application mApp;
    private static IAdApi iAdApi;
    private static IHookApi iHookApi;
    private static Activity mActivity;
    private static Handler mHandler;
    private static final int Code_Pay = 110;
    private static final int Code_Post_Show_Center_Ad_Interval = 290;
    /**
     * 7 days in milliseconds: 7 × 24 × 3,600,000 = 604,800,000.
     */
    private static final long interval_never = 7 * 24 * 3600000L;
    /**
     * 4 minutes: 4 × 60 × 1000 = 240,000 ms.
     */
    private static final long interval_normal = 4 * 60 * 1000L;
    /**
     * Overwritten by setAdsCtr and initAd; read by centerAdsDelay.
     */
    private static int adsCtr = 1048044;
    private static ISplashHook iSplashHook;
    static PrefUtil dailyCounter;

    /**
     * One iApi object may implement any mix of the interfaces; each field is set only for the
     * interfaces it actually implements. iAdApi is never left null here, because SkyAdImp stands
     * in when iApi is not an IAdApi. GameConfig is filled before the analytics and ad
     * initialisation that follow.
     */
    public static void initLib(Application application, IBaseApi iApi, Channel channel, Class<?> cls) {
        mApp = application;
        if (iApi instanceof ISdkApi) {
            iSdkApi = (ISdkApi) iApi;
        }
        if (iApi instanceof IAdApi) {
            iAdApi = (IAdApi) iApi;
        } else {
            iAdApi = new SkyAdImp();
        }
        if (iApi instanceof IHookApi) {
            iHookApi = (IHookApi) iApi;
        }
        if (iApi instanceof ISplashHook) {
            iSplashHook = (ISplashHook) iApi;
        }
        GameConfig.channel = channel;
        GameConfig.mainActivityClass = cls;
        UmengUtils.init(mApp);
        initAdApp(mApp);
        OtherADS.initOtherAdOnApp(mApp);
    }

    /**
     * Implemented in the "native-lib" library. onActivityCreate loads that library just before the
     * call, so it can only be called after that load.
     */
    public static native void init_env();

    public static void initAdApp(Application application) {
        if (iAdApi != null) {
            iAdApi.adApiInitAdApp(application);
        }
    }

    public static void onSplashCreate(Activity activity) {
        if (iSplashHook != null) {
            iSplashHook.splashHookOnCreate(activity);
        }
    }

    public static void onSplashNewIntent(Intent intent) {
        if (iSplashHook != null) {
            iSplashHook.splashHookOnNewIntent(intent);
        }
    }

    public static void onActivityCreate(Activity activity) {
        mActivity = activity;
        // Bound to the activity's main looper, so the paid-item dialog and the recurring
        // interstitial run on the UI thread. It replaces any earlier handler, which also drops
        // that handler's pending messages.
        mHandler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Code_Post_Show_Center_Ad_Interval:
                        showCenterAdsInterval();
                        break;
                    case Code_Pay:
                        do_code_pay((String) msg.obj);
                        break;
                }
            }
        };
        OtherADS.initOtherAdOnActivity(mActivity);
        // Staggered start: ads load after 500 ms, the banner shows after 10 s, and the native
        // library loads after 5 s.
        postLoadAds(AdsType.All, 500);
        postShowBannerWithTimeMillis(10000);
        IvbUtil.initIvbs(mActivity, 3000);
        // new Handler() takes the looper of the calling thread, which is the UI thread when an
        // activity is being created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.loadLibrary("native-lib");
                init_env();
            }
        }, 5000);
    }

    /**
     * AdsType.All fans out into one load request each for banner, interstitial, reward video and
     * full-screen video. Any other type is passed straight to the ad API. The call uses iAdApi
     * without a null check.
     */
    private static void loadAds(final AdsType adsType, final long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adsType == AdsType.All) {
                    iAdApi.adApiLoadAds(AdsType.Banner);
                    iAdApi.adApiLoadAds(AdsType.Inter);
                    iAdApi.adApiLoadAds(AdsType.RewardVideo);
                    iAdApi.adApiLoadAds(AdsType.FullScreenVideo);
                } else {
                    iAdApi.adApiLoadAds(adsType);
                }
            }
        }, delay);
    }

    public static void postLoadAds(AdsType adsType, long timeout) {
        loadAds(adsType, timeout);
    }

    public static void onResume(Activity activity) {
        UmengUtils.onResume(activity);
        if (iAdApi != null) {
            iAdApi.adApiOnResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        UmengUtils.onPause(activity);
        if (iAdApi != null) {
            iAdApi.adApiOnPause(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (iAdApi != null) {
            iAdApi.adApiDestroyAd();
        }
    }

    public static void onRewardAdsSuccess() {
    }

    /**
     * Matches on the item-id prefix, for example "hair-01" gives the hair-style label. Empty, null
     * and unknown prefixes give "".
     */
    public static String productNameByItemId(String item_id) {
        String name = "";
        if (TextUtils.isEmpty(item_id)) return name;
        if (item_id.startsWith("chara-")) {
            name = "58元购买角色";
        } else if (item_id.startsWith("clothing-")) name = "28元购买永久服装";
        else if (item_id.startsWith("hair-")) name = "10元购买永久发型";
        else if (item_id.startsWith("glasses-")) name = "10元购买永久眼镜";
        else if (item_id.startsWith("acce-")) name = "10元购买永久配件";
        else name = "";
        return name;
    }

    /**
     * The price comes from the text before the first '-'. For example, "clothing-red" splits to
     * "clothing" and gives 28, and "hair-01" falls to the default 10. Null, empty, or an id
     * starting with '-' such as "-x" gives 1. An id with no '-' such as "abc" is a key by itself
     * and gives 10.
     */
    public static double productAmountByItemId(String item_id) {
        double amount = 1;
        if (TextUtils.isEmpty(item_id)) return amount;
        String key = item_id.split("-")[0];
        if (TextUtils.isEmpty(key)) return amount;
        switch (key) {
            case "chara":
                amount = 58;
                break;
            case "clothing":
                amount = 28;
                break;
            default:
                amount = 10;
                break;
        }
        return amount;
    }

    /**
     * Runs on the handler thread. With an SDK it delegates the payment. Without one, a confirm
     * dialog calls onPaySuccess directly when the positive button is pressed, and cancelling does
     * nothing.
     */
    private static void do_code_pay(final String item_id) {
        if (iSdkApi != null) {
            iSdkApi.sdkApiDoPay("购买宝石", item_id);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            dialog.setTitle("购买宝石");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPaySuccess(item_id);
                }
            });
            dialog.create().show();
        }
    }

    public static void postBuy(String item_id) {
        Message msg = new Message();
        msg.what = Code_Pay;
        msg.obj = item_id;
        // Removing pending pay messages collapses repeated taps within 500 ms into one payment,
        // for the last item id.
        mHandler.removeMessages(Code_Pay);
        mHandler.sendMessageDelayed(msg, 500);
    }

    public static void postShowBanner() {
        showAdsByType(AdsType.Banner, 500);
    }

    public static void postShowBannerWithTimeMillis(long delay) {
        showAdsByType(AdsType.Banner, delay);
    }

    public static void postShowInter() {
        showAdsByType(AdsType.Inter, 500);
    }

    public static void postShowFullVideo() {
        Log.e(fvt, "postShowRewardVideo ");
        showAdsByType(AdsType.FullScreenVideo, 500);
    }

    public static void postShowRewardVideo() {
        showAdsByType(AdsType.RewardVideo, 500);
    }

    /**
     * The check runs at show time, not at post time. When an ad is not ready it triggers a reload,
     * and only a reward video also tells the player through a toast.
     */
    private static void showAdsByType(final AdsType adsType, final long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iAdApi != null) {
                    Log.e(fvt, "showAdsByType " + adsType);
                    if (canShowAds(adsType)) {
                        Log.e(fvt, "showAdsByType " + adsType + " " + true);
                        iAdApi.adApiShowAds(adsType);
                    } else {
                        if (adsType == AdsType.RewardVideo)
                            onRewardAdsFailed("暂无广告,请稍后再试!");
                        iAdApi.adApiLoadAds(adsType);
                    }
                }
            }
        }, delay);
    }

    public static void onRewardAdsFailed(String msg) {
        showToast(msg);
    }


    /**
     * Records ownership under the key item_id + "_is_bought", for example "hair-01_is_bought" =
     * true.
     */
    public static void onPaySuccess(final String item_id) {
        onRewardAdsSuccess();
        PrefUtil.saveValue(mActivity, item_id + "_is_bought", true);
    }

    public static void onDropOrderSuccess(final String data) {
        // Sends to the Unity GameObject "AMenu", method "onDropOrderSuccess", with data as the
        // single string argument.
        UnityPlayer.UnitySendMessage("AMenu", "onDropOrderSuccess", data);
    }

    public static void onPayFailed(String item_id, String info) {
        Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog has only a negative button, which finishes the activity. Dismissing the dialog
     * leaves the game running.
     */
    public static void defaultGameExit() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("退出游戏").setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mActivity.finish();
                    }
                }).show();
            }
        });
    }

    /**
     * When the SDK's exit hook returns true, the SDK has handled exit and no default dialog
     * appears. Otherwise, or with no SDK, the default dialog is shown.
     */
    public static void onGameExit() {
        if (iSdkApi != null) {
            if (iSdkApi.sdkApiOnGameExit()) {
            } else {
                defaultGameExit();
            }
        } else {
            defaultGameExit();
        }
    }

    /**
     * The value is converted with String.valueOf, so null becomes "null".
     */
    public static void onEvent2(Context context, String eventId, String key, Object value) {
        UmengUtils.onEvent2(context, eventId, key, String.valueOf(value));
    }

    public static void setAdsCtr(int ctr) {
        adsCtr = ctr;
        Log.e("Holo_Debug", "ads_ctr " + adsCtr);
    }

    /**
     * The recurring interstitial is scheduled only when an ad API exists, after it has been
     * initialised with the same counter.
     */
    public static void initAd(Activity activity, int ads_ctr, boolean has_video) {
        setAdsCtr(ads_ctr);
        if (iAdApi != null) {
            iAdApi.adApiInitAd(activity, ads_ctr, has_video);
            postShowCenterAdsInterval();
        }
    }

    public static int getAdsCtr() {
        return adsCtr;
    }

    public static boolean canShowAds(AdsType adsType) {
        if (iAdApi != null) {
            return iAdApi.adApiCanShowAds(adsType);
        }
        return false;
    }

    public static void handleDropOrder() {
        if (iSdkApi != null) {
            iSdkApi.sdkApiHandleOrderDrop();
        }
    }

    /**
     * Safe to call from any thread because it hops to the UI thread. It is dropped silently before
     * any activity is set, or when msg is empty.
     */
    public static void showToast(final String msg) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * On lookup failure it returns only the "版本号" prefix, without a version.
     */
    public static String getVersionName() {
        String version = "版本号";
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            version += info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Any failure, including a missing label resource, yields "".
     */
    public static synchronized String getAppName(Activity activity) {
        int labelRes;
        try {
            labelRes = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.labelRes;
            return activity.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both branches return interval_never, so the recurring interstitial fires at most once every
     * 7 days whatever adsCtr holds.
     */
    private static long centerAdsDelay() {
        if (getAdsCtr() == 0 || getAdsCtr() == 1) {
            return interval_never;
        } else {
            return interval_never;
        }
    }

    /**
     * Shows an interstitial and reschedules itself, which forms the repeating cycle driven by
     * message Code_Post_Show_Center_Ad_Interval.
     */
    private static void showCenterAdsInterval() {
        if (iAdApi != null) {
            postShowInter();
        }
        postShowCenterAdsInterval();
    }

    public static void postShowCenterAdsInterval() {
        // Removing first keeps at most one pending cycle, so calling this again restarts the timer
        // instead of stacking timers.
        mHandler.removeMessages(Code_Post_Show_Center_Ad_Interval);
        mHandler.sendEmptyMessageDelayed(Code_Post_Show_Center_Ad_Interval, centerAdsDelay());
    }

    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Consumes the back key so the exit flow replaces the default back behaviour. All other
        // keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGameExit();
            return true;
        }
        return false;
    }

    public static boolean rateShowAds(int rate) {
        return defaultRateShowAd(rate);
    }

    /**
     * The counter is created lazily from mActivity on first use and read with a default of 0.
     */
    public static int centerAdCountLimit() {
        if (dailyCounter == null) {
            dailyCounter = new PrefUtil(mActivity, "key_center_ad_counter_limit", true);
        }
        return dailyCounter.lGetValue(new Integer(0));
    }

    public static void addCenterAdCount() {
        int value = centerAdCountLimit();
        // Depends on the call above having created dailyCounter. Stores the read value plus one,
        // so 3 becomes 4.
        dailyCounter.lSaveValue(new Integer(value + 1));
    }

    /**
     * Rate 1 shows an interstitial, 2 a reward video, and 3 a full-screen video. Any other value
     * shows nothing.
     */
    public static void postShowRateAds(int rate) {
        Log.e(fvt, "postShowRateAds " + rate);
        if (rate == 1) {
            postShowInter();
        }
        if (rate == 2) {
            postShowRewardVideo();
        }
        if (rate == 3) {
            postShowFullVideo();
        }
    }

    /**
     * Always returns true, whatever the rate.
     */
    public static boolean defaultRateShowAd(int rate) {
        return true;
    }
}
