/*
 * Click listener that hides the slider activity's secondary layout (GONE also frees its space),
 * shows the main layout, then calls refresh on the SliderBarV2Manager got from getInstance for
 * this activity.
 */
package com.fenrotec.activity;

import android.view.View;

import com.fenrotec.manager.SliderBarV2Manager;

final class SliderToggleListener implements View.OnClickListener {
    private GameSliderBarActivityV2 activity;

    SliderToggleListener(GameSliderBarActivityV2 gameSliderBarActivityV2) {
        this.activity = gameSliderBarActivityV2;
    }
    @Override
    public void onClick(View view) {
        activity.secondaryLayout.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        SliderBarV2Manager.getInstance(this.activity).refresh();
    }
}
