/*
 * Filled by the game and serialised whole into the order request; amount is also sent as a field
 * of its own.
 */
package com.fenrotec.entity;

/**
 * The game's order.
 */
public class QGOrderInfo {
    private String amount;
    public String orderSubject;
    public String productId;
    public String extrasParams;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
