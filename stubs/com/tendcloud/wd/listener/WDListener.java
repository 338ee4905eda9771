// Stand-in for the host framework's ad listener.
package com.tendcloud.wd.listener;

public interface WDListener {
    void onShowMsg(boolean success, int code, String msg);

    void onAdFailed(String msg);

    void onAdClick(boolean reward);

    void onAdClick(boolean reward, int param);

    void onAdShow();

    void onAdShow(int param);

    void onAdReady();

    void onAdClose();
}
