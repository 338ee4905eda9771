/*
 * Keeps the system bars hidden by re-hiding them whenever their visibility changes.
 */
package com.fenrotec.activity;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private BaseActivity activity;

    SystemUiVisibilityListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The new visibility flags are ignored, so every change triggers hiding again.
        BaseActivity.hideSystemUi(this.activity.getWindow());
    }
}
