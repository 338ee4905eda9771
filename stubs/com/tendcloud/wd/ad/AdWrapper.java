// Stand-in for the host framework: what its three ad wrapper bases share.
package com.tendcloud.wd.ad;

import android.app.Activity;

import com.tendcloud.wd.listener.WDListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AdWrapper {
    // The wrappers handed out so far; the host releases them in its destroy hooks.
    public static final List<AdWrapper> built = new ArrayList<>();
    public WeakReference<Activity> mActivity;
    public String mAdId;
    public String mOpenId;
    public WDListener mListener;
    public AdBean mAdBean;
    public boolean canShow;

    void start(Activity activity, String adId) {
        mActivity = new WeakReference<>(activity);
        mAdId = adId;
        mAdBean = new AdBean();
        canShow = true;
        built.add(this);
    }

    public void setAdListener(WDListener listener) {
        mListener = listener;
    }

    public abstract void initAD();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract void destroyAd(Activity activity);
}
