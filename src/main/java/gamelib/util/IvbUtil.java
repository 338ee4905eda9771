/*
 * Posts a delayed task on the activity's main looper, and that task only logs the activity's class
 * name.
 */
package gamelib.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class IvbUtil {
    private static final String TAG = "IvbUtil";

    public static void initIvbs(final Activity activity, long delayMillis) {
        // The Handler is bound to the main looper, so the Runnable runs on the UI thread once
        // delayMillis has passed.
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initIvbs " + activity.getLocalClassName());
            }
        }, delayMillis);
    }
}
