/*
 * Renders CellInfo items as single-line rows, writing each name into text_cell of
 * item_choose_cell, with no click handling or other state of its own.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.CellInfo;

import java.util.List;

public class ChooseCellAdapter extends BaseRecyclerAdapter<CellInfo> {

    public ChooseCellAdapter(List<CellInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, CellInfo data) {
        holder.setText(R.id.text_cell, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_cell;
    }
}
