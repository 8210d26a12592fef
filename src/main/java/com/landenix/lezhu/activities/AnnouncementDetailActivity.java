/*
 * Shows one announcement passed in the "AnnouncementInfo" extra: its title, its content and the
 * first ten characters of its create date.
 */
package com.landenix.lezhu.activities;

import android.widget.TextView;

import butterknife.BindView;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.AnnouncementInfo;

public class AnnouncementDetailActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_content)
    TextView text_content;
    @BindView(R.id.text_creatDate)
    TextView text_creatDate;
    private AnnouncementInfo announcementInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected void initView() {
        title.setText("消息详情");
        // The extra is read in initView and must be present, since its getters are called right
        // away.
        announcementInfo = (AnnouncementInfo) getIntent().getSerializableExtra("AnnouncementInfo");
        // substring(0, 10) keeps the first ten characters and throws
        // StringIndexOutOfBoundsException on a shorter date string.
        text_creatDate.setText(announcementInfo.getCreateDate().substring(0, 10));
        text_content.setText(announcementInfo.getNoticeContent());
        text_title.setText(announcementInfo.getNoticeTitle());
    }
}
