/*
 * Copies request events onto PayManager flags: any progress event sets screenStateChanged, and the
 * start event clears visible.
 */
package com.fenrotec.manager;

final class ScreenStateListener extends RequestManager.ResultListener {
    private PayManager owner;

    ScreenStateListener(PayManager payManager) {
        this.owner = payManager;
    }

    @Override
    public final void onProgress(int progress, int total, int percent) {
        owner.screenStateChanged = true;
    }

    @Override
    public final void onStart() {
        owner.visible = false;
    }
}
