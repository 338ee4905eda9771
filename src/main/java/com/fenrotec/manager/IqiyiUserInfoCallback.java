/*
 * Listener for a passport SDK user-info request. Failure is only logged. On success the login
 * flag, user name and icon are read from the returned bundle, and only the name is logged.
 */
package com.fenrotec.manager;

import android.os.Bundle;
import android.util.Log;

import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;

public final class IqiyiUserInfoCallback implements GetIqiyiUserInfoCallback {
    public IqiyiUserInfoCallback(ThirdLoginManager thirdLoginManager) {
    }

    @Override
    public final void onFail() {
        Log.e("playkit_iqy", "getIqiyiUserInfo  onFail");
    }

    @Override
    public final void onGetIqiyiUserInfo(Bundle bundle) {
        Log.e("playkit_iqy", "getIqiyiUserInfo  onGetIqiyiUserInfo");
        // Bundle getters return false or null for absent keys, so a missing entry does not throw
        // here.
        boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        String iqiyiLoginName = bundle.getString("KEY_INFO_UNAME");
        String iqiyiLoginIcon = bundle.getString("KEY_INFO_UICON");
        Log.e("playkit_iqy", "getIqiyiUserInfo  iqiyiLoginName"+iqiyiLoginName);
    }
}
