/*
 * Used when portrait is wanted and is already current. At scale 1.0 it makes root and content fill
 * the parent, leaves full screen, makes the status bar transparent and installs a listener that
 * keeps it so. At any other scale it goes full screen and sets the content height to the display
 * height times the scale.
 */
package com.fenrotec.manager;

import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

final class PortraitLayoutRunnable implements Runnable {
    @Override
    public final void run() {
        if (this.parent.scale == 1.0) {

            this.parent.manager.rootLayout.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            this.parent.manager.contentLayout.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            SliderBarV2Manager.activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SliderBarV2Manager.setStatusBarTransparent(SliderBarV2Manager.activity.getWindow());
            SliderBarV2Manager.activity.getWindow()
                    .getDecorView()
                    .setOnSystemUiVisibilityChangeListener(
                            new PortraitLayoutUiVisibilityListener(this));
        } else {
            // The root wraps its content, so the shorter content sets the root's height. With a
            // 2000-pixel display and scale 0.5, the content is 1000 pixels high.
            SliderBarV2Manager.activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.parent.manager.rootLayout.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            this.parent.manager.contentLayout.setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, (int) (SliderBarV2Manager.activity.getWindowManager().getDefaultDisplay().getHeight() * this.parent.scale)));

        }

    }

    final OrientationRunnable parent;  // 竖屏

    PortraitLayoutRunnable(OrientationRunnable orientationRunnable) {
        this.parent = orientationRunnable;
    }
}
