/*
 * A Dialog whose only content is a ProgressBar built in code; it has no show or dismiss logic of
 * its own.
 */
package com.fenrotec.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog showing only a spinner.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
