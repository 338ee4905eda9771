// Stand-in for the client of the vendor-config server: it answers at once with a config for the
// SIM carrier, built from the app's package, instead of asking the server.
package com.mobile.auth.gatewayauth.vendorconfig;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.VendorConfigCallback;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;

import java.util.UUID;

public class VendorConfigFetcher {

    /** A test may set an error message here; fetch then fails with it. */
    public String failure;

    final Context context;

    VendorConfigFetcher(Context context) {
        this.context = context;
    }

    public static VendorConfigFetcher create(Context context) {
        return new VendorConfigFetcher(context);
    }

    public void fetch(VendorConfigCallback callback) {
        if (failure != null) {
            callback.onFailure(failure);
            return;
        }
        String app = context.getPackageName();
        JSONObject config = new JSONObject();
        config.put("vendorKey", CarrierUtils.getVendorKey(context));
        config.put("vendorAccessId", app);
        config.put("vendorAccessSecret", UUID.nameUUIDFromBytes(app.getBytes()).toString());
        config.put("requestId", UUID.randomUUID().toString());
        callback.onSuccess(config.toJSONString());
    }
}
