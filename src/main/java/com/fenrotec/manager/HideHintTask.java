package com.fenrotec.manager;

import com.fenrotec.view.HintToast;

/**
 * Hides the welcome toast that is showing, if any.
 */
final class HideHintTask implements Runnable {
    HideHintTask(LoginManager loginManager) {
    }

    @Override
    public void run() {
        if (HintToast.current != null) {
            HintToast.current.cancel();
        }
    }
}
