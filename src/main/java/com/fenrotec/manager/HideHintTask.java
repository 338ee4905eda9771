/*
 * Cancels HintToast.current, so a toast must have been shown and stored there first.
 */
package com.fenrotec.manager;

import com.fenrotec.view.HintToast;

/**
 * Hides the welcome toast that is showing.
 */
final class HideHintTask implements Runnable {
    HideHintTask(LoginManager loginManager) {
    }

    @Override
    public void run() {
        HintToast.current.cancel();
    }
}
