// Stand-in for the sign-in SDK's logout notifier (com.quicksdk).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
