package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The pay result screen: 7001 for "success", else 7002.
 */
public class QGPaySuccessActivity extends Activity {
    String payResult = "";
    TextView countdownText;
    Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String result = getIntent().getStringExtra("result");
        payResult = result == null ? "" : result;
    }
}
