/*
 * Shows a list of local image files, loading each File into image_photo of item_image through
 * GlideUtil.loadImg, with no click handling or other state.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.utils.GlideUtil;

import java.io.File;
import java.util.List;

public class ImageListAdapter extends BaseRecyclerAdapter<File> {
    public ImageListAdapter(List<File> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, File data) {
        GlideUtil.loadImg(mContext, data, holder.getImageView(R.id.image_photo));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image;
    }
}
