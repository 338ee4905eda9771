// Stand-in for the iqiyi passport SDK: the game sign-up callback.
package com.iqiyi.passportsdk.interflow.callback;

public interface GameRegisterSignCallback {
    void onSuccess();

    void onFail(String msg);
}
