// Stand-in for the customer-service plug-in: what the service is opened for.
package com.qk.plugin.customservice;

public class CustomServiceBean {
    private String productCode;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
