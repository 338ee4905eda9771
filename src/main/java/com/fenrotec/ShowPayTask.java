/*
 * Starts a payment. It stores the activity, callback, order and role on the shared
 * OrderPayManager, then reads the pay types from the cached init data. When at least one type
 * exists, it asks "/v1/auth/walletInfo" about the current user's wallet for the order amount,
 * through a CheckSdkCoinsCallback built with a PayChoiceCallback. With no pay types, or on any
 * exception, it shows a toast and reports the failure through callback.onFailed.
 */
package com.fenrotec;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.fenrotec.config.ApiConfig;
import com.fenrotec.http.ParamsBuilder;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.manager.CheckSdkCoinsCallback;
import com.fenrotec.manager.OrderPayManager;
import com.fenrotec.manager.PayChoiceCallback;
import com.fenrotec.manager.RequestManager;

final class ShowPayTask implements Runnable {
    private Activity activity;
    private QGRoleInfo roleInfo;
    private QGOrderInfo orderInfo;
    private QGCallBack callback;

    ShowPayTask(Activity activity, QGRoleInfo roleInfo, QGOrderInfo orderInfo, QGCallBack callback) {
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public final void run() {
        OrderPayManager payManager = OrderPayManager.getInstance();
        payManager.activity = activity;
        payManager.payCallback = callback;
        // A null order is only flagged with a toast; the task carries on, and a previously set
        // order stays on payManager.
        if (orderInfo != null) {
            payManager.orderInfo = orderInfo;
        } else {
            Toast.makeText(activity, "orderInfo is null", Toast.LENGTH_LONG).show();
        }
        payManager.roleInfo = roleInfo;
        try {
            // If init never ran, get returns null and calling getPaytypes throws, which lands in
            // the catch below.
            payManager.payTypes = ((InitData) RequestManager.getInstance().get("initData")).getPaytypes();
            // A null list and an empty list both take the "not configured" branch.
            if (payManager.payTypes != null && payManager.payTypes.size() != 0) {
                String amount = orderInfo.getAmount();
                PayChoiceCallback payChoiceCallback = new PayChoiceCallback(payManager, activity);
                // The uid comes from QGManager and the amount from the order just read.
                String params = new ParamsBuilder(activity).put("uid", QGManager.getUID()).put("amount", "" + amount).build();
                ResultCallback<String> request = new CheckSdkCoinsCallback(payManager, payChoiceCallback).setParams(params).prepare()
                        .setUrl(ApiConfig.baseUrl + "/v1/auth/walletInfo");
                // Run without a cache key, unlike the init and visitor requests.
                RequestManager.getInstance().runCallback(request);
            } else {
                // The same message goes to the toast and to the callback.
                Toast.makeText(activity, "还未配置支付方式 payTypes==null", Toast.LENGTH_SHORT).show();
                callback.onFailed("还未配置支付方式 payTypes==null");
            }
        } catch (Exception e) {
            Toast.makeText(activity, "还未配置支付方式 Exception", Toast.LENGTH_SHORT).show();
            Log.e("quickgame", "showPayView Exception ：" + e.toString());
            e.printStackTrace();
            callback.onFailed("还未配置支付方式 Exception");
        }
    }
}
