/*
 * Pairs a display name with an int resource id, both set once in the constructor.
 */
package com.landenix.lezhu.beans;

/**
 * 首页功能入口.
 */
public class MainItemBean {
    private String name;
    private int imgResId;

    public MainItemBean(String name, int imgResId) {
        this.name = name;
        this.imgResId = imgResId;
    }

    public String getName() {
        return name;
    }

    public int getImgResId() {
        return imgResId;
    }
}
