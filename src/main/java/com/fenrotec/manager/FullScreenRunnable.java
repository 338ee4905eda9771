/*
 * Makes the root and content layouts fill their parent, drops the window full-screen flag and
 * makes the status bar transparent. It then installs a listener that reapplies transparency
 * whenever system UI visibility changes.
 */
package com.fenrotec.manager;

import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

final class FullScreenRunnable implements Runnable {
    @Override
    public void run() {
        this.manager.rootLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));//全屏
        this.manager.contentLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // FLAG_FULLSCREEN hides the status bar, so it is cleared before the transparency call that
        // acts on that bar.
        SliderBarV2Manager.activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SliderBarV2Manager.setStatusBarTransparent(SliderBarV2Manager.activity.getWindow());
        SliderBarV2Manager.activity.getWindow()
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        new FullScreenUiVisibilityListener(this));

    }

    final SliderBarV2Manager manager;

    FullScreenRunnable(SliderBarV2Manager sliderBarV2Manager) {
        this.manager = sliderBarV2Manager;
    }
}
