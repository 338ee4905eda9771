// Stand-in for the sign-in SDK's init notifier (com.quicksdk).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
