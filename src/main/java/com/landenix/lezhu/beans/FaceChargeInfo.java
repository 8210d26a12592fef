/*
 * Read-only charge plan for one residential area. type and typeItem are ints, days is an int
 * count, and amount is a string rather than a number.
 */
package com.landenix.lezhu.beans;

/**
 * 人脸收费套餐; type 1 免费, 2 微信支付.
 */
public class FaceChargeInfo {
    private String id;
    private String residentialId;
    private int type;
    private int typeItem;
    private String name;
    private int days;
    private String amount;

    public String getId() {
        return id;
    }

    public String getResidentialId() {
        return residentialId;
    }

    public int getType() {
        return type;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }

    public String getAmount() {
        return amount;
    }
}
