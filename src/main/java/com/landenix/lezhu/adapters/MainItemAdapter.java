/*
 * Shows MainItemBean entries as a name label plus an image in item_main rows, with no click
 * handling of its own.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.MainItemBean;
import com.landenix.lezhu.utils.GlideUtil;

import java.util.List;

public class MainItemAdapter extends BaseRecyclerAdapter<MainItemBean> {

    public MainItemAdapter(List<MainItemBean> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, MainItemBean data) {
        holder.setText(R.id.text_name, data.getName());
        // The image comes from the bean's resource id and is loaded through GlideUtil.loadImg like
        // the other image adapters here.
        GlideUtil.loadImg(mContext, data.getImgResId(), holder.getImageView(R.id.image_item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main;
    }
}
