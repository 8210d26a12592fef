/*
 * Lists temporary passwords given to visitors, one TempPasswordInfo per item_warrane_record row,
 * with guest type, start date and end date. Each bind compares the current time with the end date
 * to choose between a red expired label and the button row. The view and cancel buttons send the
 * item to the OnButtonListener set by setOnButtonListener.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.TempPasswordInfo;
import com.landenix.lezhu.utils.DateUtil;

import java.util.List;

public class WarrantRecordAdapter extends BaseRecyclerAdapter<TempPasswordInfo> {

  private OnButtonListener onButtonListener;

  public WarrantRecordAdapter(List<TempPasswordInfo> mList, Context context) {
    super(mList, context);
  }

  @Override
  public void bindData(BaseViewHolder holder, final int position, final TempPasswordInfo data) {

    // Guest types 0 to 3 map to fixed labels and any other value shows the unknown label, so the
    // text is rewritten on every bind.
    switch (data.getGuestType()) {
      case 0:
        holder.setText(R.id.text_type, "访客类型：朋友");
        break;
      case 1:
        holder.setText(R.id.text_type, "访客类型：外卖");
        break;
      case 2:
        holder.setText(R.id.text_type, "访客类型：快递");
        break;
      case 3:
        holder.setText(R.id.text_type, "访客类型：其它");
        break;
      default:
        holder.setText(R.id.text_type, "访客类型：未知");
        break;
    }
    holder.setText(R.id.text_time, "授权时间：" + data.getBeginDate());
    holder.setText(R.id.text_valid_time, "失效时间：" + data.getEndDate());
    // The current time comes from System.currentTimeMillis through currentTimeToFormat, and the
    // end date goes through changeFormat, so timeIsValid gets two strings in DateUtil's formats.
    // The check reruns on every bind, so an item can show as expired on rebinding without its data
    // changing.
    String currentTime = DateUtil.currentTimeToFormat(System.currentTimeMillis());
    String endTime = DateUtil.changeFormat(data.getEndDate());
    boolean isValid = DateUtil.timeIsValid(currentTime, endTime);//当前时间大于授权失效时间表示密码过期
    // Expired rows hide the divider and buttons and show the label, and valid rows do the
    // opposite. Both branches set all three views.
    if (!isValid) {
      holder.getView(R.id.line).setVisibility(View.GONE);
      holder.getView(R.id.ll_btn).setVisibility(View.GONE);
      holder.getView(R.id.text_status).setVisibility(View.VISIBLE);
      holder.setText(R.id.text_status, "已过期");
      holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle_red));
    } else {
      holder.getView(R.id.line).setVisibility(View.VISIBLE);
      holder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
      holder.getView(R.id.text_status).setVisibility(View.GONE);
    }

    holder.getView(R.id.text_examine).setOnClickListener(new View.OnClickListener() {//查看密码
      @Override
      public void onClick(View v) {
        if (onButtonListener != null)
          onButtonListener.onPasswordListener(data);
      }
    });
    holder.getView(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {//作废密码
      @Override
      public void onClick(View v) {
        if (onButtonListener != null)
          onButtonListener.onCancelListener(data);
      }
    });
  }

  public void setOnButtonListener(OnButtonListener onButtonListener) {
    this.onButtonListener = onButtonListener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_warrane_record;
  }

  public interface OnButtonListener {
    void onPasswordListener(TempPasswordInfo data);
    void onCancelListener(TempPasswordInfo data);
  }

}
