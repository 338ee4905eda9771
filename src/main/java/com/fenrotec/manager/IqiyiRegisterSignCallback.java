/*
 * Listener for the passport SDK's game register-sign call. It only logs success, or failure with
 * the SDK's message appended directly after the text.
 */
package com.fenrotec.manager;

import android.util.Log;

import com.iqiyi.passportsdk.interflow.callback.GameRegisterSignCallback;

public final class IqiyiRegisterSignCallback implements GameRegisterSignCallback {
    public IqiyiRegisterSignCallback(ThirdLoginManager thirdLoginManager) {
    }

    @Override
    public final void onSuccess() {
        Log.e("playkit_iqy", "gameRegisterSign  onSuccess");
    }

    @Override
    public final void onFail(String msg) {
        Log.e("playkit_iqy", "gameRegisterSign  onFail" + msg);
    }
}
