/*
 * Fills one item_owner_house row per RoomInfo with the residential name, the unit and room name,
 * the relationship label and a round avatar, then decides which action buttons show. Visibility is
 * set in three steps whose order matters. The relationship type picks between the audit and
 * request-owner buttons, the isRoom flag from the constructor can then override that, and the face
 * state picks the badge. Each button forwards its RoomInfo to its own listener interface, set
 * through the setters, and an unset listener makes the click do nothing.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.utils.GlideUtil;

import java.util.List;

public class OwnerHouseAdapter extends BaseRecyclerAdapter<RoomInfo> {

  private OnGetFamilyListener onGetFamilyListener;
  private OnRequestOwnerListener onRequestOwnerListener;
  private OnActivateFaceListener onActivateFaceListener;
  private OnEnterFaceListener onEnterFaceListener;
  private OnAduitListener onAduitListener;
  /**
   * Fixed at construction. When it is false, bindData shows the face activate and replace buttons
   * and hides both the audit and request-owner buttons on every row.
   */
  private Boolean isRoom;

  public OwnerHouseAdapter(List<RoomInfo> mList,Boolean isRoom, Context context) {
    super(mList, context);
    this.isRoom = isRoom;
  }

  @Override
  public void bindData(BaseViewHolder holder, int position, RoomInfo data) {

    holder.setText(R.id.text_village, data.getResidentialName());
    holder.setText(R.id.text_room_info, data.getUnitName()+" "+data.getName());
    // The identity text comes from Relationship.getKeyByIndex for relationshipType, the same
    // number that the owner check below compares.
    holder.setText(R.id.text_identity, Relationship.getKeyByIndex(data.getRelationshipType()));
    GlideUtil.loadCircleImg(mContext,data.getImageUri() ,holder.getImageView(R.id.RoundImageView), R.mipmap.ic_face);

    //业主和住户之分
    if(Relationship.Owner.getIndex()==data.getRelationshipType()){//业主
      holder.getView(R.id.text_request_owner).setVisibility(View.GONE);
      holder.getView(R.id.text_aduit).setVisibility(View.VISIBLE);
    }else {
      holder.getView(R.id.text_request_owner).setVisibility(View.VISIBLE);
      holder.getView(R.id.text_aduit).setVisibility(View.GONE);
    }

    //所有类型都有 一键授视
    holder.getView(R.id.text_get_family).setOnClickListener(v -> {
      if(onGetFamilyListener!=null){
        onGetFamilyListener.onListener(data);
      }
    });

    //要求户主认证
    holder.getView(R.id.text_request_owner).setOnClickListener(v -> {
      if(onRequestOwnerListener!=null){
        onRequestOwnerListener.onRequest(data);
      }
    });

    //激活人脸
    holder.getView(R.id.RoundImageView).setOnClickListener(v ->{//这个是头像 不需要人脸的也有
      if(onActivateFaceListener!=null){
        onActivateFaceListener.onListener(data);
      }
    });

    //业主认证
    holder.getView(R.id.text_aduit).setOnClickListener(v ->{
      if(onAduitListener!=null){
        onAduitListener.onListener(data);
      }
    });
    //激活人脸
    holder.getView(R.id.text_activite_face).setOnClickListener(v ->{
      if(onActivateFaceListener!=null){
        onActivateFaceListener.onListener(data);
      }
    });

    //更换人脸
    holder.getView(R.id.text_replace_activity).setOnClickListener(v ->{
      if(onEnterFaceListener!=null){
        onEnterFaceListener.onListener(data);
      }
    });

    // This runs after the relationship block, so its GONE settings win: an owner row with isRoom
    // false hides the audit button shown above. When isRoom is true, the activate and replace
    // buttons keep whatever visibility they already had.
    if(isRoom==false){
      //人脸未激活更换人脸激活  激活人脸
      holder.getView(R.id.text_activite_face).setVisibility(View.VISIBLE);
      holder.getView(R.id.text_replace_activity).setVisibility(View.VISIBLE);
      holder.getView(R.id.text_aduit).setVisibility(View.GONE);
      holder.getView(R.id.text_request_owner).setVisibility(View.GONE);
    }
    //人脸状态
    if (data.getFaceEnable() == 2) {//禁用
      holder.getTextView(R.id.faceValid).setBackgroundResource(R.drawable.shape_round_blue);
      holder.getTextView(R.id.faceValid).setText("人脸禁用");
      holder.getTextView(R.id.faceValid).setVisibility(View.VISIBLE);
    } else if (data.getFaceValid() == 0) {//即将过期
      holder.getTextView(R.id.faceValid).setBackgroundResource(R.drawable.shape_round_yellow);
      holder.getTextView(R.id.faceValid).setText("即将过期");
      holder.getTextView(R.id.faceValid).setVisibility(View.VISIBLE);
    } else if (data.getFaceValid() == -1) {//过期
      holder.getTextView(R.id.faceValid).setBackgroundResource(R.drawable.shape_round_red);
      holder.getTextView(R.id.faceValid).setText("人脸过期");
      holder.getTextView(R.id.faceValid).setVisibility(View.VISIBLE);
    } else {
      holder.getTextView(R.id.faceValid).setVisibility(View.GONE);
    }
  }

  public void setOnGetFamilyListener(OnGetFamilyListener onGetFamilyListener) {
    this.onGetFamilyListener = onGetFamilyListener;
  }

  public void setOnRequestOwnerListener(OnRequestOwnerListener onRequestOwnerListener) {
    this.onRequestOwnerListener = onRequestOwnerListener;
  }

  public void setActivateFaceListener(OnActivateFaceListener onActivateFaceListener){
    this.onActivateFaceListener = onActivateFaceListener;
  }

  public void setEnterFaceListener(OnEnterFaceListener onEnterFaceListener){
    this.onEnterFaceListener = onEnterFaceListener;
  }

  public void setOnAduitListener(OnAduitListener onAduitListener){
    this.onAduitListener = onAduitListener;
  }


  @Override
  public int getLayoutId() {
    return R.layout.item_owner_house;
  }

  public interface OnGetFamilyListener {
    void onListener(RoomInfo roomInfo);
  }

  public interface OnRequestOwnerListener {
    void onRequest(RoomInfo roomInfo);
  }

  public interface OnActivateFaceListener {
    void onListener(RoomInfo roomInfo);
  }

  public interface OnEnterFaceListener {
    void onListener(RoomInfo roomInfo);
  }

  public interface OnAduitListener {
    void onListener(RoomInfo roomInfo);
  }
}
