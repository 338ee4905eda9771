/*
 * Handles the response to a coin-balance request. It parses the JSON body, stores "amount" on the
 * QGUserInfo cached under "userInfo", and replaces the pay types on the InitData cached under
 * "initData", reading both from the RequestManager store. The caller's QGCallBack hears onSuccess
 * even when parsing fails part way. On a request failure it hears onFailed with the code and
 * message joined into one string.
 */
package com.fenrotec.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CheckSdkCoinsCallback extends ResultCallback{
    private QGCallBack callback;

    public CheckSdkCoinsCallback(OrderPayManager payManager, QGCallBack qGCallBack) {
        this.callback = qGCallBack;
    }

    @Override
    public final void onSuccess(Object callBackStr) {
        String call = (String) callBackStr;
        Log.d("quickgame", "checkSDKCoins: " + call);
        try {
            JSONObject callJsonObject = new JSONObject(call);
            ((QGUserInfo) RequestManager.getInstance().get("userInfo")).setSdkCoinNum(callJsonObject.getDouble("amount"));
            JSONArray jsonArray = callJsonObject.getJSONArray("payTypes");
            List<InitData.Paytypes> payTypeList = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is turned back into text and mapped by Gson onto
                // InitData.Paytypes, keeping the server's order.
                InitData.Paytypes mType=gson.fromJson(jsonArray.get(i).toString(),InitData.Paytypes.class);
                Log.e("QGPayFragment Line 75","payTypes： "+ jsonArray.get(i).toString());
                payTypeList.add(mType);
            }
            ((InitData) RequestManager.getInstance().get("initData")).setPaytypes(payTypeList);
        } catch (Exception e) {
            Log.d("quickgame", "setSDKCoinsException: " + e.toString());
        }
        this.callback.onSuccess();
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        Log.e("quickgame", "checkSDKCoins Failed   code: " + errCode + "    msg:" + errMsg);
        // For example, code 500 with message "timeout" becomes "500 msg: timeout".
        this.callback.onFailed(errCode + " msg: " + errMsg);
    }
}
