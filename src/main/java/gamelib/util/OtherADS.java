/*
 * Two entry points, one for Application start and one for each Activity, that each only log the
 * package name or the activity class name.
 */
package gamelib.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class OtherADS {
    private static final String TAG = "OtherADS";

    public static void initOtherAdOnApp(Application application) {
        Log.i(TAG, "initOtherAdOnApp " + application.getPackageName());
    }

    public static void initOtherAdOnActivity(Activity activity) {
        Log.i(TAG, "initOtherAdOnActivity " + activity.getLocalClassName());
    }
}
