/*
 * Shows one item_apply_face row per room and passes a tap on the row's text_get_family view, along
 * with that row's RoomInfo, to an optional listener; nothing else in the row is bound.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.RoomInfo;

import java.util.List;

public class ApplyFaceAdapter extends BaseRecyclerAdapter<RoomInfo> {

    private OnApplyFaceListener onApplyFaceListener;

    public ApplyFaceAdapter(List<RoomInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, RoomInfo data) {
        // Each bind sets a new click handler, replacing the one a recycled row held, so the
        // captured RoomInfo matches the shown position.
        holder.getView(R.id.text_get_family).setOnClickListener(view -> {
            // The listener is read at click time, so it may be set after binding; with none set
            // the tap does nothing.
            if (onApplyFaceListener != null) {
                onApplyFaceListener.onListener(data);
            }
        });
    }

    public void setOnApplyFaceListener(OnApplyFaceListener listener) {
        this.onApplyFaceListener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_apply_face;
    }

    public interface OnApplyFaceListener {
        void onListener(RoomInfo info);
    }
}
