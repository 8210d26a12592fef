/*
 * Read-only payment record. refund is an Integer and may be null, so unboxing it without a check
 * throws NullPointerException. canRefund and applyRefund are strings.
 */
package com.landenix.lezhu.beans;

/**
 * 支付记录.
 */
public class PayRecords {
    private String id;
    private String orderNo;
    private String payment;
    private String payTime;
    private String canRefund;
    private Integer refund;
    private String applyRefund;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCanRefund() {
        return canRefund;
    }

    public Integer getRefund() {
        return refund;
    }

    public String getApplyRefund() {
        return applyRefund;
    }
}
