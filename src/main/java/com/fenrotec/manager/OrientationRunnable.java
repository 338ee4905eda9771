/*
 * Applies a page's requested orientation and scale. It shows the two spacer views unless the scale
 * is exactly 1.0. It then picks one of four layout runnables from the wanted orientation and the
 * current one, and posts that runnable to the UI thread.
 */
package com.fenrotec.manager;

import android.content.res.Configuration;
import android.view.View;

final class OrientationRunnable implements Runnable {
    /**
     * Parsed as an integer: 1 means landscape and 0 means portrait. Any other number changes only
     * the spacers.
     */
    private String orientationMode;

    final double scale;
    final SliderBarV2Manager manager;

    OrientationRunnable(SliderBarV2Manager manager, double viewScale, String orientationMode) {
        this.manager = manager;
        this.scale = viewScale;
        this.orientationMode = orientationMode;
    }

    @Override
    public final void run() {
        // The comparison is exact, so a scale such as 0.999 still shows the spacers.
        if (this.scale == 1.0) {
            this.manager.spacerStart.setVisibility(View.GONE);
            this.manager.spacerEnd.setVisibility(View.GONE);
        } else {
            this.manager.spacerStart.setVisibility(View.VISIBLE);
            this.manager.spacerEnd.setVisibility(View.VISIBLE);
        }
        // A null or non-numeric mode makes Integer.valueOf throw NumberFormatException before any
        // layout runnable is posted.
        if (Integer.valueOf(this.orientationMode) == 1) {//横屏
            if (SliderBarV2Manager.activity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                SliderBarV2Manager.activity.runOnUiThread(new LandscapeLayoutRunnable(this));
            } else {
                SliderBarV2Manager.activity.runOnUiThread(new LandscapeFullScreenRunnable(this));
            }
        } else if (Integer.valueOf(this.orientationMode) == 0) {//竖屏
            if (SliderBarV2Manager.activity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                SliderBarV2Manager.activity.runOnUiThread(new PortraitLayoutRunnable(this));
            } else {
                SliderBarV2Manager.activity.runOnUiThread(new PortraitOrientationRunnable(this));
            }
        }

    }
}
