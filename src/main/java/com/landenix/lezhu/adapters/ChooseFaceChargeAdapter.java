package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.FaceChargeInfo;

import java.util.List;

public class ChooseFaceChargeAdapter extends BaseRecyclerAdapter<FaceChargeInfo> {

    public ChooseFaceChargeAdapter(List<FaceChargeInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, FaceChargeInfo data) {
        holder.setText(R.id.name, data.getName()+"");
        // Days get the 天 (day) suffix, so 30 becomes "30天".
        holder.setText(R.id.days, data.getDays()+"天");
        // Type 1 is a free plan: it shows "免费" (free) and hides the currency unit. Other types
        // need a non-null amount and show the unit again (rows are recycled).
        if(data.getType()==1){
            holder.setText(R.id.amount, "免费");
            holder.getView(R.id.yuan).setVisibility(View.GONE);
        }else {
            holder.setText(R.id.amount, data.getAmount().toString());
            holder.getView(R.id.yuan).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_face_charge;
    }
}
