/*
 * Carries the order number of a payment.
 */
package com.meta.android.mpg.mix.model;

public class OrderInfo {
    public String orderNo;

    public OrderInfo(String orderNo) {
        this.orderNo = orderNo;
    }
}
