/*
 * One visitor door-opening record as listed by getListByMemberId: a user type code, a card number
 * and the access time as a server string.
 */
package com.landenix.lezhu.beans;

/**
 * 访客开门记录.
 */
public class VisitorRecordInfo {
    private int accessUserType;
    private String accessCardNo;
    private String accessDate;

    public int getAccessUserType() {
        return accessUserType;
    }

    public String getAccessCardNo() {
        return accessCardNo;
    }

    public String getAccessDate() {
        return accessDate;
    }
}
