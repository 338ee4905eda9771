/*
 * Click listener that closes the GameSliderBarActivityV2 it was built with by calling finish on
 * it, whatever view was clicked.
 */
package com.fenrotec.activity;

import android.view.View;

final class ActivityCloseListener implements View.OnClickListener {
    private GameSliderBarActivityV2 activity;

    ActivityCloseListener(GameSliderBarActivityV2 gameSliderBarActivityV2) {
        this.activity = gameSliderBarActivityV2;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
