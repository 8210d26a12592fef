/*
 * Shows authenticated household members with avatar, role badge, name, address and face status.
 * Which actions a row shows depends on the room set by setRoomInfo and on the logged-in user read
 * once when the adapter is built. For a room owner, every row gets the bottom action bar, with
 * delete hidden on the owner's own entry. Other users see the bar only on their own entry, with
 * edit and activate. Taps on edit, delete and activate go to an optional OnButtonClickListener
 * with the row's FamilyInfo.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.GlideUtil;

import java.util.List;

public class FamilyAuthedAdapter extends BaseRecyclerAdapter<FamilyInfo> {

    private OnButtonClickListener onButtonClickListener;
    private List<String> authRooms;

    private RoomInfo roomInfo;
    private String address;

    /**
     * Read once at construction, so a later change of login is not seen; bindData calls getTel on
     * it, so it must be non-null when rows are bound.
     */
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();

    public FamilyAuthedAdapter(List<FamilyInfo> data, Context context) {
        super(data, context);
    }

    public void setAuthRooms(List<String> authRooms) {
        this.authRooms = authRooms;
        notifyDataSetChanged();
    }

    /**
     * Without it (AuthedFragment sets one when a room is picked) the rows show no actions.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        // Does not redraw rows; rows that are already bound keep their old layout until they are
        // rebound.
        this.roomInfo = roomInfo;
    }

    public void setAddress(String address) {
        // Also does not refresh rows; a non-empty value replaces every row's own address when rows
        // are bound.
        this.address = address;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, FamilyInfo data) {
        GlideUtil.loadCircleImg(mContext, data.getImageUri(), holder.getImageView(R.id.img_head), R.mipmap.icon_defaultpic);


        // Owner view applies when the selected room's relationship type equals Owner's index; this
        // branch does not set text_edit or text_activate.
        if (roomInfo != null && roomInfo.getRelationshipType() == Relationship.Owner.getIndex()) {

            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            // Matches the logged-in user's phone with the member's, so the owner's own row hides
            // delete; the user's tel must be non-null.
            if (userInfo.getTel().equals(data.getTel())){
                holder.getView(R.id.text_delete).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.text_delete).setVisibility(View.VISIBLE);
            }

            // faceEnable 2: face recognition disabled
            if (data.getFaceEnable() == 2) {
                holder.getTextView(R.id.faceValid).setBackgroundResource(R.drawable.shape_round_blue);
                // Each visible case makes the badge visible again, because a recycled row may have
                // had it hidden.
                holder.getTextView(R.id.faceValid).setText("人脸禁用");
                holder.getTextView(R.id.faceValid).setVisibility(View.VISIBLE);
            } else {
                // faceValid 0 shows the yellow "expiring soon" badge, -1 the red "face expired"
                // badge, and any other value hides the badge.
                if (data.getFaceValid() == 0) {
                    holder.getTextView(R.id.faceValid).setBackgroundResource(R.drawable.shape_round_yellow);
                    holder.getTextView(R.id.faceValid).setText("即将过期");
                    holder.getTextView(R.id.faceValid).setVisibility(View.VISIBLE);
                } else if (data.getFaceValid() == -1) {
                    holder.getTextView(R.id.faceValid).setBackgroundResource(R.drawable.shape_round_red);
                    holder.getTextView(R.id.faceValid).setText("人脸过期");
                    holder.getTextView(R.id.faceValid).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.faceValid).setVisibility(View.GONE);
                }
            }
        }else {
            // Both are hidden first, then shown again only when the row is the current user's own
            // entry.
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
            // An own entry needs the room's userId to equal the member id and the phones to match.
            // A tenant viewing their own row, for example, gets edit and activate but not delete.
            if (roomInfo != null && roomInfo.getUserId().equals(data.getId())&&userInfo.getTel().equals(data.getTel())){
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                holder.getView(R.id.text_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.text_delete).setVisibility(View.GONE);
                holder.getView(R.id.text_activate).setVisibility(View.VISIBLE);
            }

        }




        // The role badge is picked by comparing type with the Relationship indexes. An unknown
        // type clears the text but leaves the background a recycled row had.
        if (Relationship.Owner.getIndex() == data.getType()) {
            holder.setText(R.id.text_role, Relationship.Owner.getKey());
            holder.getView(R.id.text_role_wrap).setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red));
        } else if (Relationship.Member.getIndex() == data.getType()) {
            holder.setText(R.id.text_role, Relationship.Member.getKey());
            holder.getView(R.id.text_role_wrap).setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_green));
        } else if (Relationship.Tenant.getIndex() == data.getType()) {
            holder.setText(R.id.text_role, Relationship.Tenant.getKey());
            holder.getView(R.id.text_role_wrap).setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue));
        } else {
            holder.setText(R.id.text_role, "");
        }
        holder.setText(R.id.text_name, data.getName());

        // TextUtils.isEmpty treats null and "" alike, so without setAddress the text joins the
        // residential, unit and room names with no separators.
        if (TextUtils.isEmpty(address)) {
            holder.setText(R.id.text_address, data.getResidentialName() + data.getUnitName() + data.getRoomName());
        } else {
            holder.setText(R.id.text_address, address);
        }

        // The layout is shared with FamilyWaitAuthAdapter, and the review-status tag is always
        // hidden for authenticated members.
        holder.getView(R.id.text_status).setVisibility(View.GONE);

        // Handlers go on all three buttons of every row, even hidden ones, so visibility alone
        // decides what can be tapped.
        holder.getView(R.id.text_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.OnDetailListener(data);
                }
            }
        });
        holder.getView(R.id.text_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.OnDeleteListener(data);
                }
            }
        });
        holder.getView(R.id.text_activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.OnActivateListener(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_authed;
    }

    /**
     * Edit taps arrive as OnDetailListener; each callback gets the FamilyInfo of the tapped row.
     */
    public interface OnButtonClickListener {
        void OnDetailListener(FamilyInfo data);
        void OnDeleteListener(FamilyInfo data);
        void OnActivateListener(FamilyInfo data);
    }
}
