// Stand-in for the sign-in SDK's account calls (com.quicksdk): answers through the notifiers.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();
    // A test sets a message here to make the next logins fail.
    public String failure;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Sdk.getInstance().received.add("login");
        QuickSDK sdk = QuickSDK.getInstance();
        if (sdk.loginNotifier == null) {
            return;
        }
        if (failure != null) {
            sdk.loginNotifier.onFailed(failure, "");
            return;
        }
        UserInfo user = new UserInfo();
        user.uid = "u" + Integer.toHexString(activity.getPackageName().hashCode());
        user.token = user.uid + "-" + Integer.toHexString(System.identityHashCode(activity));
        sdk.loginNotifier.onSuccess(user);
    }

    public void logout(Activity activity) {
        Sdk.getInstance().received.add("logout");
        if (QuickSDK.getInstance().logoutNotifier != null) {
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }
}
