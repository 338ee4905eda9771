/*
 * Runs LoginManager's account switch against the activity held statically by SliderBarV2Manager.
 */
package com.fenrotec.manager;

final class AccountSwitchRunnable implements Runnable {
    @Override
    public void run() {
        LoginManager.getInstance().onAccountSwitched(SliderBarV2Manager.activity);
    }

    AccountSwitchRunnable(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
    }
}
