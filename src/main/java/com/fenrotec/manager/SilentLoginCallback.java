/*
 * Handles the silent-login response, and both success paths first reset the slider bar. A response
 * id of 40040 shows the anti-addiction dialog and reports failure. Any other id may open the
 * real-name screen and then reports success. A failed request reports failure and shows a long
 * toast.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrotec.activity.TempActivty;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGUserInfo;

public final class SilentLoginCallback extends ResultCallback<QGUserInfo> {
	private LoginManager loginManager;
    private Activity activity;
    private QGCallBack callback;

    public SilentLoginCallback(LoginManager loginManager, Activity activity, QGCallBack callback) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(QGUserInfo info) {

        SliderBarV2Manager.getInstance(activity).reset();

        if (info.getId() == 40040) {
            // 弹出防沉迷管控弹窗
            String content = info.getMessage();
            String leftText;
            // Reads checkrealname from the stored userInfo, not from this response. A value of 0
            // leaves the left button text empty, and any other value labels it "进行实名".
            int checkRealName = ((QGUserInfo) RequestManager.getInstance().get("userInfo")).getCheckrealname();
            if (checkRealName == 0) {
                leftText = "";
            } else {
                leftText = "进行实名";
            }
            // The right button text is empty. The dialog is built on loginManager.activity, while
            // its listener starts TempActivty from this callback's activity.
            LoginAntiAddictionDialog dialog = new LoginAntiAddictionDialog(loginManager, loginManager.activity, null, "防沉迷管控提示", content, leftText, "");
            dialog.setClickListener(new AntiAddictionDialogListener(loginManager, dialog, activity));
            dialog.show();

            // The caller hears of the failure as soon as the dialog is shown, without waiting for
            // a button click.
            callback.onFailed(info.getMessage());
        } else {
            InitData initData = (InitData)RequestManager.getInstance().get("initData");
            // Without stored initData the node stays at 1, so the real-name screen is not opened.
            int realNameNode = 1;
            if (initData != null) {
                realNameNode = initData.getRealNameNode();
            }

            // 需要实名时打开实名界面
            if (realNameNode == 2) {
                QGUserInfo userInfo = (QGUserInfo)RequestManager.getInstance().get("userInfo");
                int checkRealName = userInfo.getCheckrealname();
                // Only a stored checkrealname other than 0 and -1 opens the screen: a value of 2
                // opens it, while 0 or -1 does not.
                if ((checkRealName != 0) && (checkRealName != -1)) {
                    Intent realNameWebIntent = new Intent();
                    Bundle extraInfo = new Bundle();
                    extraInfo.putString("from", "slienceLogin_cert");
                    realNameWebIntent.putExtras(extraInfo);
                    // The intent uses this callback's activity as its context, but
                    // loginManager.activity starts it.
                    realNameWebIntent.setClass(this.activity, TempActivty.class);
                    this.loginManager.activity.startActivity(realNameWebIntent);
                }
            }

            // Success is reported right after the real-name screen is started, without waiting for
            // that screen to finish.
            callback.onSuccess();
        }
    }

    @Override
    public final void onFailed(int errorCode, final String errorMsg) {
        callback.onFailed(errorMsg);

        Toast.makeText(loginManager.activity, errorMsg, Toast.LENGTH_LONG).show();
    }
}
