/*
 * Forces portrait whatever the scale: it requests portrait, makes the content fill the parent,
 * leaves full screen and makes the status bar transparent. It then installs a listener that
 * reapplies transparency on system UI changes.
 */
package com.fenrotec.manager;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

final class PortraitResetRunnable implements Runnable{
    @Override
    public void run(){
        SliderBarV2Manager.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only the content layout is reset here. The root keeps whatever parameters an earlier
        // runnable set, such as a wrap-content height.
        this.manager.contentLayout.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SliderBarV2Manager.activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SliderBarV2Manager.setStatusBarTransparent(SliderBarV2Manager.activity.getWindow());
        SliderBarV2Manager.activity.getWindow()
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        new PortraitResetUiVisibilityListener(this));
    }

    final SliderBarV2Manager manager;
    PortraitResetRunnable(SliderBarV2Manager sliderBarV2Manager) {
        this.manager = sliderBarV2Manager;
    }
}
