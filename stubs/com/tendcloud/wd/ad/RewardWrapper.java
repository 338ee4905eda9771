// Stand-in for the host framework's reward wrapper base.
package com.tendcloud.wd.ad;

import android.app.Activity;

import com.pailedi.utils.LogUtils;

public abstract class RewardWrapper extends AdWrapper {
    public int mParam;
    public boolean isAdReady;

    public void init(Activity activity, String adId, String openId, int param, int limit) {
        start(activity, adId);
        mOpenId = openId;
        mParam = param;
    }

    // "1" shown, "2" not ready, "3" daily cap reached.
    public void showMsg(boolean isShow, String code) {
        LogUtils.e("RewardWrapper", "showMsg:" + isShow + "," + code);
    }
}
