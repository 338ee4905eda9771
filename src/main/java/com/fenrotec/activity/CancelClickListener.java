/*
 * Click listener that ends the given GameSliderBarActivityV2 with finish on any click of the view
 * it is attached to.
 */
package com.fenrotec.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private GameSliderBarActivityV2 activity;

    CancelClickListener(GameSliderBarActivityV2 gameSliderBarActivityV2) {
        this.activity = gameSliderBarActivityV2;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
