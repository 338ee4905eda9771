// Stand-in for the customer-service plug-in: no service screen; launch keeps the last activity
// and bean it was opened with.
package com.qk.plugin.customservice;

import android.app.Activity;

public class QKCustomService {
    private static QKCustomService instance;
    public volatile Activity activity;
    public volatile CustomServiceBean bean;

    public static synchronized QKCustomService getInstance() {
        if (instance == null) {
            instance = new QKCustomService();
        }
        return instance;
    }

    public void launch(Activity activity, CustomServiceBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
}
