/*
 * Base for full-screen activities. On create, it hides the system bars and registers a listener
 * for changes in their visibility. It also makes itself RequestManager's activity and shows the
 * subclass's fragment through FragmentNavigator. The back key pops fragments, and onDestroy
 * removes this activity's entries from FragmentNavigator's maps. On API level 26 only, the
 * orientation stored on the activity is cleared by reflection and orientation requests are
 * ignored.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

import com.fenrotec.manager.FragmentNavigator;
import com.fenrotec.manager.RequestManager;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate and only on API 26, the same level where
        // setRequestedOrientation below drops requests.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            resetScreenOrientation();
        }
        super.onCreate(bundle);
        hideSystemUi(getWindow());
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        RequestManager.getInstance().activity = this;
        FragmentNavigator.attach(this).addFragment(createContentFragment());
    }

    public static void hideSystemUi(Window window) {
        // From API 19 onward the sticky immersive flag keeps the bars hidden after a swipe shows
        // them briefly. Older versions lack it and use LOW_PROFILE instead.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // attach(this) is called first and its result discarded. The two removals key on
        // FragmentNavigator.currentActivity, which is cleared afterwards.
        FragmentNavigator.attach(this);
        FragmentNavigator.fragmentsByActivity.remove(FragmentNavigator.currentActivity);
        FragmentNavigator.fragmentManagers.remove(FragmentNavigator.currentActivity);
        FragmentNavigator.currentActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key pops a fragment and is consumed; every other key gets the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            FragmentNavigator.attach(this).popFragment(null);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected abstract Fragment createContentFragment();

    // resourceRef has the form "R.<type>.<name>"
    public final int getResourceId(String resourceRef) {
        // For example, "R.string.app_name" splits into ["R","string","app_name"], giving
        // getIdentifier("app_name", "string", package). An unknown name yields 0, and fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        String[] info = resourceRef.split("\\.");
        String type = info[1];
        String name = info[2];
        return getResources().getIdentifier(name, type, getPackageName());
    }

    // Android 8.0 rejects a fixed orientation on translucent activities, so clear it via reflection
    private boolean resetScreenOrientation() {
        boolean result;
        try {
            // mActivityInfo is a private field of Activity. If it is missing or not accessible,
            // the stack trace is printed and false is returned, which onCreate ignores.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only on API 26 are orientation requests dropped; every other level passes them to the
        // framework.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
