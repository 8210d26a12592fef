/*
 * Read-only temporary password record. guestType is an int, while validCount, both dates and the
 * password are strings, so the count is text, not a number.
 */
package com.landenix.lezhu.beans;

/**
 * 访客临时密码.
 */
public class TempPasswordInfo {
    private String id;
    private int guestType;
    private String beginDate;
    private String endDate;
    private String password;
    private String validCount;

    public String getId() {
        return id;
    }

    public int getGuestType() {
        return guestType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPassword() {
        return password;
    }

    public String getValidCount() {
        return validCount;
    }
}
