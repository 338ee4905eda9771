package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenrotec.manager.PayManager2;

/**
 * The pay screen of an order.
 */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PayManager2.getInstance().activity = this;
    }
}
