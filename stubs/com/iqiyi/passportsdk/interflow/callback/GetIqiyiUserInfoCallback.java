// Stand-in for the iqiyi passport SDK: the user info callback.
package com.iqiyi.passportsdk.interflow.callback;

import android.os.Bundle;

public interface GetIqiyiUserInfoCallback {
    void onFail();

    void onGetIqiyiUserInfo(Bundle bundle);
}
