/*
 * Runs when landscape is wanted but the device is still in portrait. It logs the activity's
 * component, requests landscape, sets the full-screen flag and sizes the content width from the
 * screen height.
 */
package com.fenrotec.manager;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

import com.fenrotec.utils.PrefUtils;

final class LandscapeFullScreenRunnable implements Runnable {
    @Override
    public void run() {
        Log.e("playkit", SliderBarV2Manager.activity.getComponentName()+"");
        SliderBarV2Manager.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        SliderBarV2Manager.activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The portrait height becomes the width after rotation. With scale 0.8 and a 1920-pixel
        // height, the content is 1536 pixels wide.
        this.parent.manager.contentLayout.setLayoutParams
                (new LayoutParams((int) (PrefUtils.getScreenHeight(SliderBarV2Manager.activity) * this.parent.scale),
                        LayoutParams.MATCH_PARENT));
    }

    private OrientationRunnable parent;  // 横屏布局全屏

    LandscapeFullScreenRunnable(OrientationRunnable orientationRunnable) {
        this.parent = orientationRunnable;
    }
}
