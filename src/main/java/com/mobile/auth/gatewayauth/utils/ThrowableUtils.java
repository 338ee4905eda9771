/*
 * Renders a Throwable as its full printed stack trace. GuardedTask wraps one step of the flow so
 * that any failure is logged and turned into JSON failure text for the listener instead of
 * escaping to the caller.
 */
package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {

    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * A step of the auth flow. It runs on the caller's thread; anything it throws is reported
     * to the listener as 600010.
     */
    public abstract static class GuardedTask {

        private final TokenResultListener listener;

        protected GuardedTask(TokenResultListener listener) {
            this.listener = listener;
        }

        protected abstract void run();

        public final void execute() {
            try {
                // Catching Throwable also traps Errors, so nothing thrown by run reaches the
                // caller of execute.
                run();
            } catch (Throwable t) {
                String stackTrace = getStackTrace(t);
                Logger.error(stackTrace);
                // With a null listener the failure is only logged.
                if (listener != null) {
                    // The message is a fixed prefix followed by the entire stack trace.
                    listener.onTokenFailed(TokenResults.create("600010", "未知异常:" + stackTrace));
                }
            }
        }
    }
}
