/*
 * Static third-party settings with getters. The app ids and the secret start empty, and supportAD
 * starts false, until the host assigns them.
 */
package com.fenrotec;

/**
 * The SDK's third-party settings; the host sets them before login.
 */
public final class QGConfig {
    public static String qqAppId = "";
    public static String wxAppId = "";
    public static String wxAppSecret = "";
    public static boolean supportAD;

    public static boolean isSupportAD() {
        return supportAD;
    }

    public static String getQQAppId() {
        return qqAppId;
    }

    public static String getWXAppId() {
        return wxAppId;
    }

    public static String getWXAppSecret() {
        return wxAppSecret;
    }
}
