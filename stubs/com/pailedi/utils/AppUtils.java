// Stand-in for the plug-in's app helper (com.pailedi.utils): ends the game's process.
package com.pailedi.utils;

import android.app.Activity;
import android.os.Process;

public class AppUtils {
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
