/*
 * A process-wide singleton holding one order's state: the current activity, the game's pay
 * callback, order and role info, and the pay types. startPay posts the order with the chosen type
 * and hands the answer to PayResultCallback. The pay helpers run PayRunnable on a new thread with
 * the returned pay info. The fields are public and set by other classes, so they must be in place
 * before startPay or PayActivity runs.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.QGManager;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.config.ApiConfig;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.http.ParamsBuilder;
import com.google.gson.Gson;

import java.util.List;

/**
 * The pay flow of one order: it sends the order and runs the chosen pay type.
 */
public final class OrderPayManager {
    private static OrderPayManager instance;
    public Activity activity;
    public QGCallBack payCallback;
    public QGOrderInfo orderInfo;
    public QGRoleInfo roleInfo;
    public List<InitData.Paytypes> payTypes;

    public static OrderPayManager getInstance() {
        // Created on first use and kept for the life of the process, so one order's fields stay
        // until they are overwritten.
        if (instance == null) {
            instance = new OrderPayManager();
        }
        return instance;
    }

    /**
     * Sends the order for the pay type; PayResultCallback takes the answer.
     */
    public void startPay(Activity activity, int payType) {
        Gson gson = new Gson();
        // Order and role are sent as nested JSON text. With no order set, amount goes as "" and
        // orderInfo as Gson's "null".
        String params = new ParamsBuilder(activity).put("uid", QGManager.getUID()).put("payType", "" + payType)
                .put("amount", orderInfo == null ? null : orderInfo.getAmount()).put("orderInfo", gson.toJson(orderInfo))
                .put("roleInfo", gson.toJson(roleInfo)).build();
        // prepare() makes it a POST; PayResultCallback gets the pay type and the activity so it
        // can continue the chosen payment.
        RequestManager.getInstance().runCallback(new PayResultCallback(this, payType, activity).setParams(params).prepare()
                .setUrl(ApiConfig.baseUrl + "/v1/auth/createOrder"));
    }

    void payWithActivity(Activity activity, String payInfo, boolean isAlternate) {
        // Each call starts its own thread, and isAlternate is passed through to PayRunnable.
        new Thread(new PayRunnable(this, activity, payInfo, isAlternate)).start();
    }

    void payWithParams(String payInfo, boolean isAlternate) {
        // Uses the activity stored by PayActivity.onCreate rather than one passed in.
        payWithActivity(activity, payInfo, isAlternate);
    }

    static void launchPay(Activity activity, String payInfo) {
        getInstance().payWithActivity(activity, payInfo, false);
    }

    static void launchAlternatePay(Activity activity, String payInfo) {
        getInstance().payWithActivity(activity, payInfo, true);
    }

    void payByType(String payInfo, int payType, boolean isAlternate) {
        payWithActivity(activity, payInfo, isAlternate);
    }

    /**
     * Always takes the non-alternate path with the stored activity.
     */
    void payByTypeWithOrder(String payInfo, int payType, String orderNo) {
        payByType(payInfo, payType, false);
    }
}
