/*
 * Hook called with the splash Activity when it is created and when it gets a new intent.
 */
package gamelib.api;

import android.app.Activity;
import android.content.Intent;

public interface ISplashHook extends IBaseApi {
    void splashHookOnCreate(Activity activity);

    void splashHookOnNewIntent(Intent intent);
}
