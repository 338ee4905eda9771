/*
 * Shows one button per pay type held by OrderPayManager and starts payment for the tapped type. It
 * then waits for a result with request code 10001 and forwards it to the game's pay callback.
 * OrderPayManager's payTypes, order and payCallback must be set before this screen opens.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenrotec.entity.InitData;
import com.fenrotec.manager.OrderPayManager;

/**
 * The pay screen of an order: one button per pay type; the chosen type is paid. The success
 * screen's 7001/7002 becomes the game's callback.
 */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final OrderPayManager manager = OrderPayManager.getInstance();
        // Registers this screen as the manager's current activity, which payWithParams and
        // payByType use later.
        manager.activity = this;
        setContentView(getResources().getIdentifier("qg_activity_pay", "layout", getPackageName()));
        LinearLayout list = (LinearLayout) findViewById(getResources().getIdentifier("qg_pay_types", "id", getPackageName()));
        for (InitData.Paytypes payType : manager.payTypes) {
            final int id = payType.getPaytypeid();
            Button button = new Button(this);
            // The label is the numeric pay type id, so type 202 shows as "202".
            button.setText("" + id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id is a fresh final on each pass of the loop, so each button pays with its
                    // own type.
                    manager.startPay(PayActivity.this, id);
                }
            });
            list.addView(button);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, and the screen stays open.
        if (requestCode != 10001) {
            return;
        }
        // Only 7001 counts as success; 7002 or any other code, including a cancelled result,
        // reports the pay-failed string.
        if (resultCode == 7001) {
            OrderPayManager.getInstance().payCallback.onSuccess();
        } else {
            OrderPayManager.getInstance().payCallback.onFailed(getString(getResources().getIdentifier("toast_text_payfailed", "string", getPackageName())));
        }
        // Closes after either outcome.
        finish();
    }
}
