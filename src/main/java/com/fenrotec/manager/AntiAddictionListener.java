/*
 * Button handler for the anti-addiction dialog. The left button closes the dialog, opens
 * GameSliderBarActivityV2 with a transition that depends on orientation, reports the payment as
 * cancelled through the OrderPayManager pay callback and finishes the given activity. The right
 * button only closes the dialog, so the payment outcome is left to the dialog's own dismissal.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenrotec.activity.GameSliderBarActivityV2;
import com.fenrotec.utils.PrefUtils;
import com.fenrotec.view.AlertDialog;

final class AntiAddictionListener implements AlertDialog.ClickListener {
    private AlertDialog dialog;
    private Activity activity;

    AntiAddictionListener(OrderPayManager payManager, AlertDialog alertDialog, Activity activity) {
        this.dialog = alertDialog;
        this.activity = activity;
    }

    @Override
    public final void onLeftClick() {
        this.dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(this.activity, GameSliderBarActivityV2.class);
        this.activity.startActivity(intent);
        // In landscape the bar slides in from the side; otherwise the bottom animations are used.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // overridePendingTransition has to come right after startActivity to apply to that
            // launch; PrefUtils resolves the animation ids by name at runtime.
            this.activity.overridePendingTransition(PrefUtils.getResourceId(this.activity, "R.anim.slide_bar_in"), PrefUtils.getResourceId(this.activity, "R.anim.slide_bar_out"));
        } else {
            this.activity.overridePendingTransition(PrefUtils.getResourceId(this.activity, "R.anim.slide_bar_in_bottom"), PrefUtils.getResourceId(this.activity, "R.anim.slide_bar_out_bottom"));
        }
        OrderPayManager.getInstance().payCallback.onFailed("支付取消");
        this.activity.finish();
    }

    @Override
    public final void onRightClick() {
        this.dialog.dismiss();
    }
}
