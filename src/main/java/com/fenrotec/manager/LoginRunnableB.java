package com.fenrotec.manager;

final class LoginRunnableB implements Runnable {
    @Override
    public void run(){
        LoginManager.getInstance().onAccountSwitched(SliderBarV2Manager.activity);
    }

    LoginRunnableB(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
    }
}
