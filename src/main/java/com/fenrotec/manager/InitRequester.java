/*
 * A ResultCallback that only relays the init outcome to the game's QGCallBack: success carries no
 * data, and failure keeps the message but drops the code.
 */
package com.fenrotec.manager;

import android.app.Activity;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.http.ResultCallback;

/**
 * Tells the game how init went; the InitData itself is stored under "initData" before this runs.
 */
public class InitRequester extends ResultCallback<InitData> {
    private final QGCallBack callback;

    public InitRequester(PayManager payManager, Activity activity, QGCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(InitData result) {
        callback.onSuccess();
    }

    @Override
    public void onFailed(int code, String msg) {
        callback.onFailed(msg);
    }
}
