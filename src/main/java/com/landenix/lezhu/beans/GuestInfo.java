/*
 * Both strings are set once in the constructor, and only getters follow.
 */
package com.landenix.lezhu.beans;

/**
 * 访客类型: key 发给服务器, label 显示在选择框里.
 */
public class GuestInfo {
    private String key;
    private String label;

    public GuestInfo(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
