/*
 * Dialog button handler that opens a web address in whatever app handles ACTION_VIEW, using the
 * activity held by AlipayDialogHost.
 */
package com.fenrotec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenAlipayListener implements DialogInterface.OnClickListener {
    private AlipayDialogHost host;

    OpenAlipayListener(AlipayDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button reaches this code, because the which argument is never checked.
        Uri uri = Uri.parse("https://d.alipay.com");
        host.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
