/*
 * Wraps a JSONObject. put returns this so calls can be chained, and build serialises the pairs
 * present at that moment.
 */
package com.fenrotec.http;

import android.content.Context;

import com.fenrotec.activity.DeviceHelper;
import com.fenrotec.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a request's JSON body; every body starts with the device id, product code and channel.
 */
public final class ParamsBuilder {
    private final JSONObject json = new JSONObject();

    public ParamsBuilder(Context context) {
        // A later put with one of these keys replaces the value, since JSONObject keeps one value
        // per key.
        put("deviceId", DeviceHelper.getUniqueId(context)).put("productCode", ApiConfig.productCode).put("channelId", ApiConfig.channelId);
    }

    /**
     * A null value is sent as "".
     */
    public ParamsBuilder put(String key, String value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build() {
        return json.toString();
    }
}
