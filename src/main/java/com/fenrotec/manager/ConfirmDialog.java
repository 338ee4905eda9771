/*
 * AlertDialog that passes title, content and both button labels to the base constructor with null
 * as the second argument, and ignores dismissal.
 */
package com.fenrotec.manager;

import android.content.Context;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.view.AlertDialog;

final class ConfirmDialog extends AlertDialog {
    @Override
    public void onDismiss() {
    }

    ConfirmDialog(SliderBarV2Manager manager, Context context, BaseFragment baseFragment, String title, String content, String left, String right) {
        super(context,null, title, content, left, right);
    }
}
