/*
 * Shows household-member applications with their review state, role badge, name and address,
 * reusing the item_family_authed layout with its action bar hidden. A checkState of "0", "1" or
 * "2" picks the pending, approved or rejected look. Only the rejected look shows the divider and
 * the reason text from checkOpinion.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.utils.GlideUtil;

import java.util.List;

public class FamilyWaitAuthAdapter extends BaseRecyclerAdapter<FamilyInfo> {

    public FamilyWaitAuthAdapter(List<FamilyInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, FamilyInfo data) {
        GlideUtil.loadCircleImg(mContext, data.getImageUri(), holder.getImageView(R.id.img_head), R.mipmap.icon_defaultpic);


        // checkState is compared as a string and must be non-null; any other value leaves the
        // status text, reason and background as a recycled row last had them.
        if (data.getCheckState().equals("0")) {
            holder.setText(R.id.text_status, "待审核");
            // Reason and divider are hidden again in the non-rejected states, because the rows are
            // recycled.
            holder.getView(R.id.reason).setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle_blue));
        } else if (data.getCheckState().equals("1")) {
            holder.setText(R.id.text_status, "已通过");
            holder.getView(R.id.reason).setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle));
        } else if (data.getCheckState().equals("2")) {
            holder.setText(R.id.text_status, "未通过");
            holder.getView(R.id.reason).setVisibility(View.VISIBLE);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            // The opinion is shown after a "原因 : " (reason) label.
            holder.setText(R.id.reason, "原因 : " + data.getCheckOpinion());
            holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle_red));
        }


        // Unlike FamilyAuthedAdapter, an unknown type leaves the role text and background
        // untouched.
        if (Relationship.Owner.getIndex() == data.getType()) {
            holder.setText(R.id.text_role, Relationship.Owner.getKey());
            holder.getView(R.id.text_role_wrap).setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red));
        } else if (Relationship.Member.getIndex() == data.getType()) {
            holder.setText(R.id.text_role, Relationship.Member.getKey());
            holder.getView(R.id.text_role_wrap).setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_green));
        } else if (Relationship.Tenant.getIndex() == data.getType()) {
            holder.setText(R.id.text_role, Relationship.Tenant.getKey());
            holder.getView(R.id.text_role_wrap).setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue));
        }
        holder.setText(R.id.text_name, data.getName());
        // The address is always built from the three name parts; this adapter has no override.
        holder.setText(R.id.text_address, data.getResidentialName() + data.getUnitName() + data.getRoomName());

        // Hides the action bar, so applications never show edit, delete or activate buttons.
        holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_authed;
    }
}
