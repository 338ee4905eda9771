/*
 * Receives the WeChat SDK callback after a login attempt and turns a successful authorization code
 * into a token request. onCreate passes the launching intent to the shared IWXAPI, which calls
 * back onResp on this activity. On success the code is combined with one of two credential pairs
 * into a URL, and a WxLoginResultCallback is queued through RequestManager. The activity always
 * finishes afterwards.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fenrotec.QGConfig;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.manager.ThirdLoginManager;
import com.fenrotec.manager.WxLoginResultCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class QGWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IWXAPI wxApi = ThirdLoginManager.getInstance().wxApi;
        if(wxApi != null) {
            // With a null API the intent is never handled, so onResp never runs and finish is not
            // called.
            wxApi.handleIntent(this.getIntent(), this);
        }

    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int respCode = baseResp.errCode;

        Log.e("quickgame.WXonResp", baseResp.errCode + "");

        switch (respCode) {
            case BaseResp.ErrCode.ERR_OK :
                // The cast assumes every successful response is a SendAuth.Resp, so any other
                // response type would throw here.
                String code = ((SendAuth.Resp) baseResp).code;

                ThirdLoginManager thirdLoginManager = ThirdLoginManager.getInstance();

                String url;

                // Use the configured WeChat credentials when active, otherwise the manager's own pair
                if (LoginManager.getInstance().sessionActive) {
                    url = String.format(thirdLoginManager.wxAccessTokenUrl, QGConfig.getWXAppId(), QGConfig.getWXAppSecret(), code);
                } else {
                    url = String.format(thirdLoginManager.wxAccessTokenUrl, thirdLoginManager.accountName, thirdLoginManager.accountPassword, code);
                }
                // The callback is handed the manager itself, and setUrl supplies the address to
                // request.
                ResultCallback callback = new WxLoginResultCallback(thirdLoginManager);
                RequestManager.getInstance().runCallback(callback.setUrl(url));
                break;
        }
        // Reached for cancelled, denied and failed responses too, so none of them leave this
        // screen open.
        finish();
    }


}
