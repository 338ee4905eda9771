/*
 * Click listener that finishes the GameSliderBarActivityV2 passed to it, on any click of the view
 * it is attached to.
 */
package com.fenrotec.activity;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    private GameSliderBarActivityV2 activity;

    ExitClickListener(GameSliderBarActivityV2 gameSliderBarActivityV2) {
        this.activity = gameSliderBarActivityV2;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
