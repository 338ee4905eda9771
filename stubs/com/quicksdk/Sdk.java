// Stand-in for the sign-in SDK's core (com.quicksdk): records what it receives, answers init and exit.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    public final List<String> received = new ArrayList<>();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        received.add("init " + productCode + " " + productKey);
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        received.add("onCreate");
    }

    public void onStart(Activity activity) {
        received.add("onStart");
    }

    public void onResume(Activity activity) {
        received.add("onResume");
    }

    public void onPause(Activity activity) {
        received.add("onPause");
    }

    public void onStop(Activity activity) {
        received.add("onStop");
    }

    public void onRestart(Activity activity) {
        received.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        received.add("onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        received.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        received.add("onNewIntent " + intent.getAction());
    }

    public void exit(Activity activity) {
        received.add("exit");
        if (QuickSDK.getInstance().exitNotifier != null) {
            QuickSDK.getInstance().exitNotifier.onSuccess();
        }
    }
}
