package com.fenrotec.manager;

final class LoginRunnable implements Runnable {
    @Override
    public void run() {
        LoginManager.getInstance().onAccountSwitched(SliderBarV2Manager.activity);
    }

    LoginRunnable(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
    }
}
