/*
 * A mutable bean of four strings for one carrier's access details: the key, the access id, the
 * access secret and a request id. Each field has a plain getter and setter with no checks, and
 * stays null until it is set. Nothing here compares or validates the values, so any check on them
 * belongs to the code that fills the bean.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * One carrier's access settings, parsed from the fetched config or from setAuthSDKInfo.
 */
public class VendorConfig {

    private String vendorKey;
    private String vendorAccessId;
    private String vendorAccessSecret;
    private String requestId;

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public String getVendorAccessId() {
        return vendorAccessId;
    }

    public void setVendorAccessId(String vendorAccessId) {
        this.vendorAccessId = vendorAccessId;
    }

    public String getVendorAccessSecret() {
        return vendorAccessSecret;
    }

    public void setVendorAccessSecret(String vendorAccessSecret) {
        this.vendorAccessSecret = vendorAccessSecret;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
