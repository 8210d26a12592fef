/*
 * Shows VillageInfo items by name in item_choose_village rows, and setData lets a caller replace
 * the whole list, for example after a new search.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.VillageInfo;

import java.util.List;

public class ChooseVillageAdapter extends BaseRecyclerAdapter<VillageInfo> {

    public ChooseVillageAdapter(List<VillageInfo> data, Context context) {
        super(data, context);
    }

    public void setData(List<VillageInfo> data) {
        // Keeps the caller's list reference rather than a copy; notifyDataSetChanged then rebinds
        // every row.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, VillageInfo data) {
        holder.setText(R.id.text_village, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_village;
    }
}
