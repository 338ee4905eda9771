/*
 * Sets the window's status bar color from a color string and saves the same string under barColor.
 * A string that Color.parseColor rejects throws before anything is saved.
 */
package com.fenrotec.manager;

import android.graphics.Color;

import com.fenrotec.utils.PrefUtils;

final class StatusBarColorRunnable implements Runnable {
    @Override
    public final void run() {
        SliderBarV2Manager.activity.getWindow().setStatusBarColor(Color.parseColor(this.color));
        PrefUtils.putString(SliderBarV2Manager.activity, "barColor", this.color);
    }

    private String color;

    StatusBarColorRunnable(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface, String color) {
        this.color = color;

    }
}
