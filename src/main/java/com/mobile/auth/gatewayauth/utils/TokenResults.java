/*
 * Builds the small JSON answer text. The ordered JSONObject keeps code before msg, giving for
 * example {"code":"600010","msg":"..."}.
 */
package com.mobile.auth.gatewayauth.utils;

import com.alibaba.fastjson.JSONObject;

public class TokenResults {

    /** True while the current flow requires the three entries given by setAuthSDKInfo. */
    public static boolean needVendorCheck;

    public static String create(String code, String msg) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        return result.toJSONString();
    }
}
