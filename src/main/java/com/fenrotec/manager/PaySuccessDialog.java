/*
 * Dialog whose dismissal only shows a long success toast on the manager's activity. It neither
 * calls the pay callback nor finishes anything.
 */
package com.fenrotec.manager;

import android.content.Context;
import android.widget.Toast;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.view.AlertDialog;

final class PaySuccessDialog extends AlertDialog{
    private OrderPayManager manager;

    PaySuccessDialog(OrderPayManager payManager, Context context, BaseFragment baseFragment, String mTitle, String mContent, String mTextLeft, String mTextRight){
        super(context,null, mTitle, mContent, mTextLeft, mTextRight);
        this.manager = payManager;
    }
    @Override
    public final void onDismiss() {
        Toast.makeText(manager.activity, "支付成功", Toast.LENGTH_LONG).show();
    }
}
