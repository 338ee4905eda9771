/*
 * Shows nothing of its own: onCreate either starts UWD4IQiYi or leaves it alone, and always
 * finishes straight away.
 */
package com.tendcloud.wd.iqiyispec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash screen. Started by the game (invokeByUnity) it goes back to the game; started on its own
 * it opens the game.
 */
public class SplashAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so a plain launch opens UWD4IQiYi.
        if (!getIntent().getBooleanExtra("invokeByUnity", false)) {
            startActivity(new Intent(this, UWD4IQiYi.class));
        }
        finish();
    }
}
