/*
 * Web login screen that, before loading the login page at the configured base url, registers
 * itself and a DeviceHelper with ThirdLoginManager. postMessage forwards a message to the page.
 */
package com.fenrotec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.fenrotec.config.ApiConfig;
import com.fenrotec.manager.LoginManager;
import com.fenrotec.manager.ThirdLoginManager;

import org.json.JSONObject;

/**
 * The web login page. WeChat and QQ answers reach it through DeviceHelper and are posted to the
 * page.
 */
public class CpLoginActivity extends FragmentActivity {
    public WebView webView;
    public String accessToken;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LoginManager.getInstance().sessionActive = false;
        ThirdLoginManager.getInstance().activity = this;
        ThirdLoginManager.getInstance().callback = new DeviceHelper(this);
        webView = TempActivty.showPage(this, ApiConfig.baseUrl + "/h5/login");
    }

    public void postMessage(JSONObject message, String target) {
        // target is not used. JsCallTask runs on the UI thread with the postMessage name and the
        // message.
        runOnUiThread(new JsCallTask(this, "postMessage", message));
    }
}
