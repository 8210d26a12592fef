/*
 * Shows content items with a rounded cover image, a title and a plain-text form of their HTML
 * content. A tap on the row first goes through SPUtils.isRepeatClick, and only then reaches
 * OnOperateListener with that row's item.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.CmsBean;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.SPUtils;

import java.util.List;

public class CmsAdapter extends BaseRecyclerAdapter<CmsBean> {

    private OnOperateListener onOperateListener;

    public CmsAdapter(List<CmsBean> data, Context context) {
        super(data, context);
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, CmsBean data) {
        GlideUtil.loadRoundImg(mContext, data.getCoverImg(), holder.getImageView(R.id.image), R.mipmap.default_icon);
        holder.setText(R.id.title, data.getTitle());
        // Html.fromHtml parses the content, and toString then drops the markup, so the row shows
        // the text without tags.
        holder.setText(R.id.content, Html.fromHtml(data.getContent()).toString());
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is the position plus the view id, so each row gets its own key. The
                // listener runs only when isRepeatClick returns true for that key.
                if (SPUtils.isRepeatClick(position + v.getId())) {
                    if (onOperateListener != null) {
                        onOperateListener.openListener(data);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cms;
    }

    public interface OnOperateListener {
        void openListener(CmsBean data);
    }
}
