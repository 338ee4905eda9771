/*
 * Copies request events onto PayManager.visible: the start event sets it to false, and each
 * progress event sets it to true.
 */
package com.fenrotec.manager;

final class VisibilityListener extends RequestManager.ResultListener {
    private PayManager owner;

    VisibilityListener(PayManager payManager) {
        this.owner = payManager;
    }

    @Override
    public final void onProgress(int progress, int total, int percent) {
        owner.visible = true;
    }

    @Override
    public final void onStart() {
        owner.visible = false;
    }
}
