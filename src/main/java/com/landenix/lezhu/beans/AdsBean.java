/*
 * Holds one video URI, read-only, with no setter or constructor.
 */
package com.landenix.lezhu.beans;

/**
 * 首页广告.
 */
public class AdsBean {
    private String videoUri;

    public String getVideoUri() {
        return videoUri;
    }
}
