/*
 * Hosts the scan-to-pay screen by inflating a layout looked up by name and returning
 * ScanPayFragment from BaseActivity's fragment factory method.
 */
package com.fenrotec.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrotec.fragment.pay.ScanPayFragment;

public class ScanPayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is found by resource name at runtime rather than through a generated R
        // constant.
        this.setContentView(this.getResourceId("R.layout.qg_activity_layout"));
    }

    @Override
    protected final Fragment createContentFragment() {
        return new ScanPayFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
