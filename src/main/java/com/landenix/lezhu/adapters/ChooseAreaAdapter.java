/*
 * Shows CityInfo county entries as a plain list, putting each county's name into text_area of
 * item_choose_area, with no click handling of its own.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.CityInfo;

import java.util.List;

public class ChooseAreaAdapter extends BaseRecyclerAdapter<CityInfo.CountyBean> {

    public ChooseAreaAdapter(List<CityInfo.CountyBean> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, CityInfo.CountyBean data) {
        holder.setText(R.id.text_area, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_area;
    }
}
