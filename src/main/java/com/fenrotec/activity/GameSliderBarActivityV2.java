/*
 * User centre activity. It registers itself as SliderBarV2Manager's static activity, keeps the
 * window full screen and inflates qg_slider_bar. It hands the root, content and spacer views and
 * the web view to the manager, sets the click listeners, and calls manager.open() last. Results of
 * screens it starts for result go back to the page as JSON through the manager.
 */
package com.fenrotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenrotec.manager.SliderBarV2Manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user centre screen.
 */
public class GameSliderBarActivityV2 extends Activity {
    View mainLayout;
    View secondaryLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SliderBarV2Manager.activity = this;
        // Hides the system bars now; the listener on the next line is told whenever their
        // visibility changes.
        BaseActivity.hideSystemUi(getWindow());
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenListener(this));
        setContentView(id("qg_slider_bar", "layout"));
        mainLayout = view("slider_main");
        secondaryLayout = view("slider_secondary");
        SliderBarV2Manager manager = SliderBarV2Manager.getInstance(this);
        manager.rootLayout = view("slider_root");
        manager.contentLayout = view("slider_content");
        manager.spacerStart = view("slider_spacer_start");
        manager.spacerEnd = view("slider_spacer_end");
        // Taps on either spacer, or on the outside area, go to ActivityCloseListener.
        manager.spacerStart.setOnClickListener(new ActivityCloseListener(this));
        manager.spacerEnd.setOnClickListener(new ActivityCloseListener(this));
        view("slider_outside").setOnClickListener(new ActivityCloseListener(this));
        view("slider_exit").setOnClickListener(new ExitClickListener(this));
        view("slider_cancel").setOnClickListener(new CancelClickListener(this));
        view("slider_retry").setOnClickListener(new SliderToggleListener(this));
        // Set before open(), which comes last so that every view the manager uses is already in
        // place.
        SliderBarV2Manager.webView = (WebView) view("slider_web_view");
        manager.open();
    }

    /**
     * The result of a screen the page opened (10001: phone binding) goes back to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For example, a phone-binding result with RESULT_OK reaches the page as
            // {"requestCode":10001,"resultCode":-1}. The data intent is not passed on.
            SliderBarV2Manager.getInstance(this).sendToPage(new JSONObject().put("requestCode", requestCode).put("resultCode", resultCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int id(String name, String type) {
        // getIdentifier looks the name up in this app's package and gives 0 when there is none.
        return getResources().getIdentifier(name, type, getPackageName());
    }

    private View view(String name) {
        return findViewById(id(name, "id"));
    }
}
