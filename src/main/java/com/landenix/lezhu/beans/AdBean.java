/*
 * Read-only holder whose getter returns the stored list itself.
 */
package com.landenix.lezhu.beans;

import java.util.List;

/**
 * 广告图片组.
 */
public class AdBean {
    private List<String> image_link_list;

    public List<String> getImage_link_list() {
        return image_link_list;
    }
}
