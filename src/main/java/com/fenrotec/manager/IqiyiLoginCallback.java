/*
 * Passport SDK session listener that only logs each login, logout and user-info-change event under
 * the playkit_iqy tag and takes no other action.
 */
package com.fenrotec.manager;

import android.util.Log;

import com.iqiyi.passportsdk.external.PassportCallback;

public final class IqiyiLoginCallback implements PassportCallback {
    public IqiyiLoginCallback(ThirdLoginManager thirdLoginManager) {
    }

    @Override
    public final void onLogin() {
        Log.e("playkit_iqy", "onLogin");
    }

    @Override
    public final void onLogout() {
        Log.e("playkit_iqy", "onLogout");
    }

    @Override
    public final void onLoginUserInfoChanged() {
        Log.e("playkit_iqy", "onLoginUserInfoChanged");
    }
}
