/*
 * Shows the pay outcome passed in the "result" extra and sets the activity result at once, so the
 * caller sees 7001 or 7002 however the screen closes. A one-second Timer task and the OK button's
 * listener drive the close. The countdown text and handler are kept in fields for CountdownTask,
 * CountdownHandler and the click listener.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;

/**
 * The pay result screen: after a countdown, or on its button, 7001 for "success", else 7002.
 */
public class QGPaySuccessActivity extends Activity {
    String payResult = "";
    TextView countdownText;
    Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String result = getIntent().getStringExtra("result");
        // An absent extra is stored as "" and yields 7002 below.
        payResult = result == null ? "" : result;
        // Set before any UI work, so leaving with the back key also returns 7001 or 7002.
        setResult("success".equals(payResult) ? 7001 : 7002);
        BaseActivity.hideSystemUi(getWindow());
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new PaySuccessUiListener(this));
        setContentView(getResources().getIdentifier("qg_activity_pay_success", "layout", getPackageName()));
        countdownText = (TextView) findViewById(getResources().getIdentifier("qg_countdown", "id", getPackageName()));
        findViewById(getResources().getIdentifier("qg_pay_success_ok", "id", getPackageName())).setOnClickListener(new PaySuccessClickListener(this));
        // Fires once after 1000 ms on the Timer's own thread, not on the main thread.
        new Timer().schedule(new CountdownTask(this), 1000);
    }
}
