/*
 * Used when landscape is wanted and is already current. The content width becomes the screen width
 * times the parent's scale and its height fills the parent; for example, 2000 × 0.9 gives 1800
 * pixels.
 */
package com.fenrotec.manager;

import android.widget.LinearLayout.LayoutParams;

import com.fenrotec.utils.PrefUtils;

final class LandscapeLayoutRunnable implements Runnable {
    @Override
    public void run() {
        this.parent.manager.contentLayout.setLayoutParams(new LayoutParams(
                (int) (PrefUtils.getScreenWidth(SliderBarV2Manager.activity) * this.parent.scale),
                LayoutParams.MATCH_PARENT));
    }

    private OrientationRunnable parent;

    LandscapeLayoutRunnable(OrientationRunnable orientationRunnable) {
        this.parent = orientationRunnable;
    }
}
