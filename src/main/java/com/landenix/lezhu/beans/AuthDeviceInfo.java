/*
 * Read-only device record that links an id and alias to a residential area and an account;
 * haveCall is an int whose values the class does not define.
 */
package com.landenix.lezhu.beans;

/**
 * 有权限的门禁设备.
 */
public class AuthDeviceInfo {
    private String id;
    private String residentialId;
    private String alias;
    private int haveCall;
    private String accountId;

    public String getId() {
        return id;
    }

    public String getResidentialId() {
        return residentialId;
    }

    public String getAlias() {
        return alias;
    }

    public int getHaveCall() {
        return haveCall;
    }

    public String getAccountId() {
        return accountId;
    }
}
