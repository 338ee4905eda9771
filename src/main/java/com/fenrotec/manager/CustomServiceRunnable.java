/*
 * Starts the customer-service plug-in through PayManager.launch, using SliderBarV2Manager's static
 * activity.
 */
package com.fenrotec.manager;

final class CustomServiceRunnable implements Runnable {
    @Override
    public void run() {
        PayManager.getInstance().launch(SliderBarV2Manager.activity);
    }

    CustomServiceRunnable(SliderBarV2Manager.QuickGameJsInterface quickGameJsInterface) {
    }
}
