/*
 * An AlertDialog built from the given title, content and two button labels; its onDismiss hook is
 * empty, so dismissing it triggers no follow-up.
 */
package com.fenrotec.manager;

import android.content.Context;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.view.AlertDialog;

final class LoginAntiAddictionDialog extends AlertDialog {

    /**
     * loginManager and baseFragment are ignored, and the parent always receives a null fragment.
     */
    LoginAntiAddictionDialog(LoginManager loginManager, Context context, BaseFragment baseFragment, String title, String content, String leftText, String rightText) {
        super(context, null, title, content, leftText, rightText);
    }

    @Override
    public final void onDismiss() {
    }
}
