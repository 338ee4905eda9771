package com.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.entity.InitData;
import com.fenrotec.manager.RequestManager;
import com.fenrotec.server.GameServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QGManagerInitTest {
    @Test
    public void initSendsDeviceDetailsAndStoresInitData() throws Exception {
        GameServer server = new GameServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("fenrotec_base_url", server.url());
        final String[] result = {null};
        QGManager.init(activity, "appKey", new QGCallBack() {
            public void onSuccess() {
                result[0] = "success";
            }

            public void onFailed(String message) {
                result[0] = message;
            }
        });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        assertEquals("success", result[0]);
        assertTrue(RequestManager.getInstance().get("initData") instanceof InitData);
        JsonObject sent = server.received.get("/v1/system/init");
        assertEquals("android", sent.get("osName").getAsString());
        assertEquals("0", sent.get("ismobiledevice").getAsString());
        assertTrue(sent.has("screenWidth") && sent.has("deviceId"));
    }
}
