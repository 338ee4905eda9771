// Stand-in for what the host framework's interstitial and reward wrapper bases share.
package com.tendcloud.wd.ad;

import android.app.Activity;

import com.pailedi.utils.LogUtils;

public abstract class ShowWrapper extends AdWrapper {
    public int mParam;
    public boolean isAdReady;

    public void init(Activity activity, String adId, String openId, int param, int limit) {
        start(activity, adId);
        mOpenId = openId;
        mParam = param;
    }

    // "1" shown, "2" not ready, "3" daily cap reached.
    public void showMsg(boolean isShow, String code) {
        LogUtils.e(getClass().getSimpleName(), "showMsg:" + isShow + "," + code);
    }
}
