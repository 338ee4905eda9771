// Stand-in for the host framework's plug-in loader: creates the one WdSDKWrapper.
package com.tendcloud.wd;

import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.iqiyispec.WdSDKWrapper;

public class WdManager {
    private static WdWrapper wrapper;

    public static synchronized WdWrapper $() {
        if (wrapper == null) {
            wrapper = new WdSDKWrapper();
        }
        return wrapper;
    }
}
