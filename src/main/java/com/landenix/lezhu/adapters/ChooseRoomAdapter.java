/*
 * Renders RoomInfo items as single-line rows, writing each name into text_room of
 * item_choose_room, with no click handling of its own.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.RoomInfo;

import java.util.List;

public class ChooseRoomAdapter extends BaseRecyclerAdapter<RoomInfo> {

    public ChooseRoomAdapter(List<RoomInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, RoomInfo data) {
        holder.setText(R.id.text_room, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_room;
    }
}
