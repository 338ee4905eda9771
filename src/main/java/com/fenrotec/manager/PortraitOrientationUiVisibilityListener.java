/*
 * Installed by the scale-1.0 branch of the rotate-to-portrait runnable. Each system UI visibility
 * change restores the transparent status bar when the configuration is portrait and does nothing
 * in landscape.
 */
package com.fenrotec.manager;

import android.content.res.Configuration;
import android.view.View;

final class PortraitOrientationUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    @Override
    public void onSystemUiVisibilityChange(int visibility) {

        if (SliderBarV2Manager.activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            SliderBarV2Manager.setStatusBarTransparent(SliderBarV2Manager.activity.getWindow());
        }
    }

    private PortraitOrientationRunnable parent;

    PortraitOrientationUiVisibilityListener(PortraitOrientationRunnable portraitOrientationRunnable) {
        this.parent = portraitOrientationRunnable;
    }
}
