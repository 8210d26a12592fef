/*
 * Shows CityBean items by city name and can swap in a whole new list through setData.
 * getPositionForSection does a linear scan for the first row whose name starts with a given
 * letter, so a caller can jump to that letter's section.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.CityBean;

import java.util.List;

public class ChooseCityAdapter extends BaseRecyclerAdapter<CityBean> {

    public ChooseCityAdapter(List<CityBean> data, Context context) {
        super(data, context);
    }

    public void setData(List<CityBean> data) {
        // Stores the caller's list reference itself, not a copy, then redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, CityBean data) {
        holder.setText(R.id.text_city, data.getCity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_city;
    }

    /**
     * 此方法仅对列表内容是以A-Z字母开头的排序方式展示有效
     *
     * @param section 要寻找匹配的字母
     * @return 匹配字母存在返回子节点的位置, 不存在则返回-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            // Compares the upper-cased first character of getName with the section code. For
            // example, section 'B' (66) matches a name starting with "b". An empty name would
            // throw here.
            if (data.get(i).getName().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
