/*
 * Order data parsed from JSON; its only field is bizOrderNo, which wxpay sends as the prepay id.
 */
package com.landenix.pay.entity;

/**
 * 支付订单, 以 JSON 交给微信支付.
 */
public class UserOrder {
    private String bizOrderNo;

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }
}
