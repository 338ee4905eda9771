// Stand-in for the host framework's banner wrapper base.
package com.tendcloud.wd.ad;

import android.app.Activity;

public abstract class BannerWrapper extends AdWrapper {
    public String mParam;
    public int mGravity;

    public void init(Activity activity, String adId, String param, int gravity, int offsetX, int offsetY) {
        start(activity, adId);
        mParam = param;
        mGravity = gravity;
    }

    public abstract void closeBanner();

    public abstract void showMsg(boolean isShow, String code);
}
