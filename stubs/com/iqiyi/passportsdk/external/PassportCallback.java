// Stand-in for the iqiyi passport SDK: its login-state callback.
package com.iqiyi.passportsdk.external;

public interface PassportCallback {
    void onLogin();

    void onLogout();

    void onLoginUserInfoChanged();
}
