/*
 * Binds each announcement to an item_announcement row, showing a shortened creation time and the
 * notice title, with no click handling of its own.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.AnnouncementInfo;

import java.util.List;

public class AnnouncementListAdapter extends BaseRecyclerAdapter<AnnouncementInfo> {
    public AnnouncementListAdapter(List<AnnouncementInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, AnnouncementInfo data) {
        // Keeps only the first ten characters of the creation string, so createDate must be
        // non-null and at least ten characters long or binding throws.
        holder.setText(R.id.text_time, data.getCreateDate().substring(0,10));
        holder.setText(R.id.text_title, data.getNoticeTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_announcement;
    }
}
