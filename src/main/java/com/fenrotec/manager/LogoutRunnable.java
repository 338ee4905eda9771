/*
 * Same action as AccountSwitchRunnable: LoginManager's account switch on SliderBarV2Manager's
 * static activity.
 */
package com.fenrotec.manager;

final class LogoutRunnable implements Runnable {
    @Override
    public void run(){
        LoginManager.getInstance().onAccountSwitched(SliderBarV2Manager.activity);
    }

    LogoutRunnable(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
    }
}
