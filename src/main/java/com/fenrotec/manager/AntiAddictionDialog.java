/*
 * Alert dialog for anti-addiction payment control; whenever onDismiss runs it reports a fixed
 * failure message through the pay callback of the OrderPayManager singleton.
 */
package com.fenrotec.manager;

import android.content.Context;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.view.AlertDialog;

final class AntiAddictionDialog extends AlertDialog {
    AntiAddictionDialog(OrderPayManager payManager, Context context, BaseFragment baseFragment, String mTitle, String mContent, String mTextLeft, String mTextRight){
        super(context,null, mTitle, mContent, mTextLeft, mTextRight);
    }
    @Override
    public final void onDismiss() {
        OrderPayManager.getInstance().payCallback.onFailed("防沉迷支付管控");
    }
}
