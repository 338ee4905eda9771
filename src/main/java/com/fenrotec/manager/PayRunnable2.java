package com.fenrotec.manager;

final class PayRunnable2 implements Runnable {
    @Override
    public void run() {
        PayManager.getInstance().launch(SliderBarV2Manager.activity);
    }

    PayRunnable2(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
    }
}
