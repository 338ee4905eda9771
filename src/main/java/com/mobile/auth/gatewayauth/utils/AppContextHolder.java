/*
 * Reaches the current Application through reflection on the framework's ActivityThread, so code
 * with no Context at hand can still get one.
 */
package com.mobile.auth.gatewayauth.utils;

import android.app.Application;

public class AppContextHolder {

    /**
     * The process's Application, found without any Context (it is needed during class
     * initialization, before one is handed in).
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an unchecked IllegalStateException, so callers have
            // no checked exception to handle.
            throw new IllegalStateException(e);
        }
    }
}
