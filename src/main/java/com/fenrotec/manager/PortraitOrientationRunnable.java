/*
 * Used when portrait is wanted but the device is in landscape. It requests portrait first. At
 * scale 1.0 it then makes the content fill the parent, leaves full screen and keeps the status bar
 * transparent. At any other scale it sizes the content from the current display.
 */
package com.fenrotec.manager;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

final class PortraitOrientationRunnable implements Runnable {
    @Override
    public final void run() {
        SliderBarV2Manager.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (this.parent.scale == 1.0) {
            this.parent.manager.contentLayout.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            SliderBarV2Manager.activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SliderBarV2Manager.setStatusBarTransparent(SliderBarV2Manager.activity.getWindow());
            SliderBarV2Manager.activity.getWindow()
                    .getDecorView()
                    .setOnSystemUiVisibilityChangeListener(
                            new PortraitOrientationUiVisibilityListener(this));
        } else {
            // The display is still landscape while this runs, so its height becomes the portrait
            // width and its width times scale becomes the height. For example, 1920 by 1080 at 0.5
            // gives 1080 wide and 960 high.
            this.parent.manager.contentLayout.setLayoutParams(
                    new LayoutParams(SliderBarV2Manager.activity.getWindowManager().getDefaultDisplay().getHeight(), (int)
                            (this.parent.scale * SliderBarV2Manager.activity.getWindowManager().getDefaultDisplay().getWidth())));
        }

    }

    final OrientationRunnable parent;  // 竖屏
    PortraitOrientationRunnable(OrientationRunnable orientationRunnable) {
        this.parent = orientationRunnable;
    }
}
