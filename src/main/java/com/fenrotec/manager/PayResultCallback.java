/*
 * Handles the server reply to an order request and starts the payment that matches payType. On
 * success it reads payParams and orderNo and dispatches to OrderPayManager. A few types use
 * payWithActivity, payWithParams or the static launch methods, four use payByTypeWithOrder with
 * the order number, and most others use payByType. Types 214 and 220 carry a platform-coin
 * deduction result instead of payment data. On failure, anti-addiction codes open a blocking
 * dialog, and any other code becomes a toast.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.utils.PrefUtils;
import com.fenrotec.view.AlertDialog;
import com.fenrotec.view.LoadingDialog;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

// 支付结果回调类
final class PayResultCallback extends ResultCallback{
    /**
     * Chooses the branch in onSuccess; a value with no branch leaves the parsed response unused
     * and starts nothing.
     */
    private int payType;
    /**
     * Activity supplied by the caller, used for payWithActivity, the launch methods and the
     * failure UI. The coin-deduction UI uses manager.activity instead.
     */
    private Activity activity;

    /**
     * Package-visible so PayRedirectTask and PayFailDialog can reach the manager, its activity and
     * its pay callback.
     */
    final OrderPayManager manager;

    PayResultCallback(OrderPayManager manager, int payType, Activity activity) {
        this.manager = manager;
        this.payType = payType;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object resultInfoStr) {
        String responseStr = (String) resultInfoStr;
        try {
            // Both payParams and orderNo are required. If either key is missing, the JSONException
            // is caught below, only its stack trace is printed, and no payment starts.
            String payParams = new JSONObject(responseStr).getString("payParams");
            String orderNo=new JSONObject(responseStr).getString("orderNo");
            if (payType == 1) {
                manager.payWithActivity(activity,payParams,false);
            }else if (payType == 2) {
                manager.payWithParams(payParams,false);
            } else if (payType == 7) {
                OrderPayManager.launchPay(activity,payParams);
            } else if (payType == 88) {
                manager.payByType(payParams,88,false);
            }else if (payType == 130) {
                manager.payByType(payParams,130,false);
            }else if (payType == 165) {
                manager.payByType(payParams,165,false);
            } else if (payType == 166) {
                manager.payByType(payParams,166,false);
            } else if (payType == 167) {
                    manager.payByType(payParams,167,false);
            } else if (payType==176) {
                OrderPayManager.launchAlternatePay(activity,payParams);
            } else if(payType==178){
                manager.payByTypeWithOrder(payParams,178,orderNo);
            } else if(payType==179){
                manager.payByTypeWithOrder(payParams,179,orderNo);
            } else if(payType==180){
                manager.payByTypeWithOrder(payParams,180,orderNo);
            } else if(payType==181){
                manager.payByTypeWithOrder(payParams,181,orderNo);
            }else if(payType==182){
                manager.payByType(payParams,182,false);
            }else if(payType==183) {
                manager.payByType(payParams, 183, false);
            }else if(payType==184) {
                manager.payByType(payParams, 184, false);
            }else if(payType==193){
                manager.payByType(payParams, 193, false);
            }else if(payType==194){
                manager.payByType(payParams, 194, false);
            }else if(payType==199){
                manager.payByType(payParams, 199, false);
            }else if(payType==201) {
                manager.payByType(payParams, 201, false);
            }else if(payType==202) {
                manager.payByType(payParams, 202, false);
            }else if (payType == 203) {
                manager.payByType(payParams,203,false);
            }else if (payType == 208) {
                manager.payByType(payParams,208,false);
            }else if (payType == 221) {
                manager.payByType(payParams,221,false);
            }else if(payType == 214 || payType == 220){
                //平台币扣款结果，"true" 表示扣款成功
                if(payParams.equalsIgnoreCase("true")){
                    // For example, payParams "TRUE" passes the case-insensitive check, shows a
                    // loading dialog, and 1500 ms later PayRedirectTask opens the success screen.
                    // Any other text shows PayFailDialog instead.
                    LoadingDialog loadingDialog = new LoadingDialog(manager.activity);
                    loadingDialog.show();
                    PayRedirectTask payRedirectTask = new PayRedirectTask(this,loadingDialog);
                    new Timer().schedule(payRedirectTask,1500);
                }else{
                    // The left label is empty and the right label confirms; PayDialogListener
                    // dismisses the dialog on the right button, which triggers
                    // PayFailDialog.onDismiss.
                    AlertDialog dialog = new PayFailDialog(this,manager.activity, null, "支付中心", "平台币扣款失败", "", "确定");
                    dialog.setClickListener(new PayDialogListener(this,dialog));
                    dialog.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailed(int code, String msg) {
        // Codes 50006 to 50010 and 50012 take the dialog path. For example, 50008 shows msg with
        // an empty left label, while 50011 falls through to a plain toast of msg.
        if ((code >= 50006 && code <= 50010)|| code == 50012) {
            // leftText is the left button label. It stays empty unless a guest gets
            // code 50007 or the code is 50012.
            String leftText = "";
            // Read from the RequestManager store. It is dereferenced only for code 50007, and it
            // throws there if nothing is cached under "userInfo".
            QGUserInfo qGUserInfo = (QGUserInfo) RequestManager.getInstance().get("userInfo");
            if (code == 50007 && qGUserInfo.getUserdata().getIsGuest() == 1) {
                leftText = "个人中心";
            }
            String showMessage = msg;
            // 50012 replaces both the server message and the left label, whatever msg said.
            if (code == 50012) {
                leftText = "个人中心";
                showMessage = "根据相关规定未实名账号不能使用支付服务,请前往个人中心进行实名认证.";
            }
            // The right label is empty. AntiAddictionListener sends a left-button press to the
            // slider-bar screen and reports a cancellation.
            AlertDialog dialog = new AntiAddictionDialog(this.manager, this.activity, null, "防沉迷管控提示", showMessage, leftText, "");
            dialog.setClickListener(new AntiAddictionListener(this.manager, dialog, this.activity));
            dialog.show();
            // Returning here keeps the toast below from also appearing.
            return;
        }
        PrefUtils.showToast(activity,msg);
    }
}
