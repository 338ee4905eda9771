/*
 * On every system UI visibility change, whatever its flags, reapplies BaseActivity.hideSystemUi to
 * the slider activity's window.
 */
package com.fenrotec.activity;

import android.view.View;

final class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    private GameSliderBarActivityV2 activity;

    FullscreenListener(GameSliderBarActivityV2 gameSliderBarActivityV2) {
        this.activity = gameSliderBarActivityV2;
    }
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        BaseActivity.hideSystemUi(activity.getWindow());
    }
}
