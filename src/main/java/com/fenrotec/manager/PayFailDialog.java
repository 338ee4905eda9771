/*
 * Dialog shown when a platform-coin deduction fails. When it is dismissed, it calls onSuccess on
 * the manager's pay callback and then finishes the manager's activity. Both are reached through
 * the owning PayResultCallback.
 */
package com.fenrotec.manager;

import android.content.Context;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.view.AlertDialog;

final class PayFailDialog extends AlertDialog{
    private PayResultCallback owner;

    PayFailDialog(PayResultCallback payResultCallback, Context context, BaseFragment baseFragment, String mTitle, String mContent, String mTextLeft, String mTextRight){
        super(context,null, mTitle, mContent, mTextLeft, mTextRight);
        this.owner = payResultCallback;
    }
    @Override
    public final void onDismiss() {
        owner.manager.payCallback.onSuccess();
        owner.manager.activity.finish();
    }
}
