/*
 * Read-only article with title, update time, content and cover image, all strings; Serializable
 * for Intent extras.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 资讯.
 */
public class CmsBean implements Serializable {
    private String title;
    private String updateTime;
    private String content;
    private String coverImg;

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
