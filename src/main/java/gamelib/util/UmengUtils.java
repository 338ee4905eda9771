/*
 * Static analytics hooks for app start, activity resume and pause, and a key/value event; each one
 * only writes an info log line built from its arguments.
 */
package gamelib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UmengUtils {
    private static final String TAG = "UmengUtils";

    public static void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onEvent2(Context context, String eventId, String key, String value) {
        Log.i(TAG, "onEvent2 " + eventId + " " + key + "=" + value);
    }
}
