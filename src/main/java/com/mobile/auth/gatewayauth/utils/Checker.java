/*
 * A single null test used as a guard: true means the context or the listener is missing, so the
 * flow cannot go on.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import com.mobile.auth.gatewayauth.TokenResultListener;

public class Checker {

    /**
     * @return true when the flow must stop: there is no context to work in or no listener to
     * answer.
     */
    public static boolean check(Context context, TokenResultListener listener) {
        return context == null || listener == null;
    }
}
