// Stand-in for the sign-in SDK's exit notifier (com.quicksdk).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
