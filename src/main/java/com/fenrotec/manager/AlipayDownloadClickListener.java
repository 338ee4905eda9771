/*
 * Dialog button handler that opens the Alipay download page with an ACTION_VIEW intent, launched
 * from the activity shared through SliderBarV2Manager.
 */
package com.fenrotec.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AlipayDownloadClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

        Uri uri = Uri.parse("https://d.alipay.com");//支付宝下载地址
        SliderBarV2Manager.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    AlipayDownloadClickListener(SliderBarV2Manager.BrowserClient browserClient) {
    }
}
