/*
 * Receives the role-info request result and only logs it. The LoginManager passed to the
 * constructor is not stored.
 */
package com.fenrotec.manager;

import android.util.Log;

import com.fenrotec.http.ResultCallback;

public final class RoleInfoCallback extends ResultCallback {
    public RoleInfoCallback(LoginManager loginManager) {
    }

    @Override
    public final void onSuccess(Object t) {
        Log.d("quickgame", "setGameRoleInfo Success");
    }

    @Override
    public final void onFailed(int id, String msg) {
        Log.e("quickgame", "setGameRoleInfo onFailed: id=" + id + "    msg:" + msg);
    }
}
