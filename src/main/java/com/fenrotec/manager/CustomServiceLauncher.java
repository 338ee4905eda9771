/*
 * Opens a customer-service plugin through reflection on a separate thread. It creates the plugin's
 * bean, sets the product code on it, gets the plugin object from getInstance called on the plugin
 * class, and then calls launch with the activity and the bean. Each reflective call goes through
 * PayManager.callMethod.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.config.ApiConfig;

// 启动客服插件
final class CustomServiceLauncher extends Thread {
    private PayManager owner;
    private Activity activity;

    CustomServiceLauncher(PayManager payManager, Activity activity) {
        this.owner = payManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Class<?> customServiceBeanClass = Class.forName("com.qk.plugin.customservice.CustomServiceBean");
            Object customServiceBeanObj = customServiceBeanClass.newInstance();
            owner.callMethod(customServiceBeanObj, "setProductCode", false, new Object[]{ApiConfig.productCode});
            Class<?> customServiceClass = Class.forName("com.qk.plugin.customservice.QKCustomService");
            Object customServiceObj = owner.callMethod(customServiceClass, "getInstance", true, new Object[0]);
            owner.callMethod(customServiceObj, "launch", false, new Object[]{activity, customServiceBeanObj});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
