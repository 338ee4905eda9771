/*
 * Receives the response to LoginManager.fetchUserExtraInfo, but does not read the response object.
 * It decides from the stored userInfo whether play-time recording is needed. If it is, it builds a
 * path on external storage for each day and user and starts PlayTimeWriter there.
 */
package com.fenrotec.manager;

import android.os.Environment;
import android.util.Log;

import com.fenrotec.config.ApiConfig;
import com.fenrotec.http.ResultCallback;
import com.fenrotec.entity.QGUserExtraInfo;
import com.fenrotec.entity.QGUserInfo;
import com.fenrotec.utils.PlayTimeWriter;

import java.io.File;
import java.text.SimpleDateFormat;

final class PlayTimeCallback extends ResultCallback<QGUserExtraInfo> {
	private LoginManager loginManager;

    PlayTimeCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void onSuccess(QGUserExtraInfo o) {
		QGUserInfo userInfo = (QGUserInfo) RequestManager.getInstance().get("userInfo");

        int uAge = -1;
        if (userInfo.getuAge() != -1) {
            uAge = userInfo.getuAge();
        }

        // 已实名并且年龄>=18岁时不需要计时
        int checkrealname = userInfo.getCheckrealname();
        // Recording is skipped only for a stored checkrealname of 0 with an age of 18 or more. An
        // age of -1 always leads to the timing branch.
        if ((checkrealname == 0 && uAge >= 18)) {
            Log.d("quickgame", "账号已实名并且大于18岁");
        } else {
        	// The stored timestamp is a string of seconds, scaled here to milliseconds, so "86400"
        	// becomes 86400000. A missing or non-numeric value throws NumberFormatException.
        	long millis = Long.valueOf((String) RequestManager.getInstance().get("timestamp")) * 1000L;
        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        	String dateStr = simpleDateFormat.format(millis);
        	// The path is QGDir/<yyyyMMdd>/<productId>/<channelId>/<uid> under external storage,
        	// with the date formatted in the device's default time zone.
        	String path = Environment.getExternalStorageDirectory() + File.separator + "QGDir/" + dateStr
        			+ "/" + ApiConfig.productId + "/" + ApiConfig.channelId + "/" + userInfo.getUserdata().getUid();
        	if (userInfo.getCkPlayTime() == 1) {
        		// 开始计时
        		PlayTimeWriter writer = PlayTimeWriter.getInstance();
        		Log.d("quickgame.WriteTimeUtil", "startWriteTime");
        		writer.stopped = false;
        		PlayTimeWriter.getInstance().writeTime(loginManager.activity, path);
        	} else {
        		Log.e("quickgame", "未在后台开启计时功能");
        	}
        }
    }

    @Override
    public final void onFailed(int errorCode, final String errorMsg) {
        Log.e("quickgame", errorMsg);
    }
}
