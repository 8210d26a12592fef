/*
 * Read-only device entry with display name, serial and signal, all three kept as strings.
 */
package com.landenix.lezhu.beans;

/**
 * 蓝牙扫描到的门禁设备.
 */
public class AuthDeviceDetail {
    private String show_name;
    private String dev_sn;
    private String signal;

    public String getShow_name() {
        return show_name;
    }

    public String getDev_sn() {
        return dev_sn;
    }

    public String getSignal() {
        return signal;
    }
}
