/*
 * Read-only announcement with date, title and content; Serializable, so it can travel in Intent
 * extras.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 小区公告.
 */
public class AnnouncementInfo implements Serializable {
    private String createDate;
    private String noticeTitle;
    private String noticeContent;

    public String getCreateDate() {
        return createDate;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    // 按内容生成: 我的页面用公告列表的 toString 与上次看过的内容比较, 判断是否有新公告
    @Override
    public String toString() {
        // Every field is included, so a change to the date, title or content yields a different
        // string.
        return "AnnouncementInfo{createDate='" + createDate + "', noticeTitle='" + noticeTitle
                + "', noticeContent='" + noticeContent + "'}";
    }
}
