package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fenrotec.manager.SliderBarV2Manager;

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
    }
}
