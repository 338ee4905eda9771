/*
 * A callback with separate success and failure methods, each of which takes a single string.
 */
package com.mobile.auth.gatewayauth;

/**
 * Answer of the vendor config fetch: the config as JSON, or the reason it failed.
 */
public interface VendorConfigCallback {

    void onSuccess(String result);

    void onFailure(String errorMsg);
}
